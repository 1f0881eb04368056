/*
 * A car result row built on the cell_car_result2 layout: the constructor sets its binder, car
 * holds the shown Car, and addFeatureIcons hands a container and car to CarFeatureViews.
 */
package carviews;

import android.view.ViewGroup;

import au.com.lannelio.R;
import au.com.lannelio.models.cars.jsonapi.Car;

import carsupport.CarFeatureViews;

import recycler.BinderViewHolder;

/** A car result row (cell_car_result2) holding the car it shows. */
public class CarResultViewHolder extends BinderViewHolder {
    public Car car;

    public CarResultViewHolder(ViewGroup parent) {
        super(parent, R.layout.cell_car_result2);
        binder = createBinder();
    }

    public static void addFeatureIcons(ViewGroup container, Car car) {
        CarFeatureViews.populate(container, car);
    }
}
