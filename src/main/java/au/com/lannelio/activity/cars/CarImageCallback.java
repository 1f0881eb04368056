package au.com.lannelio.activity.cars;

import android.graphics.Bitmap;
import android.widget.ImageView;

import au.com.lannelio.models.cars.jsonapi.Car;

import images.ImageLoader;

/** The detail's large car picture: where the high-resolution one can't be had, the list picture is shown. */
public class CarImageCallback {
    private final CarDetailFragment.CarHolder holder;

    public CarImageCallback(CarDetailFragment.CarHolder holder) {
        this.holder = holder;
    }

    public void onImage(ImageView view, Bitmap bitmap, Car car) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (car != null && car.getPictureURL() != null) {
            ImageLoader.with(view.getContext()).load(car.getPictureURL()).into(view, null);
        }
    }
}
