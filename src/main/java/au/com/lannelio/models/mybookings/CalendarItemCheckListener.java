/*
 * Hands every check or uncheck in the calendar dialog to the static
 * CalendarHelper.onCalendarItemChecked, along with the dialog, the row and its new state. It also
 * passes the item list, helper, checked array and activity given at construction. The listener
 * keeps no state of its own, so all of the behaviour lives in that helper method.
 */
package au.com.lannelio.models.mybookings;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The calendar dialog's item check: adds or removes the item's calendar event.
 */
public final class CalendarItemCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    private final Activity context;
    private final CalendarHelper calendarHelper;
    private final ArrayList flatList;
    private final boolean[] checked;

    public CalendarItemCheckListener(Activity context, CalendarHelper calendarHelper, ArrayList flatList, boolean[] checked) {
        this.context = context;
        this.calendarHelper = calendarHelper;
        this.flatList = flatList;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        CalendarHelper.onCalendarItemChecked(flatList, calendarHelper, checked, context, dialog, which, isChecked);
    }
}
