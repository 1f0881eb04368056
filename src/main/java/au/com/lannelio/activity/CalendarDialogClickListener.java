package au.com.lannelio.activity;

import android.app.Activity;
import android.content.DialogInterface;

import au.com.lannelio.models.mybookings.CalendarHelper;

import java.util.ArrayList;

/**
 * Calendar dialog button clicks, one case per selector (compiler-merged lambdas).
 * 2: CalendarHelper.showCalendarDialogJson's "Open calendar" button opens the calendar app.
 */
public final class CalendarDialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Activity context;
    public final ArrayList list;

    public CalendarDialogClickListener(int selector, Activity context, ArrayList list) {
        this.selector = selector;
        this.context = context;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 2) {
            CalendarHelper.openCalendarApp(context, list, dialog, which);
        }
    }
}
