/*
 * Turns one passenger's flight data into a single string key that captures every extra chosen on
 * that flight (selector 2), so that two selections can be compared as plain strings. Any other
 * selector throws IllegalStateException.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring_KeyValueOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class AncillaryKeyMapper implements Function<Object, Object> {
    public final int selector;

    public AncillaryKeyMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: // AncillarySelectionActivity.onBackPressed: a flight's chosen extras (bags, meal, packs, services, options) as one key
                PassengerFlightData flight = (PassengerFlightData) item;
                // String.valueOf turns the id into text, so a null id is written as "null".
                StringBuilder key = new StringBuilder(String.valueOf(flight.FlightUniqueId));
                // The six codes are written in a fixed order, each after a '/'; a null code
                // appends "null". For id 7 with only BaggageCode "B20" set, the key is
                // "7/null/B20/null/null/null/null".
                for (String code : new String[]{flight.CarryonBaggageCode, flight.BaggageCode, flight.MealCode, flight.ComfortPackCode, flight.EntertainmentCode, flight.InFlightProductsCode}) {
                    key.append('/').append(code);
                }
                if (flight.SpecialServices != null) {
                    // Special services are written as "/key=value" in list order, so the same
                    // services in a different order give a different key.
                    for (ArrayOfKeyValueOfstringstring_KeyValueOfstringstring service : flight.SpecialServices) {
                        key.append('/').append(service.Key).append('=').append(service.Value);
                    }
                }
                if (flight.MultipOptionsServicesSelectionCodes != null) {
                    // Each multi-option service writes "/key" and then ":code" per option; for key
                    // "SEAT" with options "A" and "B", that is "/SEAT:A:B", while a null option
                    // list writes only "/SEAT".
                    for (ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption option : flight.MultipOptionsServicesSelectionCodes) {
                        key.append('/').append(option.Key);
                        if (option.Value != null) {
                            for (FlightAddonOption value : option.Value) {
                                key.append(':').append(value.Code);
                            }
                        }
                    }
                }
                return key.toString();
            default:
                throw new IllegalStateException("AncillaryKeyMapper " + selector);
        }
    }
}
