/*
 * Shows the exit-row heading and conditions as HTML, an agree checkbox and a continue button.
 * isSearchable returns false once the box is checked, which
 * AncillarySelectionActivity.onBackPressed treats as consuming back. onViewCreated attaches
 * ExitRowCheckedListener and calls it once with the current state.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import binding.BaseViewBinder;
import binding.ViewBinder;

public class ExitRowConfirmationFragment extends BaseFragment {
    public ViewBinder viewHelper;

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        // Before onCreateView runs, viewHelper is null and this returns true.
        BaseViewBinder formBinder = this.viewHelper;
        if (formBinder != null) {
            // id() points the shared binder at a new view, so every use must select its view again
            // first.
            formBinder.id(R.id.seat_exit_row_conditions_agree_check);
            View view = formBinder.view;
            if (view instanceof Checkable ? ((Checkable) view).isChecked() : false) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_exit_row_confirmation, viewGroup, false);
        this.viewHelper = new ViewBinder(inflate);
        this.viewHelper.id(R.id.text1);
        this.viewHelper.text(Html.fromHtml(getString(R.string.seat_exit_row_heading_html)));

        this.viewHelper.id(R.id.text2);
        this.viewHelper.text(Html.fromHtml(getString(R.string.seat_exit_row_conditions_html)));

        this.viewHelper.id(R.id.btn_continue);
        this.viewHelper.clicked(new ContinueClickListener(this, 1));
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewHelper.id(R.id.seat_exit_row_conditions_agree_check);
        CompoundButton checkBox = (CheckBox) this.viewHelper.view;
        ExitRowCheckedListener exitRowCheckedListener = new ExitRowCheckedListener(this);
        checkBox.setOnCheckedChangeListener(exitRowCheckedListener);
        // Calling the listener directly brings its effects in line with a checkbox whose state was
        // restored, since attaching it does not fire it.
        exitRowCheckedListener.onCheckedChanged(checkBox, checkBox.isChecked());
    }
}
