/*
 * A radio group that paints a pill drawable behind its buttons, sliding it horizontally from
 * selectedButton toward targetButton as animationFraction goes from 0 to 1, then lets the base
 * class draw the buttons on top. The selection fields, animator and background are public and set
 * outside the shown methods; the pill is drawn only while selectedButton is non-null.
 */
package au.com.lannelio.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import au.com.lannelio.R;

import viewhelpers.PillGroupCheckListener;

public class AnimatedPillGroup extends RadioGroup {

	public Animator animator;

	public OnCheckedChangeListener checkedChangeListener;

	public RadioButton selectedButton;

	public RadioButton targetButton;

	public float animationFraction;

	public static final int DEFAULT_SELECTION = 0;

	public long animationDuration = 200;

	public ColorStateList tintColors;

	public Drawable pill;

	public Drawable backgroundDrawable;

    public int initialCheckedId;
	
	public AnimatedPillGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered through super so the overriding setter, which only stores its argument, is
		// bypassed.
		super.setOnCheckedChangeListener(new PillGroupCheckListener(this));
        this.initialCheckedId = getCheckedRadioButtonId();
		this.pill = getResources().getDrawable(R.drawable.wj_radio_button_selected_bg);
	}
	
	// Stored only; the group's own check listener stays registered
	@Override
	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	public void setAnimationDuration(final long animationDuration) {
		this.animationDuration = animationDuration;
	}
	
	@Override
	public final void draw(final Canvas canvas) {
		if (selectedButton != null) {
			if (backgroundDrawable != null) {
				backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
				backgroundDrawable.draw(canvas);
			}
			final float fromCenterX = selectedButton.getX() + (selectedButton.getWidth()/2f);
			final float toCenterX = targetButton.getX() + (targetButton.getWidth()/2f);
			// Linear interpolation of the centre: from 50 to 250 at fraction 0.25 gives 50 + 200 ×
			// 0.25 = 100.
			final float animationCenterX = (((toCenterX - fromCenterX) * animationFraction) + fromCenterX);
			
			final int selectedWidth = selectedButton.getWidth();
			final int selectedHeight = selectedButton.getHeight();
			
			// The pill keeps the selected button's width and height and starts at the group's top
			// edge.
			pill.setBounds((int) (animationCenterX - (selectedWidth/2f)), 0, (int) (animationCenterX + (selectedWidth/2f)), selectedHeight);
			
			pill.draw(canvas);
			// Drawn after the pill so the buttons appear over it.
			super.draw(canvas);
		} else {
			super.draw(canvas);
		}
	}
	
	public Drawable getPill() {
		return pill;
	}
	
	public void setPill(final Drawable pill) {
		this.pill = pill;
	}
}
