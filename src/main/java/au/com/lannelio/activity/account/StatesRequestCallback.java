/*
 * Takes the list of states for one country, caches it in the fragment's shared per-country map,
 * and fills the state spinner with the customer's current state code preselected.
 */
package au.com.lannelio.activity.account;

import java.util.List;

import api.ApiCallback;
import collections.CollectionUtils;
import geo.State;

/** The states of the customer's country: kept per country, then offered with the customer's state picked. */
public final class StatesRequestCallback extends ApiCallback<List<State>> {
    public final CustomerDetailsFragment fragment;
    public final String countryCode;

    public StatesRequestCallback(CustomerDetailsFragment fragment, String countryCode) {
        this.fragment = fragment;
        this.countryCode = countryCode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void callback(String url, List<State> states, int status) {
        // If the list is null, or the fragment is no longer attached to an activity, nothing is
        // cached or shown.
        if (states == null || fragment.getActivity() == null) {
            return;
        }
        // The key is the country code this request was made for.
        CustomerDetailsFragment.statesByCountry.put(countryCode, states);
        fragment.populateStates(CollectionUtils.indexOfKey(states, fragment.customer.Address.StateCode), states);
    }
}
