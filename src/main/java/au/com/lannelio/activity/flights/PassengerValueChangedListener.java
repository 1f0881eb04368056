/*
 * Refreshes the travellers sheet's notes and picker limits whenever a picker changes, by handing
 * the fragment both note views and all three pickers.
 */
package au.com.lannelio.activity.flights;

import android.widget.TextView;

import au.com.lannelio.ui.views.NumberPickerView;

/** A change on the travellers sheet's pickers updates its notes and the pickers' limits. */
public class PassengerValueChangedListener implements NumberPickerView.OnValueChangedListener {
    public final FlightSearchRequestFragment fragment;
    public final TextView txtNotes;
    public final TextView txtNotesMax;
    public final NumberPickerView adultsPicker;
    public final NumberPickerView childrenPicker;
    public final NumberPickerView infantsPicker;

    public PassengerValueChangedListener(FlightSearchRequestFragment fragment, TextView txtNotes, TextView txtNotesMax,
                                         NumberPickerView adultsPicker, NumberPickerView childrenPicker, NumberPickerView infantsPicker) {
        this.fragment = fragment;
        this.txtNotes = txtNotes;
        this.txtNotesMax = txtNotesMax;
        this.adultsPicker = adultsPicker;
        this.childrenPicker = childrenPicker;
        this.infantsPicker = infantsPicker;
    }

    @Override
    public void onValueChanged(int oldVal, int newVal) {
        // The pickers themselves are passed rather than oldVal and newVal. The same instance
        // therefore works whichever picker fired, and the fragment sees every count at once.
        fragment.updatePassengerNotes(txtNotes, txtNotesMax, adultsPicker, childrenPicker, infantsPicker);
    }
}
