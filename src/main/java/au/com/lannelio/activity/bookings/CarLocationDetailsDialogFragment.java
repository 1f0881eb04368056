/*
 * Shows a dialog with the pickup or drop-off location of a booked car: a title, the location name,
 * the address, optional phone and map links, and an embedded map marker when coordinates exist.
 * Callers set the public car and isPickup fields before the dialog builds its view, because every
 * lifecycle method reads them through getSelectedLocation. The MapView is created, and receives
 * lifecycle calls, only when hasLocation is true, so that same check guards each call passed on to
 * it. onCreateView starts the asynchronous map load, onMapReady places the marker once the map
 * arrives, and onViewCreated binds the text after the layout exists.
 */
package au.com.lannelio.activity.bookings;

import util.StringUtils;
import util.ViewUtils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import au.com.lannelio.R;
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.CarLocation;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Car;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CarLocationDetailsDialogFragment extends AppCompatDialogFragment implements OnMapReadyCallback {

    public static final int DEFAULT_MODE = 0;

    /**
     * Booking car whose location is shown; it must be set before the view is created, since
     * getSelectedLocation dereferences it without a null check.
     */
    public Car car;
    /**
     * True selects the pickup location and false the drop-off location, for both the map and the
     * text rows.
     */
    public boolean isPickup;

    /**
     * Assigned in onCreateView; it stays hidden and receives no lifecycle calls when the chosen
     * location has no coordinates.
     */
    public MapView mapView;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Clears markers left by any earlier callback so only one marker is on the map.
        googleMap.clear();

        CarLocation location = getSelectedLocation();
        // Coordinates are checked again here; without them the map is hidden and none of the
        // interactive settings below are applied.
        if (location != null && location.getLatLng() != null) {
            mapView.setVisibility(View.VISIBLE);
            LatLng latLng = location.getLatLng();
            MarkerOptions options = new MarkerOptions().position(latLng);
            // The marker title is the supplier description when a supplier exists; otherwise the
            // marker has no title.
            if (car.getSupplier() != null) {
                options.title(car.getSupplier().getDescription());
            }
            googleMap.addMarker(options);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        }
        else {
            mapView.setVisibility(View.GONE);
            return;
        }

        // Showing the device location needs the location permission; if it is not granted, the
        // SecurityException is swallowed and the map still works.
        try {
            googleMap.setMyLocationEnabled(true);
        }
        catch (SecurityException ignored) {
        }

        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setAllGesturesEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setMapToolbarEnabled(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = (AppCompatDialog) super.onCreateDialog(savedInstanceState);
        // Removes the dialog's title bar so the layout's own title text is the only heading.
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_location_details_dialog, container, false);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener());

        mapView = view.findViewById(R.id.map_view);
        if (hasLocation()) {
            // Reads the same nested bundle key that onSaveInstanceState writes, so the map
            // restores its own state after recreation.
            Bundle mapViewBundle = savedInstanceState != null
                    ? savedInstanceState.getBundle("MapViewBundleKey")
                    : null;
            mapView.onCreate(mapViewBundle);
            mapView.getMapAsync(this);
        }
        else {
            mapView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated because it reads views through getView(), which is null
        // until onCreateView has returned.
        bindLocationDetails();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (hasLocation()) {
            mapView.onStart();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (hasLocation()) {
            mapView.onResume();
        }
    }

    @Override
    public final void onPause() {
        // The map is paused and destroyed before the fragment, the reverse of start and resume,
        // where the fragment runs first.
        if (hasLocation()) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (hasLocation()) {
            mapView.onStop();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (hasLocation()) {
            // Reuses an existing nested bundle under the key so the MapView writes into the entry
            // that onCreateView reads back.
            Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle("MapViewBundleKey", mapViewBundle);
            }
            mapView.onSaveInstanceState(mapViewBundle);
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        if (hasLocation()) {
            mapView.onLowMemory();
        }
    }

    @Override
    public final void onDestroy() {
        if (hasLocation()) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    public final CarLocation getSelectedLocation() {
        // Returns null when the car has no location for the chosen side.
        return isPickup ? car.getPickup() : car.getDropOff();
    }

    public final boolean hasLocation() {
        CarLocation location = getSelectedLocation();
        // Example: a drop-off with a name but no LatLng gives false, so the map stays hidden while
        // the text rows are still bound.
        return location != null && location.getLatLng() != null;
    }

    public final void bindLocationDetails() {
        binding.ViewBinder binder = new a6.RootViewBinder(getView());

        String title = car.getSupplier() != null ? car.getSupplier().getDescription() : null;
        // Falls back to a pick-up or drop-off heading string when the supplier is missing or its
        // description is blank.
        if (StringUtils.isBlank(title)) {
            title = getString(isPickup
                ? R.string.car_location_search_title_pick_up : R.string.car_location_search_title_drop_off);
        }
        // select picks the target view and the following call sets its content; the same pattern
        // repeats for each row below.
        binder.select(R.id.text1);
        binder.setText(title);

        CarLocation location = getSelectedLocation();
        if (location == null) {
            binder.select(R.id.location_name);
            // Without a location, pickup shows the car's pickup type short name while drop-off
            // shows the literal Unknown, and the map link is hidden.
            binder.setText(isPickup ? car.getPickupTypeShortName() : "Unknown");
            binder.select(R.id.car_address);
            binder.setText("Location details unavailable");
            binder.select(R.id.car_map_link);
            binder.hide();
        }
        else {
            binder.select(R.id.location_name);
            binder.setText(location.getLocationName());

            ViewUtils.SpanTextBuilder addressBuilder = new ViewUtils.SpanTextBuilder();
            // The address row is a bold localized label followed by the formatted address.
            addressBuilder.addStyled(getString(R.string.form_address) + ": ", ViewUtils.boldStyle());
            addressBuilder.add(location.formatAddress());
            binder.select(R.id.car_address);
            binder.setSpanned(addressBuilder);

            TextView v;
            binder.select(R.id.car_map_link);
            v = (TextView) binder.view;
            // A blank URL hides the map link; otherwise tapping it opens the URL.
            if (StringUtils.isBlank(location.getLocationUrl())) {
                v.setVisibility(View.GONE);
            }
            else {
                v.setOnClickListener(new MapClickListener(location));
            }

            // The phone row is filled only when a phone exists; LinkMovementMethod is what makes
            // the tel anchor in the HTML respond to taps.
            if (!StringUtils.isBlank(location.getLocationPhone())) {
                binder.select(R.id.car_phone);
                v = (TextView) binder.view;
                v.setMovementMethod(LinkMovementMethod.getInstance());
                String html = "<b>Phone number:</b> <a href=\"tel:/" + location.getLocationPhone() + "\">" + location.getLocationPhone() + "</a>";
                v.setText(ViewUtils.fromHtml(html));
            }
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getDialog().dismiss();
        }
    }

    class MapClickListener implements View.OnClickListener {

        private CarLocation location;

        MapClickListener(CarLocation location) {
            this.location = location;
        }

        @Override
        public void onClick(View v) {
            // The URL is checked again at tap time, so a blank URL does nothing.
            if (!StringUtils.isBlank(location.getLocationUrl())) {
                // ACTION_VIEW hands the URL to whichever installed app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location.getLocationUrl()));
                startActivity(intent);
            }
        }
    }
}
