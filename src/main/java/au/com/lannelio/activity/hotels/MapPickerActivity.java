/*
 * Lets the user pick a search area by moving a map, and shows that area as the action bar
 * subtitle. onCreate takes a starting place from saved state or the launching intent, then asks
 * for the map; onMapReady places the camera on that place, on the device's last known location, or
 * on a configured country view. Each time the camera settles, onCameraIdle may start a
 * NearbyLookupTask for the centre, or it refreshes the label. buildSearchText turns the camera
 * centre and visible width into a SearchText, which is used for the label and for saved state. The
 * menu, the permission request and the settings dialog let the user turn on device location.
 */
package au.com.lannelio.activity.hotels;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import au.com.lannelio.R;
import au.com.lannelio.activity.ActionClickListener;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

import util.StringUtils;
import dates.DateUtils;
import collections.CollectionUtils;
import prompts.PermissionRequester;
import icons.ColorResources;
import helpers.NearbyLookupTask;

@Instrumented
public class MapPickerActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener
{
    /**
     * Gives the zoom level at which tightestDiameter fills a screen widthDp wide at this latitude,
     * as log2(4.003E07 · cos(lat) · widthDp / (256 · diameter)). For example, at latitude 0 with
     * widthDp 360 and a diameter of 2000 this is log2(28146), about 14.78. Doubling the diameter
     * lowers the zoom by exactly 1.
     */
    public static float computeZoom(double tightestDiameter, double widthDp, double latitude) {
        // Mercator projection
        return (float) (Math.log(4.003E07 * Math.cos(latitude * Math.PI / 180.0) * widthDp / (256.0 * tightestDiameter)) / Math.log(2.0));
    }

    /**
     * Null until onMapReady runs, so buildSearchText falls back to the searchText field before
     * then.
     */
    public GoogleMap map;

