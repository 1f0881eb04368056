/*
 * A date-range picker that reads its limits and its minimum and maximum day counts from the
 * arguments, and restores an earlier selection from saved state or the arguments. On continue it
 * checks how many dates are selected, sends the first and last as epoch millis to the target
 * fragment's onActivityResult, then pops itself off the back stack. While resumed it replaces the
 * action bar title with a custom ViewFlipper, keeping the previous display options so onPause can
 * put them back.
 */
package au.com.lannelio.activity.hotels;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;

import collections.CollectionUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lets the user pick a date range and returns it to the target fragment.
 */
@Instrumented
public class HotelCalendarFragment extends Fragment {

    public ViewFlipper titleFlipper;
    /**
     * Holds the action bar display options captured in onResume; 0 means nothing was captured, and
     * onPause then falls back to a default set.
     */
    public int previousNavigationMode;

    public CalendarPickerView calendarPicker;
    public View continueButton;
    /**
     * minDays and maxDays limit how many dates may be selected; maxDays of 0 or less means no
     * upper limit.
     */
    public int minDays;
    public int maxDays;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_date_picker, container, false);

        calendarPicker = root.findViewById(R.id.calendar_view);
        root.findViewById(R.id.check_return_flight_container).setVisibility(View.GONE);
        root.findViewById(R.id.calendar_price_container).setVisibility(View.GONE);

        // Continue search
        continueButton = root.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Date> selectedDates = calendarPicker.getSelectedDates();
                // The check counts selected dates, so with minDays 2 a single selected day is
                // rejected.
                if (selectedDates.size() < minDays) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("In date and out date must be different days")
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }

                // With maxDays 30 and 31 dates selected, the message comes from the "maxDaysMsg"
                // argument, or else the formatted default.
                if (maxDays > 0 && selectedDates.size() > maxDays) {
                    String msg = getArguments().getString("maxDaysMsg", String.format("Date range must not exceed %d days", maxDays));
                    new AlertDialog.Builder(getContext())
                            .setMessage(msg)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }

                // Tell our calling frag what's up:
                Intent i = new Intent();
                // The result goes straight to the target fragment, so setTargetFragment must have
                // been called before showing, and popping the back stack needs this fragment to
                // have been added to it.
                i.putExtra("dateFrom", selectedDates.get(0).getTime());
                i.putExtra("dateTo", selectedDates.get(selectedDates.size() - 1).getTime());
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
                getFragmentManager().popBackStackImmediate();
            }
        });

        calendarPicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The button is enabled only while the selection count reaches minDays, and this
                // is rechecked on every select and unselect.
                continueButton.setEnabled(calendarPicker.getSelectedDates().size() >= minDays);
            }
            @Override
            public void onDateUnselected(Date date) {
                continueButton.setEnabled(calendarPicker.getSelectedDates().size() >= minDays);
            }
        });

        // Saved state is preferred over the arguments so a recreated fragment keeps the user's
        // selection, while the limits are always read from the arguments.
        Bundle valueBundle = savedInstanceState != null ? savedInstanceState : getArguments();

        // calendar limits
        Date minDate = new Date(getArguments().getLong("lowerLimit"));
        // Limits are epoch millis, and a missing key reads as 0.
        Date maxDate = new Date(getArguments().getLong("upperLimit"));
        minDays = getArguments().getInt("minDays");
        maxDays = getArguments().getInt("maxDays");

        // initial selection
        Date dateFrom = valueBundle.containsKey("dateFrom") ? new Date(valueBundle.getLong("dateFrom")) : null;
        Date dateTo = valueBundle.containsKey("dateTo") ? new Date(valueBundle.getLong("dateTo")) : null;

        // The picker is bounded by minDate and maxDate and then switched to range selection.
        CalendarPickerView.FluentInitializer init = calendarPicker.init(minDate, maxDate);
        // set the picker's selection mode, then refresh it
        init.inMode(CalendarPickerView.SelectionMode.RANGE);

        //Restore from state
        if (dateFrom != null) {
            ArrayList<Date> selection = new ArrayList<Date>();
            selection.add(dateFrom);
            selection.add(dateTo);
            // An IllegalArgumentException from the picker, such as one for a restored date outside
            // the current limits, is swallowed so the picker opens with no preselected range.
            try {
                init.withSelectedDates(selection);
            } catch (IllegalArgumentException ex) {
                // ignore
            }
        }

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<Date> selectedDates = calendarPicker.getSelectedDates();
        // dateFrom is stored whenever anything is selected, but dateTo only when more than one
        // date is, so a one-day selection saves just dateFrom.
        if (selectedDates.size() > 0) {
            outState.putLong("dateFrom", selectedDates.get(0).getTime());
            if (selectedDates.size() > 1) {
                outState.putLong("dateTo", CollectionUtils.last(selectedDates).getTime());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Restores the options captured in onResume; otherwise it shows home, up and title and
        // clears the custom view, with the second argument as the mask of flags changed.
        if (previousNavigationMode != 0) {
            ((BaseActivity) getActivity()).getActionBarCompat().setDisplayOptions(previousNavigationMode);
        } else {
            ((BaseActivity) getActivity()).getActionBarCompat().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE,
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        // The flipper is dropped here and a new one is built on every resume.
        titleFlipper = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBar actionBar = ((BaseActivity) getActivity()).getActionBarCompat();
        titleFlipper = new ViewFlipper(actionBar.getThemedContext());
        titleFlipper.setInAnimation(titleFlipper.getContext(), R.anim.slide_in_bottom);
        titleFlipper.setOutAnimation(titleFlipper.getContext(), R.anim.slide_out_top);

        previousNavigationMode = actionBar.getDisplayOptions();
        // With this mask, only the custom view stays shown and home, up and title are hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleFlipper);

        String newTitle = getArguments().getString("GenericDetailActivity.Title");
        if (titleFlipper != null) {
            TextView currentTitle = (TextView) titleFlipper.getCurrentView();
            // A title view is added only while the flipper holds fewer than two; after that the
            // hidden one is reused. The new title must not be null once a current title exists,
            // because equals is called on it.
            if (currentTitle == null || !newTitle.equals(currentTitle.getText())) {
                if (titleFlipper.getChildCount() < 2) {
                    TextView title = new TextView(titleFlipper.getContext(), null, R.attr.actionBarStyle);
                    title.setTextColor(getResources().getColor(R.color.action_bar_title));
                    float titleSize = getResources().getDimension(R.dimen.abc_text_size_title_material);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                    title.setText(newTitle);
                    titleFlipper.addView(title, -1, -1);
                    titleFlipper.showNext();
                } else {
                    // The title is written into the child that is not displayed and then flipped
                    // in, so with child 1 showing, child 0 gets the text and slides in.
                    int index = titleFlipper.getDisplayedChild() == 1 ? 0 : 1;
                    ((TextView) titleFlipper.getChildAt(index)).setText(newTitle);
                    titleFlipper.showNext();
                }
            }
        }
    }
}
