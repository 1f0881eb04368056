/*
 * A frame layout that flips between two child views by animating their alpha: each crossfadeTo
 * call sets the new background on whichever child is hidden, fades it in while fading the other
 * out, and toggles firstVisible.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import au.com.lannelio.R;

import drawables.CrossfadeDrawable;

public class CrossfadeView extends FrameLayout {

	public long fadeDuration = 1000;
	public View firstView;
	public View secondView;
	public boolean firstVisible;

	public CrossfadeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CrossfadeView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFadeDelay(final long fadeDelay) {
		this.fadeDuration = fadeDelay;
	}
	
	public final void crossfadeTo(final CrossfadeDrawable bg) {
		if (firstVisible) {
			secondView.setBackground(bg);
		    // animate() starts on its own, so no explicit start call is needed; both animations
		    // use fadeDuration, 1000 ms unless setFadeDelay changed it.
		    secondView.animate().alpha(1f).setDuration(fadeDuration);
		    firstView.animate().alpha(0f).setDuration(fadeDuration);
		} else {
			firstView.setBackground(bg);
			secondView.animate().alpha(0f).setDuration(fadeDuration);
		    firstView.animate().alpha(1f).setDuration(fadeDuration);
		}
		firstVisible = !firstVisible;
	}
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// Both children must exist with these ids in the inflated layout; the first begins fully
		// shown and the second fully transparent.
		firstView = findViewById(R.id.image1);
		secondView = findViewById(R.id.image2);
		firstView.setAlpha(1.0f);
		secondView.setAlpha(0.0f);
		firstVisible = true;
	}
}