    public SearchText searchText;
    /**
     * Counts the NearbyLookupTask launches; onCameraIdle stops launching them once this reaches 4.
     */
    public int retryCount;
    /**
     * Read together with addresses by onCameraIdle and buildSearchText: a camera centre within 500
     * of this point counts as already looked up.
     */
    public LatLng searchLatLng;
    public ArrayList<Address>  addresses;
    /**
     * The camera position last treated as a real move. onCameraIdle compares against it to decide
     * whether the label or lookup should count as changed.
     */
    public CameraPosition lastCameraPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_picker);

        // Saved state takes priority, so a recreated activity reopens at the area that
        // onSaveInstanceState stored under the same key, not at the original extras.
        Bundle bundle = savedInstanceState!=null ? savedInstanceState : getIntent().getExtras();
        // opened without a place (the destination list starts it with no extras): the map starts at the device's location
        searchText = bundle == null ? null : bundle.getParcelable("searchLocation");

        findViewById(R.id.btn_done).setOnClickListener(new ActionClickListener(this,6));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, once the map exists; until then map stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_map_picker, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.menu_my_location) {
            enableMyLocation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_my_location);
        // The "my location" item appears only while location cannot be used, as a way for the user
        // to turn it on.
        item.setVisible(!isLocationAvailable());
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * The narrowest span the map may show; it also sets the smallest radius written into the
     * label.
     */
    public double minRadiusMetres = 1000;

   @Override
    public final void onMapReady(final GoogleMap theMap)
    {
        map = theMap;
        map.setOnCameraIdleListener(this);
        map.setIndoorEnabled(false);

        UiSettings settings = map.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);

       // Without location permission this throws SecurityException, which is swallowed. The user
       // can still enable it later through the menu and enableMyLocation.
       try {
           map.setMyLocationEnabled(true);
       } catch (SecurityException x) {}

        CameraPosition lastPosition = null;
        lastCameraPosition = null;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // computeZoom works in density-independent pixels, so the pixel width is divided by
        // density.
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;

        // With a given place, zoom 15 is the default; a known radius overrides it so that the
        // whole circle (radius × 2) fits the screen width.
        if (searchText != null) {
            float zoom = 15;
            if (searchText.getRadiusMetres() != null) {
                double tightestDiameter = searchText.getRadiusMetres() *2;
                zoom = computeZoom(tightestDiameter,widthDp,searchText.getLatLng().latitude);
            }
            float minZoom = computeZoom(minRadiusMetres,widthDp,searchText.getLatLng().latitude);

            // Caps how far the user can zoom in, at the zoom where minRadiusMetres spans the
            // screen width.
            map.setMaxZoomPreference(minZoom);

            lastPosition = CameraPosition.fromLatLngZoom(searchText.getLatLng(), zoom);
            lastCameraPosition = lastPosition;
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(lastPosition);
            map.moveCamera(update);
        }
        else {
            Location location = null;
            try {
                LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                // Providers are tried in this order (network, passive, GPS), and the first
                // non-null last-known fix wins. Any failure leaves location null, which falls
                // through to the country view.
                for (String provider : new String[] {LocationManager.NETWORK_PROVIDER,LocationManager.PASSIVE_PROVIDER,LocationManager.GPS_PROVIDER}) {
                    location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        break;
                    }
                }
            } catch (Exception x) {}

            double[] latLngRad;
            if (location != null) {
                latLngRad = new double[] {location.getLatitude(),location.getLongitude(),minRadiusMetres};
            }
            else {
                // The fallback array is read as {latitude, longitude, radius}, the same layout as
                // the device-location array above. If it is null, the camera is not moved.
                latLngRad = AppContext.getConfig().getCountryLatLngRad();
            }
            if (latLngRad != null) {
                LatLng latLng = new LatLng(latLngRad[0], latLngRad[1]);

                double radius = latLngRad[2];

                double tightestDiameter = radius * 2;
                float zoom = computeZoom(tightestDiameter, widthDp, latLng.latitude);
                float minZoom = computeZoom(minRadiusMetres, widthDp, latLng.latitude);

                map.setMaxZoomPreference(minZoom);

                CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(latLng, zoom);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                // lastCameraPosition is set only for the country fallback. With a device fix it
                // stays null, so the first onCameraIdle counts as changed and the label follows
                // the real position.
                if (location == null) {
                    lastCameraPosition = cameraPosition;
                }
                map.moveCamera(update);
            }
        }
    }

    @Override
    public final void onCameraIdle()
    {
        CameraPosition position = map.getCameraPosition();
        // The camera counts as changed when the zoom moved by at least 0.1, or the centre moved at
        // least 500 as measured by DateUtils.distanceBetween, or there is no earlier position.
        // Smaller drifts keep the old reference.
        boolean zoomChanged = lastCameraPosition==null || Math.abs(position.zoom - lastCameraPosition.zoom) >= 0.1;
        boolean panned = lastCameraPosition==null || DateUtils.distanceBetween(position.target,lastCameraPosition.target) >= 500;
        boolean changed = zoomChanged || panned;
        if (changed) {
            lastCameraPosition = position;
        }

        LatLng target = position.target;

        Double dist = null;
        if (searchLatLng != null) {
            dist = DateUtils.distanceBetween(target,searchLatLng);
        }
        // A background lookup for the centre starts while fewer than 4 have been started and
        // either no lookup point exists or the centre is more than 500 from it. Otherwise, the
        // subtitle is rebuilt only for a real change.
        if (retryCount < 4 && (dist == null || dist > 500)) {
            retryCount++;
            AsyncTaskInstrumentation.execute(new NearbyLookupTask(this,target,changed), this, target);
        }
        else if (changed) {
            updateSearchLabel();
        }
    }

    @SuppressLint("DefaultLocale")
    public final void updateSearchLabel()
    {
        SearchText searchText = buildSearchText();
        if (searchText != null) {
            ArrayList<String> parts = new ArrayList<String>();
            // The subtitle is the auto-text pieces joined with ", ". It gets the "Within N km of"
            // prefix only when there is a real radius and the text is not a "Loading..."
            // placeholder.
            parts.addAll(CollectionUtils.toList(searchText.getAutoTextSplit()));
            Double radiusMetres = searchText.getRadiusMetres();
            String title = StringUtils.join(", ", parts, true);
            if (radiusMetres != null && radiusMetres!=Double.MAX_VALUE && !title.startsWith("Loading...")) {
                // The radius is raised to at least minRadiusMetres and then rounded to whole
                // kilometres. For example, 3500 gives "Within 4km of …" and 400 gives "Within 1km
                // of …".
                title = String.format("Within %.0fkm of %s", Math.max(minRadiusMetres, radiusMetres) / 1000, title);
            }
            getSupportActionBar().setSubtitle(title);
        }
        else {
            getSupportActionBar().setSubtitle("Not set");
        }
    }

    /**
     * Without coarse permission, this asks for both coarse and fine location under request code
     * 101, which onRequestPermissionsResult handles. If permission is held but no provider is
     * enabled, it shows the dialog that leads to location settings.
     */
    public final void enableMyLocation() {
        boolean perm = ColorResources.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!perm) {
            PermissionRequester.requestPermissions(101, this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }
        else if (map != null) {
            map.setMyLocationEnabled(true);
        }
        if (perm && !isLocationAvailable()) {
            showLocationUnavailableDialog();
        }
    }

    /**
     * True only when coarse permission is granted and the network or GPS provider is enabled. Any
     * exception from the location service gives false.
     */
    public final boolean isLocationAvailable() {
        boolean locAvail = false;
        boolean perm = ColorResources.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (perm) {
            try {
                LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                locAvail = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception x) {}
        }
        return locAvail;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case 101:
                // Only the first entry counts, and it must be the coarse permission and granted;
                // the fine-location result is not checked.
                boolean success = permissions.length > 0
                        && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (success) {
                    // Calling again now takes the granted path, which turns on the map's location
                    // layer or shows the settings dialog.
                    enableMyLocation();
                } else {
                    showLocationUnavailableDialog();
                }
                // Re-runs onPrepareOptionsMenu so that the "my location" item's visibility matches
                // the new state.
                invalidateOptionsMenu();
                break;
        }
    }

    public final void showLocationUnavailableDialog()
    {
        // Runtime permissions exist only from API M, so on older versions the dialog always points
        // to the location-source settings.
        final boolean noPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ColorResources.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(noPermission ? R.string.search_current_location_unavailable_no_permission : R.string.search_current_location_unavailable);
        builder.setPositiveButton(R.string.activity_usersettings, new DialogInterface.OnClickListener()
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent;
        if (noPermission) {
            // Without permission, the button opens this app's own settings page, where the
            // permission can be granted; otherwise it opens device location settings.
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        else {
            intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        startActivity(intent);
    }
});
builder.show();
    }

