/*
 * Shows a bottom sheet for editing one room's guests: the number of adults, the number of children
 * and each child's age. onCreate reads the room request and its index from the fragment arguments,
 * and onCreateDialog builds the pickers with limits taken from that request. Value changes go to
 * the helper listeners, which receive this fragment. refreshChildAgePickers keeps one tagged
 * age-slider row per child. Each slider writes its age straight into roomRequest and relabels its
 * row through updateChildAgeLabel.
 */
package au.com.lannelio.activity.hotels;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.flights.TravelClassDialog;
import au.com.lannelio.models.hotels.IRoomRequest;
import au.com.lannelio.ui.views.NumberPickerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import helpers.AdultsChangeListener;
import helpers.ChildrenChangeListener;
import helpers.DoneClickListener;

public class RoomRequestFragment extends BottomSheetDialogFragment
{
    public IRoomRequest roomRequest;  // room request being edited
    public int roomIndex;  // 0-based index of room
    public NumberPickerView adultsPicker;
    public NumberPickerView childrenPicker;
    public LinearLayout childAgeContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The arguments must contain "Room" and "RoomIndex", because both are read before the
        // dialog is built.
        roomRequest = getArguments().getParcelable("Room");
        roomIndex = getArguments().getInt("RoomIndex");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_room_request_picker, null, false);

        TextView textView = view.findViewById(R.id.title);
        // The title shows the room number counted from 1, so index 0 is shown as room 1.
        textView.setText(getString(R.string.edit_room_dialog_title, roomIndex + 1));

        View doneButton = view.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new DoneClickListener(this));

        childAgeContainer = view.findViewById(R.id.child_age_pickers_container);

        // Adults
        adultsPicker = view.findViewById(R.id.np_adults);
        adultsPicker.setMinValue(1);
        // Adults are capped by the room's adult limit and by the guest places the current children
        // leave free. For example, with 4 guests per room, 1 child and a maximum of 3 adults, the
        // limit is min(3, 4 − 1) = 3.
        adultsPicker.setMaxValue(Math.min(roomRequest.getMaxNumAdults(),roomRequest.getMaxGuestPerRoom()-roomRequest.getChildAndInfantAges().size()));
        adultsPicker.setValue(roomRequest.getAdults());
        adultsPicker.setOnValueChangedListener(new AdultsChangeListener(this));

        TextView paxChildAgeRangeText = view.findViewById(R.id.pax_child_age_range);
        int maxAge = roomRequest.getMaxChildAge();
        paxChildAgeRangeText.setText(getString(R.string.pax_child_age_range_format,maxAge));

        // Children
        childrenPicker = view.findViewById(R.id.np_children);
        childrenPicker.setMinValue(0);
        // Children are capped the same way against the current adults. For example, with 4 guests
        // per room, 2 adults and a maximum of 3 children, the limit is min(3, 4 − 2) = 2.
        childrenPicker.setMaxValue(Math.min(roomRequest.getMaxNumChildren(),roomRequest.getMaxGuestPerRoom()-roomRequest.getAdults()));
        childrenPicker.setValue(roomRequest.getChildAndInfantAges().size());
        childrenPicker.setOnValueChangedListener(new ChildrenChangeListener(this));

        // Builds the age rows for the children already in the request before the sheet is shown.
        refreshChildAgePickers();

        dialog.setContentView(view);

        return dialog;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The bottom sheet is configured in onResume, once the dialog exists and is being shown.
        TravelClassDialog.configureBottomSheet((BottomSheetDialog)getDialog());
    }

    public final void refreshChildAgePickers()
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // remove pickers from end of container if not required
        for (int i=0;i<childAgeContainer.getChildCount();i++) {
            View view = childAgeContainer.getChildAt(i);
            Object obj = view.getTag();
            int tag = obj instanceof Integer ? (Integer)obj : 0;
            // Only rows tagged with an Integer are candidates, and a row is removed when its index
            // is at or past the current number of children. Views without an Integer tag stay.
            if (obj instanceof Integer && tag >= roomRequest.getChildAndInfantAges().size()) {
                childAgeContainer.removeView(view);
            }
        }

        // add/update pickers as required
        for (int i=0; i<roomRequest.getChildAndInfantAges().size(); i++) {

            // The Integer tag, matched by equals, finds the row for child i, so existing rows are
            // reused instead of being inflated again.
            View view = childAgeContainer.findViewWithTag(i);
            if (view == null) {
                view = inflater.inflate(R.layout.cell_room_child_age_picker,childAgeContainer,false);
                childAgeContainer.addView(view);
            }
            view.setTag(i);

            updateChildAgeLabel(i,view);

            SeekBar seekBar = view.findViewById(R.id.seekBar1);
            // The slider runs from 0 to the maximum child age, and its position is the child's
            // stored age.
            seekBar.setMax(roomRequest.getMaxChildAge());
            seekBar.setProgress(roomRequest.getChildAndInfantAges().get(i));
            // The listener reads the child index from this tag when the slider moves.
            seekBar.setTag(i);
            final View ageView = view;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int index = (int)seekBar.getTag();
                    // Updates the request in place, so the new age is held in roomRequest as soon
                    // as the slider moves.
                    roomRequest.setChildOrInfantAge(index,progress);
                    updateChildAgeLabel(index,ageView);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }
    }

    /**
     * The first argument is the child's position. It is shown as a number counted from 1 and also
     * used to look up that child's age. For example, position 0 with age 7 formats as (1, 7),
     * using the singular title when there is exactly one child.
     */
    public final void updateChildAgeLabel(int age,View view)
    {
        TextView textView = view.findViewById(R.id.text1);
        textView.setText(
                getString(roomRequest.getChildAndInfantAges().size() == 1 ?
                                R.string.room_child_age_picker_title_format :
                                R.string.room_children_age_picker_title_format,
                        age + 1, roomRequest.getChildAndInfantAges().get(age)
                )
        );
    }

}
