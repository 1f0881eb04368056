/*
 * Handles a clear-seat tap according to its selector; only selector 2 acts, and it finds its
 * fragment from the tapped view instead of storing it.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Delete buttons, one case per selector (compiler-merged lambdas).
 */
public final class DeleteClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public DeleteClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2) {
            // SeatSelectionFragment passenger header: the passenger's seat is cleared
            SeatSelectionFragment fragment = FragmentManager.findFragment(view);
            SeatSelectionFragment.PassengerHeaderHolder holder = (SeatSelectionFragment.PassengerHeaderHolder) target;
            // The seat of the header's passenger is set to null, meaning no seat, and then the
            // whole seat list is redrawn so every row reflects the change.
            fragment.selectSeat(holder.passengerItem.passengerIndex, null, false);
            fragment.seatList.getAdapter().notifyDataSetChanged();
        }
    }
}
