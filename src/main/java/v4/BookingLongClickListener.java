package v4;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;
import au.com.lannelio.activity.bookings.BookingListFragment;

import java.util.HashSet;

/**
 * A long press on a booking row starts the list's selection mode (its menu from cab_menu_delete)
 * with that booking selected; Delete archives the selected bookings; ending the mode clears the selection.
 */
public final class BookingLongClickListener implements View.OnLongClickListener {
    public final BookingListFragment.BookingViewHolder holder;

    public BookingLongClickListener(BookingListFragment.BookingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        final BookingListFragment fragment = FragmentManager.findFragment(view);
        if (fragment.actionMode == null) {
            fragment.selectedIds = new HashSet<>();
            fragment.actionMode = ((AppCompatActivity) fragment.requireActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.cab_menu_delete, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() == R.id.menu_delete) {
                        fragment.viewModel.archive(fragment.selectedIds);
                    }
                    mode.finish();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    fragment.actionMode = null;
                    fragment.selectedIds.clear();
                    fragment.refreshList();
                }
            });
        }
        BookingListFragment.onBookingClick(fragment, holder.booking);
        return true;
    }
}
