/*
 * Checks each tap in the save-to-calendar multi-choice dialog against the calendar. When the
 * tapped item's event already exists, the tick is taken back in both the dialog's list view and
 * the checked array passed in, and a short toast explains why. Taps on items without a saved event
 * are left as the dialog made them.
 */
package au.com.lannelio.models.mybookings;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;

import java.util.List;

/**
 * The save-to-calendar dialog's item checks (BookingSuccessFragment): an item whose event is
 * already in the calendar is unchecked again.
 */
public class CalendarChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final Activity activity;
    private final CalendarSelection selection;
    private final List items;
    private final boolean[] checked;

    public CalendarChoiceListener(Activity activity, CalendarSelection selection, List items, boolean[] checked) {
        this.activity = activity;
        this.selection = selection;
        this.items = items;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ItineraryItemData item = (ItineraryItemData) items.get(which);
        // The lookup runs whether the tap checked or unchecked the row, and an item with no ItemID
        // is looked up as -1.
        if (selection.isSaved(item.ItemID == null ? -1 : item.ItemID)) {
            ListView list = ((AlertDialog) dialog).getListView();
            list.setItemChecked(which, false);
            checked[which] = false;
            Toast.makeText(activity, "Event already added to your calendar", Toast.LENGTH_SHORT).show();
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
    }
}
