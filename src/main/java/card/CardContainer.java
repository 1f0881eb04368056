/*
 * Wraps one card view of a swipe deck and attaches a touch listener at construction. Dragging
 * moves the card sideways, tilts it and fades in the left or right indicator view. On release past
 * a third of the deck's width the card flies out and the deck's listener is told. Otherwise it
 * springs back, and both a fly-out and setSwipeEnabled(false) make the listener ignore touches.
 */
package card;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import au.com.lannelio.ui.swipedeck.SwipeDeck;

/** One card of a SwipeDeck: its view and the touch handling that swipes it away. */
public class CardContainer {
    public final View view;
    public final SwipeDeck deck;
    public final SwipeDeck.CardEventListener listener;
    public final SwipeListener touchListener;
    public long itemId;
    public int position;
    /**
     * Milliseconds used both for the spring-back and for a swipe fly-out; animateOut takes its own
     * duration.
     */
    public int animationDuration = 300;

    @SuppressLint("ClickableViewAccessibility")
    public CardContainer(View view, SwipeDeck deck, SwipeDeck.CardEventListener listener) {
        this.view = view;
        this.deck = deck;
        this.listener = listener;
        this.touchListener = new SwipeListener();
        view.setOnTouchListener(touchListener);
    }

    public void setSwipeEnabled(boolean enabled) {
        touchListener.enabled = enabled;
    }

    /** Drags the card sideways; let go past a third of the deck's width, it flies out. */
    public class SwipeListener implements View.OnTouchListener {
        public View leftView;
        public View rightView;
        public boolean enabled = true;
        /**
         * Raw screen x at the press; every move and release measures the drag from it.
         */
        private float downX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!enabled) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downX;
                    view.setTranslationX(dx);
                    // The tilt is a twentieth of the drag, so 100 px to the right turns the card 5
                    // degrees.
                    view.setRotation(dx / 20f);
                    // Indicator alpha grows linearly up to 1 at the threshold: on a 900 px deck
                    // (threshold 300), a 150 px drag to the left gives the left view 0.5 and the
                    // right view 0.
                    if (leftView != null) leftView.setAlpha(dx < 0 ? Math.min(1f, -dx / threshold()) : 0f);
                    if (rightView != null) rightView.setAlpha(dx > 0 ? Math.min(1f, dx / threshold()) : 0f);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                // Cancel is handled like release, so an interrupted gesture still settles back or
                // flies out.
                case MotionEvent.ACTION_CANCEL: {
                    float dx = event.getRawX() - downX;
                    if (Math.abs(dx) > threshold()) {
                        flyOut(dx < 0 ? -1 : 1, animationDuration, true);
                    } else {
                        view.animate().setDuration(animationDuration).translationX(0).rotation(0);
                        if (leftView != null) leftView.setAlpha(0f);
                        if (rightView != null) rightView.setAlpha(0f);
                    }
                    return true;
                }
                default:
                    return false;
            }
        }

        /** Sends the card off to the left over duration ms; the caller takes it off the stack. */
        public void animateOut(int duration) {
            flyOut(-1, duration, false);
        }

        private void flyOut(int direction, int duration, boolean tellDeck) {
            // Clearing enabled stops later touches from moving a card that is already leaving.
            enabled = false;
            // The card travels twice the deck's width, with the width clamped to at least 1, and
            // turns 30 degrees the same way.
            view.animate().setDuration(duration).translationX(direction * 2f * Math.max(deck.getWidth(), 1)).rotation(direction * 30f);
            if (tellDeck) listener.onSwipedOut(CardContainer.this);
        }

        private float threshold() {
            // The width is clamped to 3 so the threshold is at least 1 px: a deck with width 0
            // gives 1, never 0.
            return Math.max(deck.getWidth(), 3) / 3f;
        }
    }
}
