package au.com.lannelio.activity.account;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

/**
 * "Yes" buttons of calendar prompts, one case per selector (compiler-merged lambdas).
 * 1: BookingNoteFragment adds the note to the calendar, asking for the calendar permission (103)
 * first when it is missing.
 */
public final class CalendarYesListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int selector;

    public CalendarYesListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 1 && target instanceof BookingNoteFragment) {
            BookingNoteFragment fragment = (BookingNoteFragment) target;
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                fragment.addToCalendar();
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 103);
            }
        }
    }
}
