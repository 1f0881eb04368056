package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Done buttons, one case per selector (compiler-merged lambdas).
 */
public final class DoneButtonClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public DoneButtonClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 7) {
            // PersonDataFragment: the edits are committed and handed to the host, which closes the form (else it closes itself)
            PersonDataFragment fragment = (PersonDataFragment) target;
            fragment.isSearchable();
            if (fragment.getActivity() instanceof PersonDataFragment.PassengerChangeListener) {
                ((PersonDataFragment.PassengerChangeListener) fragment.getActivity()).onPassengerChanged(fragment.passengerIndex, fragment.passengerData);
            } else {
                fragment.getParentFragmentManager().popBackStack();
            }
        }
    }
}
