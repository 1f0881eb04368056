/*
 * Base for booking list screens that gets one location fix and opens an Uber ride request toward a
 * chosen place. startLocationUpdates stores the caller's callback and, when coarse location is
 * granted, asks the fused provider for a single update. onDestroyView later unregisters that
 * callback. Permission results for request code 101 reach the subclass through
 * onLocationPermissionGranted. requestUberRide reads lastLocation as the pickup point, filling it
 * from the passive provider's cached fix when it is still null.
 */
package au.com.lannelio.activity.bookings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import au.com.lannelio.R;
import au.com.lannelio.activity.ListOrExpandableListFragment;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import lists.ListUtils;
import com.uber.sdk.core.client.SessionConfiguration;
import com.uber.sdk.android.core.utils.CustomTabsHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.uber.sdk.android.rides.RideParameters;

import java.util.HashSet;
import java.util.Locale;

public abstract class BaseBookingFragment extends ListOrExpandableListFragment {

    /**
     * Set on every startLocationUpdates call, even when permission is missing, so it can be
     * non-null while fusedLocationClient stays null.
     */
    public LocationCallback locationCallback;
    public FusedLocationProviderClient fusedLocationClient;
    public Location lastLocation;

    /**
     * Does not ask for permission itself: without coarse location it returns quietly, and the
     * stored callback never fires.
     */
    public final void startLocationUpdates(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
            // setNumUpdates(1) stops updates after the first fix, and the 60000 ms max wait lets
            // delivery be batched for up to a minute. Results arrive on the calling thread's
            // looper.
            fusedLocationClient.requestLocationUpdates(LocationRequest.create().setNumUpdates(1).setMaxWaitTime(60000L), this.locationCallback, Looper.myLooper());

        } catch (SecurityException exception) {
            // Failures are only logged, so the caller's callback simply never runs.
            Log.e("BaseBooking", "reqLocationUpdates", exception);
        } catch (Exception exception) {
            Log.e("BaseBooking", "reqLocationUpdates", exception);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (locationCallback != null && fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0) {

                    // One denied entry is enough to show the toast; the subclass hook runs only
                    // when the helper reports no denial.
                    if (ListUtils.isAnyDenied(grantResults)) {
                        // Deny case
                        Toast.makeText(getActivity(), R.string.permission_denied_calendar, Toast.LENGTH_SHORT).show();
                    } else {
                        // Permission has been granted
                        onLocationPermissionGranted();
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Called on the main flow once request 101 comes back with no denied permission.
     */
    public abstract void onLocationPermissionGranted();

    /**
     * Drop-off is mLatLng, labelled with locationName and address. Pickup comes from lastLocation
     * when known, otherwise from the device's own location.
     */
    public final void requestUberRide(LatLng mLatLng, String locationName, String address) {

        // Init uber client
        final String UBER_REDIRECT_URL = getString(R.string.uber_redirect_url);
        final String UBER_CLIENT_ID = getString(R.string.uber_client_id);
        getString(R.string.uber_server_token);

        if (UBER_CLIENT_ID == null) {
            throw new NullPointerException("Client must be set");
        }

        SessionConfiguration config = new SessionConfiguration.Builder().setClientId(UBER_CLIENT_ID).setRedirectUri(UBER_REDIRECT_URL).build();

        // Uses the passive provider's cached fix without asking for a new one. Any exception, such
        // as a SecurityException without permission, is swallowed and leaves lastLocation null.
        if (lastLocation == null) {
            try {
                lastLocation = ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } catch (Exception e) {
            }
        }

        Double dropOffLatitude = mLatLng.latitude;
        Double dropOffLongitude = mLatLng.longitude;

        Double pickuplat;
        Double pickuplong;
        String pickupTitle;
        boolean pickupAtMyLocation;
        // Explicit coordinates are passed, so the my-location flag stays false and the pickup is
        // titled "You".
        if (lastLocation != null) {
            pickuplat = lastLocation.getLatitude();
            pickuplong = lastLocation.getLongitude();
            pickupTitle = "You";
            pickupAtMyLocation = false;
        } else {
            pickuplat = pickuplong = null;
            pickupTitle = null;
            // No known location: let Uber pick up at the device's location
            pickupAtMyLocation = true;
        }

        RideParameters rideParams = new RideParameters(
                pickupAtMyLocation,
                pickuplat, pickuplong, pickupTitle, null,
                dropOffLatitude, dropOffLongitude, locationName, address
        );

        // Build the uber deeplink and open it in a custom tab
        com.uber.sdk.android.rides.RideRequestDeeplink.Builder builder = new com.uber.sdk.android.rides.RideRequestDeeplink.Builder(getContext());
        builder.setSessionConfiguration(config);
        builder.setRideParameters(rideParams);
        com.uber.sdk.android.rides.RideRequestDeeplink deeplink = builder.build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabsIntent tabIntent = new CustomTabsIntent.Builder().setInstantAppsEnabled(true).build();

        // Opens the deeplink URI in a custom tab, with the SDK's browser fallback object passed in
        // as well.
        new CustomTabsHelper().openCustomTab(deeplink.getContext(), tabIntent, deeplink.getUri(), new CustomTabsHelper.BrowserFallback());
    }
}
