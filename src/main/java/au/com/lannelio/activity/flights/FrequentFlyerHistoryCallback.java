package au.com.lannelio.activity.flights;

import android.content.Context;

import java.util.ArrayList;

import au.com.lannelio.models.flights.jsonapi.FlightsJsonMappers;
import au.com.lannelio.models.flights.jsonapi.FrequentFlyerHistory;

import net.servicestack.client.AsyncResult;

/**
 * The frequent flyer history the search form asks for: the travellers last used fill the form's
 * frequent flyers, matched to its passenger numbers.
 */
public class FrequentFlyerHistoryCallback extends AsyncResult<FrequentFlyerHistory> {
    public final FlightSearchRequestFragment fragment;
    public final Context context;

    public FrequentFlyerHistoryCallback(FlightSearchRequestFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void success(FrequentFlyerHistory history) {
        if (history == null || history.frequentFlyers == null || fragment.findRequest == null) {
            return;
        }
        fragment.findRequest.FrequentFlyers = new ArrayList<>(FlightsJsonMappers.mapFrequentFlyers(history.frequentFlyers));
        fragment.findRequest.ensureFrequentFlyersMatchPassengerNumbers();
        if (fragment.isAdded()) {
            fragment.refreshAll();
        }
    }
}
