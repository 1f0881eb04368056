/*
 * Builds the payment-fee note for a booking's flights. It collects each flight's airline name
 * across all flight groups, skipping nulls and repeats but keeping the order first seen. The names
 * are then set in bold, comma-separated, after the fee string and a colon.
 */
package ui;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import util.ViewUtils;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * The payment fee note of a booking's flights: the airlines that may charge one.
 */
public final class PaymentFeeText {
    private PaymentFeeText() {
    }

    /** null when the booking holds no flights */
    public static ViewUtils.SpanTextBuilder build(List<FlightGroupData> flights) {
        LinkedHashSet<String> airlines = new LinkedHashSet<>();
        if (flights != null) {
            for (FlightGroupData group : flights) {
                for (FlightItemData flight : group.Flights) {
                    if (flight.AirlineName != null) {
                        airlines.add(flight.AirlineName);
                    }
                }
            }
        }
        // Flights that all lack an airline name also give null.
        if (airlines.isEmpty()) {
            return null;
        }
        ViewUtils.SpanTextBuilder text = new ViewUtils.SpanTextBuilder(AppContext.getContext().getString(R.string.total_price_flight_maybe_payment_fee));
        text.append(": ");
        // Two flights on airline A and one on B give "A, B" in bold.
        text.append(String.join(", ", airlines), ViewUtils.boldSpan());
        return text;
    }
}
