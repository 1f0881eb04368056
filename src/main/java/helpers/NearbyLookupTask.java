package helpers;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import au.com.lannelio.activity.hotels.MapPickerActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the addresses near a map point (the device's geocoder) for the map picker; on the
 * result the picker keeps them with the point and, where the camera moved, relabels the search.
 */
public final class NearbyLookupTask extends AsyncTask<Object, Void, List<Address>> {
    public final MapPickerActivity activity;
    public final LatLng target;
    public final boolean changed;

    public NearbyLookupTask(MapPickerActivity activity, LatLng target, boolean changed) {
        this.activity = activity;
        this.target = target;
        this.changed = changed;
    }

    @Override
    protected List<Address> doInBackground(Object... params) {
        try {
            return new Geocoder(activity).getFromLocation(target.latitude, target.longitude, 5);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Address> result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result != null && !result.isEmpty()) {
            activity.addresses = new ArrayList<>(result);
            activity.searchLatLng = target;
        }
        if (changed) {
            activity.updateSearchLabel();
        }
    }
}