public final SearchText buildSearchText()
{
    // Before the map is ready, the place passed in or saved is returned unchanged.
    if (map == null) return searchText;

    CameraPosition position = map.getCameraPosition();
    LatLng target = position.target;

    Double dist = null;
    if (searchLatLng != null) {
        dist = DateUtils.distanceBetween(target, searchLatLng);
    }
    Address address = null;
    // The looked-up address is attached only when the centre is within 500 of searchLatLng. This
    // relies on addresses holding at least one entry whenever searchLatLng is set.
    if (dist != null && dist <= 500) {
        address = addresses.get(0);
    }

    double radiusMetres = Double.MAX_VALUE;
    if (map != null) {
        VisibleRegion region = map.getProjection().getVisibleRegion();
        // The radius is half the ground width of the bottom edge of the visible map, so zooming
        // out widens the search.
        radiusMetres = DateUtils.distanceBetween(region.nearLeft,region.nearRight)/2;
    }

    return SearchText.makeTargetLocation(target,radiusMetres,address);
}


    @Override
    public final void onResume()
    {
        super.onResume();
        // Refreshes the subtitle on every return to the screen, including the first show, before
        // any lookup has finished.
        updateSearchLabel();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current camera area under the key that onCreate reads back, so recreation
        // restores this view.
        outState.putParcelable("searchLocation",buildSearchText());
    }


}
