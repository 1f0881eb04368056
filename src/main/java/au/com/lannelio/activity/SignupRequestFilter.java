package au.com.lannelio.activity;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.FlightAncillaryGroup;
import au.com.lannelio.models.flights.jsonapi.FlightSearchErrors;

import java.net.HttpURLConnection;

import net.servicestack.client.ConnectionFilter;

import collections.Function;

/**
 * Compiler-merged lambdas, one case per selector (each part writes its own case): mapping
 * lambdas, and one connection filter.
 */
public final class SignupRequestFilter<F, T> implements Function<F, T>, ConnectionFilter {
    private final int selector;

    public SignupRequestFilter(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 3: // AncillarySelectionActivity pager: an extras group's flights
                return (T) ((FlightAncillaryGroup) item).getFlightGroupData().Flights;
            case 4: // FareFirstResultsListFragment: a filter-reset flag's message
                return (T) ((android.util.Pair<?, ?>) item).second;
            case 9: // FlightResultsListFragment: a search error's text
                return (T) ((FlightSearchErrors) item).getDetail();
            case 10: // PersonDataFragment: a salutation's label
                return (T) ((Enums.SalutationCode) item).toString();
            default:
                throw new IllegalStateException("SignupRequestFilter " + selector);
        }
    }

    @Override
    public void exec(HttpURLConnection connection) {
        if (selector == 1) {
            // CustomerDetailsFragment's password check on the signup server sends the user agent
            // and the application id.
            SSHelper.applyUserAgentHeader(connection);
            connection.setRequestProperty("x-application-id", SSHelper.getApplicationID());
        }
    }
}
