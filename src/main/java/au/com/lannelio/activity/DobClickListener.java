package au.com.lannelio.activity;

import android.app.DatePickerDialog;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.ChangeEmailDialogFragment;
import au.com.lannelio.activity.account.TravellerProfileDetailFragment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clicks, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 1: the change-email dialog's cancel closes it. 2: the traveller's date of birth opens a picker
 * and the picked date (midnight UTC) is shown.
 */
public final class DobClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DobClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1 && target instanceof ChangeEmailDialogFragment) {
            ((ChangeEmailDialogFragment) target).dismiss();
        } else if (selector == 2 && target instanceof TravellerProfileDetailFragment) {
            final TravellerProfileDetailFragment fragment = (TravellerProfileDetailFragment) target;
            final Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            if (fragment.traveller.getDateOfBirth() != null) {
                date.setTime(fragment.traveller.getDateOfBirth());
            }
            new DatePickerDialog(view.getContext(), R.style.DOBPickerDialog, (picker, year, month, day) -> {
                date.clear();
                date.set(year, month, day);
                fragment.traveller.setDateOfBirth(date.getTime());
                fragment.bindFields();
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
        } else if (selector == 7 && target instanceof au.com.lannelio.activity.packages.PackageSearchRequestFragment) {
            // PackageSearchRequestFragment: the search button
            ((au.com.lannelio.activity.packages.PackageSearchRequestFragment) target).onSearchButtonClicked(view);
        }
    }
}
