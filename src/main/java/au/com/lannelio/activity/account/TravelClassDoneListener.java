/*
 * Sends the travel class picked in a dialog back to the fragment that opened it, then closes the
 * dialog. The enum name goes in an Intent under selectedTravelClass, together with the dialog's
 * target request code. The result is handed over by calling the target's onActivityResult
 * directly, not through the fragment manager.
 */
package au.com.lannelio.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import recycler.TravelClassAdapter;

/**
 * Compiler-merged click lambdas of the travel class picker, one case per selector.
 */
public final class TravelClassDoneListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final TravelClassAdapter adapter;
    public final List<?> classes;
    public final int selector;

    public TravelClassDoneListener(DialogFragment dialog, TravelClassAdapter adapter, List<?> classes, int selector) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.classes = classes;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // TravelClassDialog done: the chosen class goes to the target as request code 108
                Fragment target = dialog.getTargetFragment();
                // With no target fragment, or no class chosen, nothing is delivered.
                if (target != null && adapter.selectedClass != null) {
                    Intent data = new Intent().putExtra("selectedTravelClass", adapter.selectedClass.name());
                    target.onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, data);
                }
                // The dialog closes whether or not a result was delivered.
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
