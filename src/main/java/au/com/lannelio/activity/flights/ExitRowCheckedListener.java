package au.com.lannelio.activity.flights;

import android.widget.CompoundButton;

import au.com.lannelio.R;

/**
 * The exit-row agree box: continue is enabled only once the conditions are accepted.
 */
public final class ExitRowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ExitRowConfirmationFragment fragment;

    public ExitRowCheckedListener(ExitRowConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.viewHelper.id(R.id.btn_continue);
        fragment.viewHelper.view.setEnabled(isChecked);
    }
}
