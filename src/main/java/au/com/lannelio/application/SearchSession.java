package au.com.lannelio.application;

import android.content.Context;
import android.content.Intent;

import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchActivity;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;

import java.io.Serializable;

/** One booking window of the session: its id and the latest quote of its cart. */
public class SearchSession implements Serializable {
    public final String windowId;
    public QuoteBookingResponseV4 quote;

    public SearchSession(String windowId) {
        this.windowId = windowId;
    }

    /** the search form of a product of the window, to change it; null for another product */
    public Intent createEditIntent(Context context, String product) {
        Class<?> screen;
        switch (product) {
            case "flights":
                screen = FlightSearchActivity.class;
                break;
            case "hotels":
                screen = HotelSearchActivity.class;
                break;
            case "cars":
                screen = CarSearchActivity.class;
                break;
            default:
                return null;
        }
        return new Intent(context, screen).putExtra("lannelio.appSearchWindowID", windowId);
    }
}
