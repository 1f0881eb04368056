package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.Checkable;

/**
 * Check boxes of the passenger form, one case per selector (compiler-merged lambdas).
 */
public final class PassengerOneCheckListener implements View.OnClickListener {
    private final PersonDataFragment fragment;
    private final int selector;

    public PassengerOneCheckListener(PersonDataFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2) {
            // "same as passenger 1": the contact details are copied from the first passenger, or cleared
            boolean checked = ((Checkable) view).isChecked();
            fragment.passengerData.MobileNumber = checked ? fragment.firstPassengerData.MobileNumber : null;
            fragment.passengerData.EmailAddress = checked ? fragment.firstPassengerData.EmailAddress : null;
            fragment.passengerData.PostCode = checked ? fragment.firstPassengerData.PostCode : null;
            fragment.bindPassengerFields(fragment.passengerData, fragment.passengerFields);
        }
    }
}
