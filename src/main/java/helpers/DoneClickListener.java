package helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import au.com.lannelio.activity.hotels.RoomRequestFragment;

/**
 * The room editor's done button: the edited room and its index go back to the form that opened
 * the editor (under its request code), and the sheet closes.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final RoomRequestFragment fragment;

    public DoneClickListener(RoomRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("Room", (Parcelable) fragment.roomRequest);
        data.putExtra("RoomIndex", fragment.roomIndex);
        if (fragment.getTargetFragment() != null) {
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        fragment.dismiss();
    }
}
