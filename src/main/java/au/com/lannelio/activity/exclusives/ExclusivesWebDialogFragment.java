/*
 * Shows a deal passed in the arguments under "deal" as a full-height dialog with close, skip and
 * favourite buttons, and a title that gives the deal's view count. onCreate reads the deal before
 * onCreateView formats the title, so the argument must be set before the fragment is created.
 * Close and skip only dismiss the dialog. Favourite dismisses it and then, when the target
 * fragment is an ExclusivesFragment, refreshes that fragment's base activity.
 */
package au.com.lannelio.activity.exclusives;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.FragmentHostDialogFragment;
import au.com.lannelio.models.exclusives.ExclusivesApi;

import binder.FormBinder;
import binding.ViewBinder;

public class ExclusivesWebDialogFragment extends FragmentHostDialogFragment {

    public ClickListener clickListener = new ClickListener();

    public ExclusivesApi.Deal deal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializable returns null for a missing key, and onCreateView would then fail when it
        // reads deal.Views.
        deal = (ExclusivesApi.Deal) getArguments().getSerializable("deal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exclusives_web_dialog, container, false);

        ViewBinder<FormBinder> formBinder = new FormBinder(view);

        // FormBinder acts on the view last picked by id, so each id call must come before the
        // action meant for that view. All three buttons share one listener, which tells them apart
        // by view id.
        formBinder.id(R.id.btn_close);
        formBinder.clicked(clickListener);
        formBinder.id(R.id.btn_skip);
        formBinder.clicked(clickListener);
        formBinder.id(R.id.btn_favourite);
        formBinder.clicked(clickListener);

        formBinder.id(R.id.title);
        formBinder.formatText(R.string.exclusives_view_count_format, deal.Views);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window can be resized only when the fragment is shown as a dialog. The height is
        // stretched to MATCH_PARENT, and the width is left unchanged.
        if (getShowsDialog() && getDialog() != null) {
            Dialog dialog = getDialog();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_close || id == R.id.btn_skip) {
                dismiss();

            } else if (id == R.id.btn_favourite) {
                // The target fragment is read before dismissing. The refresh is skipped when there
                // is no target or the target is some other type.
                Fragment targetFragment = getTargetFragment();
                dismiss();
                if (targetFragment instanceof ExclusivesFragment) {
                    BaseFragment fragment = (ExclusivesFragment) targetFragment;
                    fragment.getBaseActivity().refresh();
                }
            }
        }
    }
}
