package au.com.lannelio.ui.swipedeck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import card.CardContainer;

/**
 * A deck of cards from an adapter: up to maxVisibleCards show stacked, the top one can be swiped
 * left or right; a card swiped away (or removed from the top) makes room for the adapter's next one.
 */
public class SwipeDeck extends FrameLayout {
    public interface Callback {
        void onSwiped(long itemId);
    }

    public CardStack cardStack = new CardStack(this);
    public Adapter adapter;
    public Callback callback;
    public int nextPosition;
    public int maxVisibleCards = 3;
    public int leftSwipeViewId;
    public int rightSwipeViewId;
    /** Each card below the top one sits this much lower (px). */
    public float cardSpacing = 15;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public SwipeDeck(Context context) {
        super(context);
    }

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the deck's owner about a card swiped away, then lets the next card in. */
    public class CardEventListener {
        public final long itemId;

        public CardEventListener(long itemId) {
            this.itemId = itemId;
        }

        public void onSwipedOut(CardContainer card) {
            if (callback != null) callback.onSwiped(itemId);
            cardStack.remove(card);
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The item id of the card on top, or -1 with no card left. */
    public long getTopCardItemId() {
        return cardStack.size() > 0 ? cardStack.getTop().itemId : -1;
    }

    /** Fades the card at index (0 is the top) to alpha over duration ms. */
    public void setCardAlpha(int index, int duration, float alpha) {
        if (index < cardStack.size()) cardStack.cards.get(index).view.animate().setDuration(duration).alpha(alpha);
    }

    /** Starts again from the adapter's first item. */
    public void reload() {
        for (CardContainer card : cardStack.cards) removeView(card.view);
        cardStack.cards.clear();
        nextPosition = 0;
        fill();
    }

    /** Adds cards from the adapter until maxVisibleCards show or the adapter has no more. */
    public void fill() {
        while (adapter != null && cardStack.size() < maxVisibleCards && nextPosition < adapter.getCount()) {
            View view = adapter.getView(nextPosition, null, this);
            long itemId = adapter.getItemId(nextPosition);
            CardContainer card = new CardContainer(view, this, new CardEventListener(itemId));
            card.itemId = itemId;
            card.position = nextPosition;
            if (leftSwipeViewId != 0) card.touchListener.leftView = view.findViewById(leftSwipeViewId);
            if (rightSwipeViewId != 0) card.touchListener.rightView = view.findViewById(rightSwipeViewId);
            cardStack.cards.addLast(card);
            nextPosition++;
        }
        cardStack.update();
        layoutCards(this);
    }

    /** Puts every card of the stack into the deck, the top one in front, each lower one a step down. */
    public static void layoutCards(SwipeDeck deck) {
        int index = 0;
        for (CardContainer card : deck.cardStack.cards) {
            if (card.view.getParent() == null) deck.addView(card.view, 0);
            card.view.setTranslationY(index * deck.cardSpacing);
            card.setSwipeEnabled(index == 0);
            index++;
        }
        for (int i = deck.cardStack.size() - 1; i >= 0; i--) deck.cardStack.cards.get(i).view.bringToFront();
    }
}
