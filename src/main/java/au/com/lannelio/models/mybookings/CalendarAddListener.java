package au.com.lannelio.models.mybookings;

import android.app.Activity;

import java.util.List;

/** The save-to-calendar dialog's add button (BookingSuccessFragment): adds the checked items. */
public class CalendarAddListener extends CalendarItemClickListener {
    public CalendarAddListener(Activity activity, CalendarSelection selection, List items, boolean[] checked) {
        super(activity, selection, items, checked);
    }
}
