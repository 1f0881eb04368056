package o3;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import au.com.lannelio.activity.hotels.HotelCollectDialogFragment;

/** The pay-now-or-later dialog's listener: the screen that opened it and the dialog itself. */
public final class CollectDialogCallback implements HotelCollectDialogFragment.CollectDialogListener {
    public final Fragment hostFragment;
    public final DialogFragment dialogFragment;

    public CollectDialogCallback(Fragment hostFragment, DialogFragment dialogFragment) {
        this.hostFragment = hostFragment;
        this.dialogFragment = dialogFragment;
    }
}
