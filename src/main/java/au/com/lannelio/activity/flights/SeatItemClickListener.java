package au.com.lannelio.activity.flights;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import au.com.lannelio.easywsdl.bookingservicev4.Seat;

/**
 * A seat's passenger dialog: the seat goes to the passenger picked (exit rows ask for the
 * conditions first), or is cleared when that passenger holds it already.
 */
public final class SeatItemClickListener implements DialogInterface.OnClickListener {
    private final SeatSelectionFragment.SeatRowHolder.SeatClickListener clickListener;
    private final Seat seat;

    public SeatItemClickListener(SeatSelectionFragment.SeatRowHolder.SeatClickListener clickListener, Seat seat) {
        this.clickListener = clickListener;
        this.seat = seat;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog belongs to the seat screen; its page on show is the fragment the seat is for.
        Context context = ((Dialog) dialog).getContext();
        while (!(context instanceof AncillarySelectionActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        AncillarySelectionActivity activity = (AncillarySelectionActivity) context;
        SeatSelectionFragment fragment = (SeatSelectionFragment) activity.adapter.getFragment(activity.pager.getCurrentItem());
        if (fragment.getSeats()[which] == seat) {
            fragment.selectSeat(which, null, false);
        } else {
            fragment.selectSeat(which, seat, true);
        }
        fragment.seatList.getAdapter().notifyDataSetChanged();
    }
}
