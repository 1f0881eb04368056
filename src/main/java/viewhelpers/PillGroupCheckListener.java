/*
 * On each checked change, restarts a 0-to-1 animator whose start button, end button and current
 * fraction are kept on the group. Each frame stores the fraction and invalidates the group so it
 * redraws. Afterwards the change goes on to the group's own listener.
 */
package viewhelpers;

import android.animation.ValueAnimator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import au.com.lannelio.ui.views.AnimatedPillGroup;

/**
 * Slides the pill of an AnimatedPillGroup from the checked button to the newly checked one, then
 * tells the group's own listener.
 */
public class PillGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final AnimatedPillGroup group;

    public PillGroupCheckListener(AnimatedPillGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton target = group.findViewById(checkedId);
        if (target != null) {
            if (group.animator != null) {
                // Cancel the running slide so that two animators never write animationFraction at
                // once.
                group.animator.cancel();
            }
            // The first check starts from the target itself. Later checks start from the last
            // target, so a slide cut short begins again from the button it was heading to.
            group.selectedButton = group.selectedButton == null ? target : group.targetButton != null ? group.targetButton : group.selectedButton;
            group.targetButton = target;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(group.animationDuration);
            animator.addUpdateListener(a -> {
                group.animationFraction = (Float) a.getAnimatedValue();
                group.invalidate();
            });
            group.animator = animator;
            animator.start();
        }
        // This runs even when checkedId finds no button (for example when the checks are cleared),
        // because it is outside the null check.
        if (group.checkedChangeListener != null) {
            group.checkedChangeListener.onCheckedChanged(radioGroup, checkedId);
        }
    }
}
