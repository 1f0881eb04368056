package helpers;

import au.com.lannelio.activity.hotels.RoomRequestFragment;
import au.com.lannelio.ui.views.NumberPickerView;

/**
 * The room editor's adults picker: the room takes the number picked.
 */
public final class AdultsChangeListener implements NumberPickerView.OnValueChangedListener {
    public final RoomRequestFragment fragment;

    public AdultsChangeListener(RoomRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int oldVal, int newVal) {
        fragment.roomRequest.setAdults(newVal);
    }
}
