package au.com.lannelio.activity.account;

import android.os.Bundle;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.flights.AirlineSearchFragment;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

/**
 * Clicks, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 0: a traveller's frequent flyer row opens the airline search (airlines with a programme) over
 * the form; its target request code is the row's index, which onAirlineSelected reads back.
 */
public final class FlyerProgramClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object value;

    public FlyerProgramClickListener(int selector, Object target, Object value) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (selector == 3) { // VoucherCheckoutFragment: the customer row opens the customer's details
            au.com.lannelio.activity.vouchers.VoucherActions.editCustomer(
                    au.com.lannelio.activity.vouchers.VoucherActions.checkoutOf(view), (au.com.lannelio.easywsdl.bookingservicev1.CustomerData) value);
        } else if (selector == 0) {
            TravellerProfileDetailFragment fragment = (TravellerProfileDetailFragment) target;
            AirlineSearchFragment search = new AirlineSearchFragment();
            Bundle args = new Bundle();
            args.putInt("searchMode", 2);
            search.setArguments(args);
            search.setTargetFragment(fragment, fragment.traveller.getFrequentFlyerPrograms().indexOf((FrequentFlyerProgram) value));
            fragment.getFragmentManager().beginTransaction()
                    .add(R.id.fragment_child_container_flight_search_request, search, "AirlineSearchFragment")
                    .addToBackStack(null).commit();
        }
    }
}
