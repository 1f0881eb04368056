/*
 * Shows one booked flight journey in three swipeable tabs, with a footer offering online check-in
 * and flight-status tracking. onCreate reads the journey and tracker subscriptions from Intent
 * extras and decides which footer buttons appear. It then builds the pager, whose adapter creates
 * each tab fragment from the same Intent arguments. buildSegmentStatuses classifies each segment
 * by its subscription and departure time, and both footer buttons route to handleFooterClick,
 * which either opens the check-in link or lists the segment statuses in a dialog. The two action
 * bar style methods set showCloseButton and refresh the menu so that the close item follows it.
 */
package au.com.lannelio.activity.bookings;

import util.ViewUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.flights.SiloFlightLegDetailFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.generated.dto;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.MyBookingsFlightMappers;
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment;

import collections.CollectionUtils;

import c0.TabTypes;

import com.google.android.material.tabs.TabLayout;

import g5.FragmentStatePagerAdapterBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import v4.SegmentFilter;

public class FlightBookingActivity extends BaseActivity {

    public static final int DEFAULT_TAB = 0;

    /**
     * Assigned in onCreate; onBackPressed still checks them for null before use.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public PagerAdapter pagerAdapter;

    /**
     * Comes from the flightTrackerSubscriptions extra and may be null, in which case no segment
     * gets a subscription.
     */
    public List<dto.CustomerFlightTrackerSubscriptionResult> trackerSubscriptions;
    public FlightJourney flightJourney;
    /**
     * True while the last flight's arrival time is still in the future.
     */
    public boolean canCheckIn;

    /**
     * Read by onPrepareOptionsMenu to show or hide the close item.
     */
    public boolean showCloseButton;

