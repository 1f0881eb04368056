/*
 * Shows hotel search results as clustered markers on a Google map and works out whether the camera
 * has left the area that was searched. The map arrives asynchronously and setup also needs the
 * fragment to be resumed, so setupClusterManager runs from onResume and from onMapReady and goes
 * further only once a map is present; it creates the ClusterManager once, then fills it through
 * updateMarkers. While the fragment is resumed, a DataSetObserver on the host HotelResultsActivity
 * syncs the markers whenever the visible hotels change, comparing them with the markers already
 * clustered. Camera moves set needsSearch and then the activity refreshes its footer.
 */
package au.com.lannelio.activity.hotels;

import util.StringUtils;
import util.ViewUtils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.FragmentCallback;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.SquareTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import au.com.lannelio.models.hotels.HotelSearch;
import v4.OfferCallback;

public class HotelResultsMapFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    // region Inner Classes
    public static final class HotelMarker implements ClusterItem {

        // region Fields
        public HotelSummaryData hotel;
        // endregion

        // region Properties
        @Override
        public final LatLng getPosition() {
            // The clustering library places the item at this position; updateMarkers only adds
            // hotels whose location is valid.
            return hotel.getLocation();
        }

        @Override
        public final String getTitle() {
            return hotel.getName();
        }

        @Override
        public final Float getZIndex() {
            return null;
        }

        @Override
        public final String getSnippet() {
            // The snippet reads "From" and the lead room's amount payable now, formatted as a
            // price.
            return String.format("From %s", StringUtils.formatPrice(true, hotel.getLeadRoom().payableNow));
        }
        // endregion

        // region Constructor
        public HotelMarker(HotelSummaryData _hotel) {
            hotel = _hotel;
        }
        // endregion

        // region Overrides
        @Override
        public final boolean equals(Object o) {
            // Equality and hash follow the wrapped hotel, so a fresh HotelMarker built in
            // updateMarkers matches the marker already clustered for the same hotel; the
            // add/remove comparison there depends on this.
            return (o instanceof HotelMarker && hotel.equals(((HotelMarker) o).hotel));
        }

        @Override
        public final int hashCode() {
            return hotel.hashCode();
        }
        // endregion
    }

    /**
     * Single hotels get a pin drawable; clusters get a round badge with a count label drawn by an
     * IconGenerator.
     */
    public final class MarkerRenderer extends DefaultClusterRenderer<HotelMarker> {

        // region Fields
        public final IconGenerator iconGenerator;
        public ShapeDrawable selectedDrawable;
        /**
         * Badge bitmaps keyed by cluster-size bucket, so every cluster that falls in the same
         * bucket reuses one bitmap instead of drawing a new one.
         */
        public SparseArray<BitmapDescriptor> iconCache = new SparseArray<>();
        // endregion

        // region Constructor
        public MarkerRenderer(GoogleMap map, ClusterManager<HotelMarker> clusterManager) {
            super(HotelResultsMapFragment.this.getContext(), map, clusterManager);

            Context context = HotelResultsMapFragment.this.getContext();
            iconGenerator = new IconGenerator(context);
            SquareTextView squareTextView = new SquareTextView(HotelResultsMapFragment.this.getContext());

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            squareTextView.setLayoutParams(layoutParams);
            // IconGenerator.makeIcon(text) writes its text into the child with id amu_text, so the
            // content view needs that id or the badges would have no label.
            squareTextView.setId(R.id.amu_text);

            int r6dp = ViewUtils.dpToPx(6);
            squareTextView.setPadding(r6dp, r6dp, r6dp, r6dp);
            iconGenerator.setContentView(squareTextView);
            // style the generator's text view, if it has one
            TextView textView = squareTextView;
            if (textView != null)
                textView.setTextAppearance(context, R.style.HotelMarkerTextAppearance);

            // The badge background puts a coloured oval over a white one, inset 3 dp on every
            // side, which leaves a 3 dp white ring around the filled centre.
            selectedDrawable = new ShapeDrawable(new OvalShape());
            selectedDrawable.getPaint().setColor(getResources().getColor(R.color.pl_active_filter));

            ShapeDrawable transparentDrawable = new ShapeDrawable(new OvalShape());
            transparentDrawable.getPaint().setColor(Color.WHITE);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{transparentDrawable, selectedDrawable});
            int r3dp = ViewUtils.dpToPx(3);
            layerDrawable.setLayerInset(1, r3dp, r3dp, r3dp, r3dp);
            iconGenerator.setBackground(layerDrawable);
        }
        // endregion

        @Override
        public final void onBeforeClusterItemRendered(HotelMarker item, MarkerOptions markerOptions) {
            // Hotels flagged as having a special get their own pin drawable.
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(
                    item.hotel.getHasSpecial()
                            ? R.drawable.map_pin_special
                            : R.drawable.map_pin);
            markerOptions.icon(icon);
        }

        @Override
        public final void onBeforeClusterRendered(Cluster<HotelMarker> cluster, MarkerOptions markerOptions) {
            // getBucket maps the cluster size to a bucket and getClusterText turns that bucket
            // into the label, so the cache holds one entry per bucket rather than one per cluster
            // size.
            int bucket = getBucket(cluster);
            BitmapDescriptor descriptor = iconCache.get(bucket);
            if (descriptor != null) {
                markerOptions.icon(descriptor);
                return;
            }
            final Bitmap bitmap = iconGenerator.makeIcon(getClusterText(bucket));
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            iconCache.put(bucket, descriptor);

            markerOptions.icon(descriptor);
        }
    }
    // endregion

    // region Fields
    public String searchId;
    /**
     * Set on every camera change: true only when the current window has results and the camera
     * target lies outside the searched area.
     */
    public boolean needsSearch;
    public GoogleMap googleMap;
    public ClusterManager<HotelMarker> clusterManager;
    /**
     * Registered in onResume and dropped in onPause, so the data-change sync runs only while the
     * fragment is resumed.
     */
    public DataSetObserver adapterObserver;
    // endregion

    // region Overrides
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names the session's search window that onCameraChange looks up for the search-area test.
        searchId = getArguments().getString("lannelio.appSearchWindowID");
        // onMapReady can come before or after onResume; both paths call setupClusterManager, so
        // setup happens in either order.
        getMapAsync(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        adapterObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // The camera is fitted only when the map had no markers yet, so later data changes
                // do not move the camera away from where the user has put it.
                boolean hasMarkers = getClusterItems().size() > 0;
                updateMarkers(((HotelResultsActivity) getActivity()).getVisibleHotels(), !hasMarkers, false);
            }

            @Override
            public void onInvalidated() {
            }
        };
        ((HotelResultsActivity) getActivity()).resultsObservable.registerObserver(adapterObserver);

        // Also runs on every resume; the cluster manager is created only once and the later calls
        // just refresh the markers.
        setupClusterManager();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Observable.unregisterObserver throws if the observer is not registered, so the field is
        // checked and cleared to avoid unregistering twice.
        if (adapterObserver != null) {
            ((HotelResultsActivity) getActivity()).resultsObservable.unregisterObserver(adapterObserver);
            adapterObserver = null;
        }
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        googleMap = map;
        // If the map arrives before the fragment is resumed, setup is left for onResume.
        if (isResumed())
            setupClusterManager();
    }
    // endregion

    // region Functions

    public final Collection<HotelMarker> getClusterItems() {
        // Gives an empty list until the cluster manager and its algorithm exist, so callers can
        // count markers without null checks.
        return (clusterManager != null && clusterManager.getAlgorithm() != null && clusterManager.getAlgorithm().getItems() != null)
                ? clusterManager.getAlgorithm().getItems()
                : Collections.<HotelMarker>emptyList();
    }

    public final void setupClusterManager() {
        if (googleMap == null)
            return;

        // The my-location layer needs location permission; without it the SecurityException is
        // caught and setup continues without the layer.
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException se) {
        }
        googleMap.setOnCameraChangeListener(this);
        UiSettings settings = googleMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        settings.setZoomControlsEnabled(false);

        // The cluster manager, its renderer and its map listeners are created once; later calls
        // skip this block.
        if (clusterManager == null) {
            clusterManager = new ClusterManager<HotelMarker>(getContext(), googleMap);
            // The cluster manager takes camera-idle events so it reclusters at the new zoom, and
            // marker and info-window taps so it can pass them to the cluster and item listeners
            // set below.
            googleMap.setOnCameraIdleListener(clusterManager);
            googleMap.setOnMarkerClickListener(clusterManager);
            googleMap.setOnInfoWindowClickListener(clusterManager);

            // click listeners, also handed to the current renderer
            clusterManager.setOnClusterClickListener(new FragmentCallback(this, 2));
            clusterManager.setOnClusterItemInfoWindowClickListener(new OfferCallback(this, 1));

            // replace the renderer: detach the old one, then attach ours with the same listeners
            clusterManager.setRenderer(new MarkerRenderer(googleMap, clusterManager));

            clusterManager.cluster();
        }

        // the search area is worked out here but not applied to the camera
        HotelSearch searchWindow = ((HotelResultsActivity) getActivity()).searchWindow;
        if (searchWindow != null && !searchWindow.emptyResults()) {
            HotelSearchRequest searchRequest = searchWindow.searchRequest;
            if (searchRequest.isLocationValid()) {
                LatLng centre = new LatLng(searchRequest.getLatitude(), searchRequest.getLongitude());
                int radius = searchRequest.getRadius().intValue();
            } else if (searchRequest.isLocationValid()) {
                LatLngBounds bounds = searchWindow.getBounds();
                float[] results = new float[1];
                LatLng centre = bounds.getCenter();
                LatLng northeast = bounds.northeast;
                Location.distanceBetween(
                        northeast.latitude,
                        northeast.longitude,
                        centre.latitude,
                        centre.longitude,
                        results);
                float northeastMetres = results[0];
                LatLng southwest = bounds.southwest;
                Location.distanceBetween(
                        southwest.latitude,
                        southwest.longitude,
                        centre.latitude,
                        centre.longitude,
                        results);

                float radiusMetres = Math.min(northeastMetres, results[0]);
            }
        }

        // As in the observer, the camera is fitted only when no markers exist yet.
        updateMarkers(((HotelResultsActivity) getActivity()).getVisibleHotels(), (getClusterItems().size() == 0), false);
    }

    public final void updateMarkers(ArrayList<HotelSummaryData> hotels, boolean adjustCamera, boolean animateCamera) {

        // Does nothing until both the map and the cluster manager exist, so data changes that come
        // earlier are dropped and the first full sync happens in setupClusterManager.
        if (googleMap == null || clusterManager == null)
            return;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        ArrayList<HotelMarker> allMarkers = new ArrayList<>();
        // A snapshot copy, because the algorithm's own item collection changes while items are
        // added and removed below.
        Collection<HotelMarker> existingMarkers = new ArrayList<>(getClusterItems());
        for (HotelSummaryData result : hotels) {
            HotelMarker newMarker = new HotelMarker(result);
            allMarkers.add(newMarker);
            // A hotel without a valid location is still put in allMarkers, so an existing marker
            // for it is not removed, but no new marker is added for it and it does not widen the
            // bounds.
            if (result.isLocationValid()) {
                builder.include(result.getLocation());
                if (!existingMarkers.contains(newMarker)) {
                    // Each change to the algorithm takes its lock, the same lock the clustering
                    // library holds while it clusters.
                    clusterManager.getAlgorithm().lock();
                    try {
                        clusterManager.getAlgorithm().addItem(newMarker);
                    } finally {
                        clusterManager.getAlgorithm().unlock();
                    }
                }
            }
        }
        for (HotelMarker marker : existingMarkers) {
            if (!allMarkers.contains(marker)) {
                clusterManager.getAlgorithm().lock();
                try {
                    clusterManager.getAlgorithm().removeItem(marker);
                } finally {
                    clusterManager.getAlgorithm().unlock();
                }
            }
        }
        // Reclusters once after all additions and removals, rather than after each one.
        clusterManager.cluster();
        LatLngBounds bounds = null;
        // The camera fits all the included locations with 15 dp of padding. If fitting throws, for
        // example because builder.build finds no points, a move to zoom 15 at the bounds' centre
        // is tried instead, and a failure of that move is ignored.
        if (adjustCamera) {
            try {
                bounds = builder.build();
                int r15dp = ViewUtils.dpToPx(15);
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, r15dp);
                if (animateCamera)
                    googleMap.animateCamera(cu);
                else
                    googleMap.moveCamera(cu);
            } catch (Exception ex) {
                try {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 15f));
                } catch (Exception ex2) {
                }
            }
        }
    }

    public final void setMapBottomPadding(int newBottomPadding) {
        if (getView() == null || googleMap == null)
            return;
        // Bottom padding is the view height minus the argument: with a 1000 px view and
        // newBottomPadding 600 the padding is 400 px, so markers are fitted into the top 600 px,
        // and the camera then animates to the new fit.
        googleMap.setPadding(0, 0, 0, getView().getHeight() - newBottomPadding);
        updateMarkers(((HotelResultsActivity) getActivity()).getVisibleHotels(), true, true);
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {

        // Camera events that arrive while the fragment is not resumed are ignored and leave
        // needsSearch as it was.
        if (!isResumed())
            return;

        HotelSearch currentWindow = ((HotelResultsActivity) getActivity()).searchWindow;
        // Two windows are used: the activity's current one decides whether there are results at
        // all, and the session's window for searchId gives the key for the area test; if the
        // session has no such window, a null key is passed.
        HotelSearch searchWindow = AppSession.instance.searchWindowManager.getSearchWindow(searchId);
        String windowKey = (searchWindow != null)
                ? searchWindow.key
                : null;

        // no new search without results, or while the camera stays inside the searched area
        boolean needsSearch = true;
        if (currentWindow == null || currentWindow.emptyResults()) {
            needsSearch = false;
        } else if (AppSession.instance.searchWindowManager.isWithinSearchArea(
                searchId,
                windowKey,
                cameraPosition.target.latitude,
                cameraPosition.target.longitude)) {
            needsSearch = false;
        }
        // The field is updated on every handled camera change, and then the host activity
        // refreshes its footer.
        this.needsSearch = needsSearch;
        ((HotelResultsActivity) getActivity()).updateFooter();
    }

    // endregion
}
