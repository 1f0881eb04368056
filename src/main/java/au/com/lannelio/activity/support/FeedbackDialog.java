/*
 * Shows a bottom-sheet review prompt that moves through numbered steps, each step changing the
 * message and the two button labels in the same view. The click listener branches on the current
 * step. It either moves to another step through showStep or ends the flow through dismissReview.
 * dismissReview records the outcome in the "LannelioAppPrefs" file and may open the store listing
 * or the user settings screen. The step field is the shared state: showStep writes it and the
 * listener reads it, so the labels and the click behaviour always refer to the same step.
 */
package au.com.lannelio.activity.support;

import binding.ViewBinder;
import util.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.activity.settings.UserSettingsActivity;
import au.com.lannelio.application.AppContext;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import analytics.Analytics;

public class FeedbackDialog extends BottomSheetDialogFragment
{
    /**
     * The dialog opens on this step; from here button1 leads to step 2 and button2 to step 3.
     */
    private static final int STEP_ONE = 1;

    /**
     * Set by showStep and read by the click listener; it is not saved to a Bundle, so a recreated
     * dialog starts again at STEP_ONE.
     */
    public int step = STEP_ONE;
    public ViewBinder stepViews;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FeedbackDialogTheme);

        super.onCreate(savedInstanceState);

        Analytics.trackScreen(getActivity(), this, "FeedbackDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);

        stepViews = new ViewBinder(view);
        // The steps use only the first two buttons; the third is hidden and never relabelled.
        stepViews.select(android.R.id.button1).setOnClickListener(clickListener).setVisibility(View.VISIBLE);
        stepViews.select(android.R.id.button2).setOnClickListener(clickListener).setVisibility(View.VISIBLE);
        stepViews.select(android.R.id.button3).setOnClickListener(clickListener).setGone();

        // reset the timer
        SharedPreferences appPrefs = getActivity().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        // Opening the sheet counts as a reminder, so this timestamp moves forward even if the user
        // closes the sheet without pressing a button.
        appPrefs.edit()
                .putLong("review.lastRemindedTime", System.currentTimeMillis())
                .apply();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The 200 dp peek height is applied only when review is enabled and the fragment is shown
        // as a dialog with a window; design_bottom_sheet is the Material container that wraps the
        // content.
        if (AppContext.isReviewEnabled() && getShowsDialog() && getDialog() != null && getDialog().getWindow() != null)
        {
            FrameLayout containerLayout = getDialog().getWindow().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(containerLayout);
            if (behavior != null) {
                behavior.setPeekHeight(ViewUtils.dpToPx(200));
            }
        }

        // set initial view
        showStep(step);
    }

    /**
     * The button text is logged first, so the analytics label reflects the wording of the step the
     * user saw; the switch on step then picks the action for that button id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v instanceof TextView) {
                String label = ((TextView)v).getText().toString();
                Analytics.trackClick(getActivity(), FeedbackDialog.this, "FeedbackDialog", label);
            }

            // From step 1, button1 calls showStep(2). From step 2, button1 opens the store page
            // and button2 dismisses with never set. Step 3 offers settings or never in the same
            // way. Any other id takes no action.
            switch (step)
            {
                case 0:
                    switch (v.getId()) {
                        case android.R.id.button1: {
                            // The market URI uses this app's package name, so the store opens on
                            // its own listing.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
                            dismissReview(FeedbackDialog.this, intent, false);
                            break;
                        }
                        case android.R.id.button2: {
                            Intent intent = UserSettingsActivity.buildIntent(getContext(), true);
                            dismissReview(FeedbackDialog.this, intent, false);
                            break;
                        }
                    }
                    break;

                case 1:
                    switch (v.getId()) {
                        case android.R.id.button1: {
                            showStep(2);
                            break;
                        }
                        case android.R.id.button2: {
                            showStep(3);
                            break;
                        }
                    }
                    break;

                case 2:
                    switch (v.getId()) {
                        case android.R.id.button1: {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
                            dismissReview(FeedbackDialog.this, intent, false);
                            break;
                        }
                        case android.R.id.button2: {
                            dismissReview(FeedbackDialog.this, null, true);
                            break;
                        }
                    }
                    break;

                case 3:
                    switch (v.getId()) {
                        case android.R.id.button1: {
                            Intent intent = UserSettingsActivity.buildIntent(getContext(), true);
                            dismissReview(FeedbackDialog.this, intent, false);
                            break;
                        }
                        case android.R.id.button2: {
                            dismissReview(FeedbackDialog.this, null, true);
                            break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Steps 0 and 1 format their message with the app name, while steps 2 and 3 use plain text. A
     * value outside 0..3 leaves the labels unchanged but is still stored, after which clicks only
     * log.
     */
    public void showStep(int step)
    {
        switch (step)
        {
            case 0:
                stepViews.select(android.R.id.message).setTextResFormatted(R.string.feedback_step_0, getString(R.string.app_name));
                stepViews.select(android.R.id.button2).setTextRes(R.string.feedback_step_0_button_negative);
                stepViews.select(android.R.id.button1).setTextRes(R.string.feedback_step_0_button_positive);
                break;

            case 1:
                stepViews.select(android.R.id.message).setTextResFormatted(R.string.feedback_step_1, getString(R.string.app_name));
                stepViews.select(android.R.id.button2).setTextRes(R.string.feedback_step_1_button_negative);
                stepViews.select(android.R.id.button1).setTextRes(R.string.feedback_step_1_button_positive);
                break;

            case 2:
                stepViews.select(android.R.id.message).setTextRes(R.string.feedback_step_2);
                stepViews.select(android.R.id.button2).setTextRes(R.string.feedback_step_2_button_negative);
                stepViews.select(android.R.id.button1).setTextRes(R.string.feedback_step_2_button_positive);
                break;

            case 3:
                stepViews.select(android.R.id.message).setTextRes(R.string.feedback_step_3);
                stepViews.select(android.R.id.button2).setTextRes(R.string.feedback_step_3_button_negative);
                stepViews.select(android.R.id.button1).setTextRes(R.string.feedback_step_3_button_positive);
                break;
        }
        this.step = step;
    }

    /**
     * Every path refreshes review.lastRemindedTime. A non-null intent writes
     * review.lastReviewedVersion as 519, sets review.lastReviewedTime to now and resets
     * review.lastNeverTime to 0. A null intent with never set stores now as review.lastNeverTime.
     * A null intent without never only updates the reminder time.
     */
    public static void dismissReview(FeedbackDialog dialog, Intent intent, boolean never)
    {
        // The activity is read before dismiss so it is still at hand to start the intent after the
        // fragment is removed.
        FragmentActivity activity = dialog.getActivity();
        SharedPreferences appPrefs = activity.getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
        long now = System.currentTimeMillis();
        appPrefsEditor.putLong("review.lastRemindedTime", now);
        if (intent != null) {
            appPrefsEditor.putInt("review.lastReviewedVersion", 519);
            appPrefsEditor.putLong("review.lastReviewedTime", now);
            appPrefsEditor.putLong("review.lastNeverTime", 0);
        } else {
            if (never) {
                appPrefsEditor.putLong("review.lastNeverTime", now);
            }
        }
        appPrefsEditor.apply();

        dialog.dismiss();

        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
