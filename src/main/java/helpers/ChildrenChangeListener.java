package helpers;

import au.com.lannelio.activity.hotels.RoomRequestFragment;
import au.com.lannelio.ui.views.NumberPickerView;

/**
 * The room editor's children picker: children are added (aged 0 until an age is picked) or the
 * last ones removed until the room has the number picked, and the age rows follow.
 */
public final class ChildrenChangeListener implements NumberPickerView.OnValueChangedListener {
    public final RoomRequestFragment fragment;

    public ChildrenChangeListener(RoomRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int oldVal, int newVal) {
        while (fragment.roomRequest.getChildAndInfantAges().size() < newVal) {
            fragment.roomRequest.addChildOrInfant(0);
        }
        while (fragment.roomRequest.getChildAndInfantAges().size() > newVal) {
            fragment.roomRequest.removeChildOrInfant();
        }
        fragment.refreshChildAgePickers();
    }
}
