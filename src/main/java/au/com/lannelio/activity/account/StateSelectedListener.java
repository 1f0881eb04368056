package au.com.lannelio.activity.account;

import android.view.View;
import android.widget.AdapterView;

import geo.State;

/** The customer details' state spinner: the picked state's code goes into the customer's address. */
public final class StateSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CustomerDetailsFragment fragment;

    public StateSelectedListener(CustomerDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.customer.Address.StateCode = ((State) parent.getItemAtPosition(position)).getKey();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
