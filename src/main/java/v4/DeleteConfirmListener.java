package v4;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import au.com.lannelio.activity.bookings.BookingNoteFragment;
import au.com.lannelio.appdb.entity.BookingNote;
import au.com.lannelio.application.LannelioApplicationImpl;

/**
 * Delete confirmations, one case per selector (compiler-merged lambdas).
 * 1: BookingNoteFragment deletes its note in the background and finishes with RESULT_OK.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int selector;

    public DeleteConfirmListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 1 && target instanceof BookingNoteFragment) {
            BookingNoteFragment fragment = (BookingNoteFragment) target;
            final BookingNote note = fragment.note;
            LannelioApplicationImpl.instance.executors.diskIO.execute(
                    () -> LannelioApplicationImpl.instance.getBookingsDatabase().bookingDao().delete(note));
            fragment.getActivity().setResult(AppCompatActivity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