    /**
     * Static dispatcher shared by both footer listeners; it branches on the id of the clicked
     * view.
     */
    public static void handleFooterClick(FlightBookingActivity activity, View v) {
        switch (v.getId()) {
            case R.id.button_online_checkin:
                // Opens the check-in link from app config in whichever app handles ACTION_VIEW.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_onlinecheckin))));
                break;
            case R.id.button_flight_status:
                // Statuses are rebuilt at click time, so they are measured against the clock at
                // the moment of the tap.
                ArrayList<SegmentStatus> segmentStatuses = activity.buildSegmentStatuses();
                final CharSequence[] items = new CharSequence[segmentStatuses.size()];
                for (int i = 0; i < segmentStatuses.size(); i++) {
                    SegmentStatus status = segmentStatuses.get(i);
                    ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
                    // Each row starts with the flight number followed by the departure and arrival
                    // airport codes in parentheses.
                    sb.add(String.format("%s (%s > %s)", status.flightNumber, status.departureCode, status.arrivalCode));
                    // Segments that can't be tracked get a second line at two-thirds size: the
                    // long unavailable text for past or future flights, the short one for segments
                    // without a departure time. The whole row is then tinted with the secondary
                    // text colour.
                    if (status.status != SegmentStatus.STATUS_TRACKABLE) {
                        sb.append('\n');
                        switch (status.status) {
                            case SegmentStatus.STATUS_PAST_FLIGHT:
                            case SegmentStatus.STATUS_FUTURE_FLIGHT:
                                sb.addStyled(activity.getString(R.string.flight_group_status_unavailable_long), new RelativeSizeSpan(0.66666666666666666666666667f));
                                break;
                            default:
                                sb.addStyled(activity.getString(R.string.flight_group_status_unavailable), new RelativeSizeSpan(0.66666666666666666666666667f));
                                break;
                        }
                        sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.body_text_2)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    items[i] = sb;
                }

                FlightStatusDialogListener listener = new FlightStatusDialogListener(activity, segmentStatuses);
                // With a single segment the picker is skipped and the listener is called directly
                // for index 0 with a null dialog.
                if (segmentStatuses.size() == 1) {
                    listener.onClick(null, 0);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.flight_status_track);
                    builder.setItems(items, listener);
                    builder.show();
                }
                break;
        }
    }

    @Override
    public final void applyLightActionBar() {
        if (isActivityUnavailable()) return;
        ActionBar actionBar = getActionBarCompat();
        // Clears home, up and custom display so the bar shows no up arrow; the close menu item is
        // the way out instead.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.body_text_1_inverse));
        showCloseButton = true;
        refreshOptionsMenu();
    }

    @Override
    public final void applyHighlightActionBar() {
        if (isActivityUnavailable()) return;
        // Turns on home, up and title while clearing custom views, then hides the close item.
        getActionBarCompat().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBarCompat().setBackgroundDrawable(getResources().getDrawable(R.color.theme_highlight));
        showCloseButton = false;
        refreshOptionsMenu();
    }

    @Override
    public final void onBackPressed() {
        if (pagerAdapter != null && viewPager != null) {
            // Back is swallowed while the current tab's fragment reports it is not searchable;
            // only otherwise does the default back handling run.
            if (viewPager.getCurrentItem() >= 0 && !((BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).isSearchable()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The journey extra is mapped and indexed at once, so it must be present and hold at least
        // one flight.
        flightJourney = (FlightJourney)getIntent().getSerializableExtra("flightGroupData");
        trackerSubscriptions = (List<dto.CustomerFlightTrackerSubscriptionResult>)getIntent().getSerializableExtra("flightTrackerSubscriptions");
        BaseFlightGroup flightGroup = MyBookingsFlightMappers.mapFlightGroup(flightJourney);
        // Example: if the last flight lands tomorrow, canCheckIn is true; once it has landed, the
        // check-in button is made invisible.
        canCheckIn = flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getArrival().getTime().after(new Date());

        setContentView(R.layout.activity_flight_booking);

        View view;
        view = findViewById(R.id.button_flight_status);
        view.setOnClickListener(new FlightStatusClickListener());
        // Tracking is offered when at least one segment has a tracked subscription or a known
        // departure time.
        boolean permitTracking = CollectionUtils.any(buildSegmentStatuses(),
                status -> status.status != SegmentStatus.STATUS_RESULT_UNAVAILABLE);
        // INVISIBLE still reserves the button's space; the footer as a whole is removed with GONE
        // only when neither button applies.
        view.setVisibility(permitTracking ? View.VISIBLE : View.INVISIBLE);

        view = findViewById(R.id.button_online_checkin);
        view.setOnClickListener(new CheckinClickListener());
        view.setVisibility(canCheckIn ? View.VISIBLE : View.INVISIBLE);

        view = findViewById(R.id.footer_container);
        view.setVisibility(permitTracking || canCheckIn ? View.VISIBLE : View.GONE);

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        tabLayout = (TabLayout)findViewById(R.id.tabs);

        pagerAdapter = new PagerAdapter(getFragmentManagerCompat());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Also sets showCloseButton, so the close item appears from the start.
        applyLightActionBar();

        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
        // The title is coloured with the highlight colour through a span rather than a theme.
        sb.addStyled(getString(R.string.flight_silo_leg_detail_title), new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
        getActionBarCompat().setTitle(sb);
        getActionBarCompat().setSubtitle(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);

        MenuItem item = menu.findItem(R.id.menu_close);
        // The icon is wrapped with DrawableCompat before tinting, and the wrapped drawable is put
        // back on the item.
        Drawable icon = androidx.core.graphics.drawable.DrawableCompat.wrap(item.getIcon());
        icon.setTint(0xFFBFBFBF);
        item.setIcon(icon);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_close:
                // Close behaves like Back, so it is subject to the same searchable check.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_close).setVisible(showCloseButton);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Builds one status per segment in journey order, each classified against the same now.
     */
    public final ArrayList<SegmentStatus> buildSegmentStatuses() {
        long now = System.currentTimeMillis();
        ArrayList<SegmentStatus> segmentStatuses = new ArrayList<SegmentStatus>();
        for (Segment segment : flightJourney.getSegments()) {
            SegmentStatus status = new SegmentStatus();
            segmentStatuses.add(status);

            status.departureCode = segment.getDeparture().getAirportCode();
            status.arrivalCode = segment.getArrival().getAirportCode();
            status.flightNumber = segment.getFlightNumberFormatted();

            if (trackerSubscriptions != null) {
                dto.CustomerFlightTrackerSubscriptionResult match = null;
                for (dto.CustomerFlightTrackerSubscriptionResult subscription : trackerSubscriptions) {
                    // Subscriptions are matched to the segment by component id; the first match
                    // wins, and no match leaves the subscription null.
                    if (subscription.ComponentID.intValue() == flightJourney.getSegmentComponentId(segment)) {
                        match = subscription;
                        break;
                    }
                }
                status.subscription = match;
            }

            // Order matters: a subscription with a flight id wins over any time check, and the
            // time window is only consulted when that fails.
            if (status.subscription != null && status.subscription.FaFlightID != null) {
                status.status = SegmentStatus.STATUS_TRACKABLE;
            }
            else if (segment.getDeparture().getTimeUtc() != null) {
                long timeMillis = segment.getDeparture().getTimeUtc().getTime();
                // A departure within 24 hours either side of now is trackable. Example: 10 hours
                // ago or 20 hours ahead is trackable, 30 hours ahead is future, 30 hours ago is
                // past.
                if (Math.abs(timeMillis - now) < 24 * 60 * 60 * 1000) {
                    status.status = SegmentStatus.STATUS_TRACKABLE;
                }
                else if (timeMillis > now) {
                    status.status = SegmentStatus.STATUS_FUTURE_FLIGHT;
                }
                else {
                    status.status = SegmentStatus.STATUS_PAST_FLIGHT;
                }
            }
            else {
                // With neither a tracked subscription nor a departure time, the segment counts as
                // unavailable and does not, on its own, enable the tracking button.
                status.status = SegmentStatus.STATUS_RESULT_UNAVAILABLE;
            }
        }
        return segmentStatuses;
    }

    /**
     * Holder for one row of the status dialog; status takes one of the four constants.
     */
    public final class SegmentStatus {
        public static final int STATUS_RESULT_UNAVAILABLE = 0;
        public static final int STATUS_PAST_FLIGHT = 1;
        public static final int STATUS_TRACKABLE = 2;
        public static final int STATUS_FUTURE_FLIGHT = 3;

        public dto.CustomerFlightTrackerSubscriptionResult subscription;
        public String departureCode;
        public String arrivalCode;
        public String flightNumber;
        public int status;
    }

    public final class PagerAdapter extends FragmentStatePagerAdapterBase {

        /**
         * Tab type for each position; the tab count is the array length.
         */
        public int[] tabTypes;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            tabTypes = TabTypes.createTypes(3);
        }

        @Override
        public final int getCount() {
            return tabTypes.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            int type = tabTypes[position];
            return TabTypes.title(type);
        }

        @Override
        public final BaseFragment createFragment(int position) {
            BaseFragment fragment = null;
            int type = tabTypes[position];

            // Arguments start from the activity's Intent extras and are then adjusted for each
            // tab.
            Bundle arguments = argumentsFromIntent(getIntent());
            switch (TabTypes.toIndex(type)) {
                case 0:
                    // The leg detail tab gets the mapped flight group in my-trips mode, the
                    // booking provider as a one-element list, the segments collected through
                    // SegmentFilter(0), and the id of the first fare.
                    fragment = new SiloFlightLegDetailFragment();
                    FlightGroup flightGroup = MyBookingsFlightMappers.mapFlightGroup(flightJourney);
                    arguments.putSerializable("flightGroup", flightGroup);
                    arguments.putSerializable("viewMode", SiloFlightLegDetailFragment.ViewMode.MY_TRIPS);
                    arguments.putSerializable("providerBookingResponses", CollectionUtils.toList(new BookingSource[]{flightJourney.getProvider()}));
                    arguments.putStringArrayList("cancelledStatuses", CollectionUtils.collect(flightJourney.getSegments(), new SegmentFilter(0)));
                    // The mapped group must have at least one fare for this lookup to succeed.
                    arguments.putLong("fareIndexNo", flightGroup.getFares().get(0).getFareId());
                    break;
                case 1:
                    fragment = new TravellersFragment();
                    break;
                case 2:
                    fragment = new AirportsFragment();
                    // The airports tab has the passenger and tracker extras removed from its
                    // arguments.
                    arguments.remove("passengerData");
                    arguments.remove("flightTrackerSubscriptions");
                    break;
            }

            fragment.setArguments(arguments);

            return fragment;
        }
    }

    private final class CheckinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Delegates to the shared static handler, which recognizes this view by its id.
            handleFooterClick(FlightBookingActivity.this, v);
        }
    }

    private final class FlightStatusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same delegation as check-in; the view id picks the status branch.
            handleFooterClick(FlightBookingActivity.this, v);
        }
    }
}
