/*
 * Builds a car's feature labels in a fixed order: seats, bags, transmission, A/C and size. Empty
 * strings, a false air-conditioning flag and an Unknown size are skipped. populate clears the
 * container and adds one TextView per label.
 */
package carsupport;

import android.view.ViewGroup;
import android.widget.TextView;

import au.com.lannelio.models.cars.jsonapi.Car;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's features as a row of short labels (seats, bags, transmission, air conditioning, size),
 * replacing what the container held. Missing values are left out.
 */
public final class CarFeatureViews {
    private CarFeatureViews() {
    }

    public static List<String> features(Car car) {
        List<String> list = new ArrayList<>();
        // With passengers "5", baggage "", transmission "Automatic", A/C on and size Unknown, the
        // result is "5 seats", "Automatic", "A/C".
        if (!StringUtils.isEmpty(car.getPassengerQuantity())) list.add(car.getPassengerQuantity() + " seats");
        if (!StringUtils.isEmpty(car.getBaggageQuantity())) list.add(car.getBaggageQuantity() + " bags");
        if (!StringUtils.isEmpty(car.getTransmissionType())) list.add(car.getTransmissionType());
        if (car.getAirConditionInd()) list.add("A/C");
        if (car.getCarSizeEnum() != au.com.lannelio.models.cars.CarConstants.CarSize.Unknown) list.add(car.getCarSizeEnum().toString());
        return list;
    }

    public static void populate(ViewGroup container, Car car) {
        // A null container makes this a no-op.
        if (container == null) return;
        container.removeAllViews();
        for (String feature : features(car)) {
            TextView label = new TextView(container.getContext());
            label.setText(feature);
            // The 24 px right padding spaces the labels apart; the last label carries it too.
            label.setPadding(0, 0, 24, 0);
            container.addView(label);
        }
    }
}
