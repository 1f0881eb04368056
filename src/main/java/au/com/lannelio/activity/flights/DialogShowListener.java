/*
 * Expands a bottom sheet dialog once it is shown, by finding the Material sheet container inside
 * it and setting the state of that container's behavior.
 */
package au.com.lannelio.activity.flights;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The travellers sheet opens fully expanded, so its Done button shows at once. */
public class DialogShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public DialogShowListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The lookup can return null, and then the sheet keeps its default state.
        FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
