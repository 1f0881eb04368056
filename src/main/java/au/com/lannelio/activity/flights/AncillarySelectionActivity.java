/*
 * Shows a pager with one page per flight, where the user picks extras or, when the launching
 * intent's action is "SelectSeats", seats. onCreate reads the window id and quote from the intent
 * and takes passenger types from the first flight search for that window, or else from the first
 * package search. It then restores the groups from saved state or the intent, or builds baggage
 * groups from the quote. The nested adapter flattens every group's flight list into one run of
 * pages, and positionToIndices and indexOfFlight convert between page positions and {group,
 * flight} pairs. In extras mode, picking a flight starts this same activity in seat mode with
 * request code 61, and a RESULT_OK reply replaces the groups.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.BaseFragmentPagerAdapter;
import au.com.lannelio.R;
import au.com.lannelio.activity.ActionClickListener;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.SignupRequestFilter;
import au.com.lannelio.activity.account.AncillaryKeyMapper;
import au.com.lannelio.activity.account.AnonymousPassengerMapper;
import au.com.lannelio.activity.account.PassengerNumberMapper;
import au.com.lannelio.activity.account.PassengerSeatsMapper;
import au.com.lannelio.activity.account.SeatKeyMapper;
import au.com.lannelio.activity.account.TabArrowClickListener;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.ui.views.AutoSelectingTabLayout;
import au.com.lannelio.ui.views.NonSwipeableViewPager;
import binding.BaseViewBinder;
import binder.FormBinder;
import au.com.lannelio.models.flights.FlightAncillaryGroup;
import flightsearch.FlightSearch;
import lists.ListUtils;
import icons.ColorResources;
import listeners.FlightItemMapper;
import listeners.PassengerMapper;
import listeners.SaveDialogListener;
import tabs.NavigationArrowEnablingTabSelectionListener;
import collections.CollectionUtils;
import util.StringUtils;
import util.ViewUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AncillarySelectionActivity extends BaseActivity implements FlightSelectionListener {
    public AutoSelectingTabLayout tabLayout;
    public QuoteBookingResponseV4 quoteBookingResponse;
    public ArrayList<FlightAncillaryGroup> flightAncillaryGroups;
    public AncillaryPagerAdapter adapter;
    public ViewPager pager;
    public Enums.PassengerType[] passengerTypes;
    public String appSearchWindowId;

    /**
     * Checks the window's flight searches in order and skips those with empty results. It returns
     * the first non-null name from cityCodeToNames. Only if none gives a name does it fall back to
     * AirportLookup.
     */
    public static String findAirportName(String windowId, String cityCode) {
        for (FlightSearch flightSearch : AppSession.instance.flightSearches.getForWindow(windowId)) {
            if (!flightSearch.emptyResults()) {
                String name = flightSearch.cityCodeToNames(cityCode);
                if (name != null) {
                    return name;
                }
            }
        }
        return AirportLookup.lookup(cityCode, true).getAirport();
    }

    /**
     * The mode depends only on the intent action, which onFlightSelected sets when it starts the
     * seat screen. The layout, title, fragment type, done handling and result all branch on it.
     */
    public final boolean isSeatSelection() {
        return "SelectSeats".equals(getIntent().getAction());
    }

    @Override
    public final boolean isAncillaryEnabled() {
        return true;
    }

    @Override
    public final FlightAncillaryGroup getAncillaryGroup(int index) {
        return this.flightAncillaryGroups.get(index);
    }

    @Override
    public final QuoteBookingResponseV4 getQuoteBookingResponse() {
        return this.quoteBookingResponse;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(isSeatSelection() ? R.layout.activity_seat_selection : R.layout.activity_ancillary_selection);
        setTitle(isSeatSelection() ? R.string.activity_seat_selection : R.string.activity_ancillary_selection);
        this.appSearchWindowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
        this.quoteBookingResponse = (QuoteBookingResponseV4) getIntent().getSerializableExtra("lannelio.QuoteBookingResponse");
        // When shouldAbort is true, setup stops after the layout and title are set, so pager,
        // tabLayout and adapter stay null.
        if (shouldAbort()) {
            return;
        }
        ArrayList<FlightSearch> flightSearches = AppSession.instance.flightSearches.getForWindow(this.appSearchWindowId);
        List<PackageSearch> packageSearches = AppSession.instance.packageSearches.getPackageSearchListForWindow(this.appSearchWindowId);
        // A flight search takes precedence, and the package search is consulted only when no
        // flight search gave passenger types. With neither, setup returns before the pager exists,
        // which leaves adapter null for onBackPressed.
        if (flightSearches.size() > 0) {
            this.passengerTypes = flightSearches.get(0).request.PassengerNumbers.enumerate();
        }
        if (this.passengerTypes == null && packageSearches.size() > 0) {
            this.passengerTypes = packageSearches.get(0).getRequest().toPassengerNumbers().enumerate();
        }
        if (this.passengerTypes == null) {
            return;
        }
        // Saved state wins over the intent, so edits made on the screen survive recreation. A
        // fresh start uses the intent extra, which seat mode receives from onFlightSelected. With
        // neither, baggage groups are built from the quote.
        if (bundle != null) {
            this.flightAncillaryGroups = (ArrayList<FlightAncillaryGroup>) bundle.getSerializable("lannelio.FlightAncillaryGroups");
        } else {
            this.flightAncillaryGroups = (ArrayList<FlightAncillaryGroup>) getIntent().getSerializableExtra("lannelio.FlightAncillaryGroups");
        }
        if (this.flightAncillaryGroups == null) {
            this.flightAncillaryGroups = FlightAncillaryGroup.buildBaggageGroupsFromFlightItemData(this.appSearchWindowId, this.passengerTypes, this.quoteBookingResponse);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.pager = viewPager;
        if (viewPager instanceof NonSwipeableViewPager) {
            ((NonSwipeableViewPager) viewPager).setAllowSwiping(true);
        }
        AutoSelectingTabLayout autoSelectingTabLayout = (AutoSelectingTabLayout) findViewById(R.id.tabs);
        this.tabLayout = autoSelectingTabLayout;
        TextView textView = (TextView) findViewById(R.id.tab_arrow_left);
        TextView textView2 = (TextView) findViewById(R.id.tab_arrow_right);

        autoSelectingTabLayout.previousButton = textView;
        autoSelectingTabLayout.nextButton = textView2;
        ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
        spanTextBuilder.appendWithSpans(ColorResources.ARROW_LEFT, ColorResources.createIconSpan(autoSelectingTabLayout.getContext()));
        textView.setText(spanTextBuilder);
        ViewUtils.SpanTextBuilder spanTextBuilder2 = new ViewUtils.SpanTextBuilder();
        spanTextBuilder2.appendWithSpans(ColorResources.ARROW_RIGHT, ColorResources.createIconSpan(autoSelectingTabLayout.getContext()));
        textView2.setText(spanTextBuilder2);
        textView.setOnClickListener(new IndexedClickListener(autoSelectingTabLayout, 12));
        textView2.setOnClickListener(new TabArrowClickListener(autoSelectingTabLayout, 4));
        autoSelectingTabLayout.addOnTabSelectedListener(new NavigationArrowEnablingTabSelectionListener(autoSelectingTabLayout));
        autoSelectingTabLayout.updateNavButtons(autoSelectingTabLayout.getSelectedTabPosition());
        if (!isSeatSelection()) {
            findViewById(R.id.btn_done).setOnClickListener(new ActionClickListener(this, 2));
        }
        // The adapter constructor reads flightAncillaryGroups, so the groups must be set before
        // this line.
        this.adapter = new AncillaryPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(this.adapter);
        // setupWithViewPager creates a tab for each adapter page, so getTabAt(position) below
        // finds a tab for every position under flightCount.
        this.tabLayout.setupWithViewPager(this.pager);
        // Each tab gets a custom view: the screen width less 10dp, a title of formatted flight
        // number and start time, a subtitle of origin and destination names from findAirportName,
        // and the carrier logo from the configured logo format.
        for (int position = 0; position < this.adapter.flightCount; position++) {
            View inflate = LayoutInflater.from(this.tabLayout.getContext()).inflate(R.layout.cell_baggage_flight_separator, this.tabLayout, false);
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // positionToIndices throws IndexOutOfBoundsException if flightCount exceeds the
            // flights across all groups.
            inflate.getLayoutParams().width = widthPixels - ViewUtils.dpToPx(10);
            int[] indices = this.adapter.positionToIndices(position);
            FlightItemData flightItemData = this.flightAncillaryGroups.get(indices[0]).getFlightGroupData().Flights.get(indices[1]);
            ViewUtils.setTitleAndSubtitle(inflate, String.format("%s - %s", flightItemData.getFlightNumberFormatted(), flightItemData.getStartTimeParsed().format("%a %d %b, %-l:%M%P")), String.format("%s to %s", findAirportName(this.appSearchWindowId, flightItemData.StartPoint), findAirportName(this.appSearchWindowId, flightItemData.EndPoint)));
            BaseViewBinder formBinder = new FormBinder(inflate);
            formBinder.id(R.id.image1);
            formBinder.image(AppContext.getConfigProvider().getStringResource(AppConfig2.ConfigKey2.server_airline_logos_format, flightItemData.CarrierCode));
            ((ViewGroup.MarginLayoutParams) ((ImageView) formBinder.view).getLayoutParams()).leftMargin = ViewUtils.dpToPx(50);
            TabLayout.Tab tab = this.tabLayout.getTabAt(position);
            tab.setCustomView(inflate);
        }
        // The jump to a requested flight happens only on a fresh start that carries
        // flightGroupIndex, so it never overrides the pager's own restored page.
        if (bundle != null || !getIntent().hasExtra("flightGroupIndex")) {
            return;
        }
        int intExtra = getIntent().getIntExtra("flightGroupIndex", -1);
        // A flightGroupIndex of -1 (extra present but not an int) would fail in Flights lookup via
        // groups.get(-1).
        int pagePosition = AncillaryPagerAdapter.indexOfFlight(this.adapter, new int[]{intExtra, getIntent().getIntExtra("flightIndexWithinGroup", 0)});
        this.pager.setCurrentItem(pagePosition);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (shouldAbort()) {
            return;
        }
        if (isSeatSelection()) {
            // Seat mode has no btn_done listener from onCreate; its done/cancel controls are
            // placed in the action bar on every resume.
            setActionBarCustomView(R.layout.actionbar_custom_view_done_cancel, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT), new DoneCancelClickListener(this, 0));
        }
    }

    @Override
    public final void onFlightSelected(int groupIndex, int flightIndex) {
        if (isSeatSelection()) {
            this.pager.setCurrentItem(AncillaryPagerAdapter.indexOfFlight(this.adapter, new int[]{groupIndex, flightIndex}));
            return;
        }
        Intent intent = new Intent(this, (Class<?>) AncillarySelectionActivity.class);
        intent.setAction("SelectSeats");
        intent.putExtra("lannelio.QuoteBookingResponse", this.quoteBookingResponse);
        intent.putExtra("lannelio.appSearchWindowID", this.appSearchWindowId);
        intent.putExtra("lannelio.FlightAncillaryGroups", new ArrayList(this.flightAncillaryGroups));
        intent.putExtra("flightGroupIndex", groupIndex);
        intent.putExtra("flightIndexWithinGroup", flightIndex);
        // The request code 61 is the one onActivityResult checks.
        startActivityForResult(intent, 61);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RESULT_OK from the seat screen replaces the groups with its edits. Any other result
        // keeps the current selection.
        if (requestCode == 61) {
            if (resultCode == RESULT_OK) {
                // Only the field is replaced here; the adapter and its existing pages are not
                // rebuilt by this method.
                this.flightAncillaryGroups = (ArrayList) intent.getSerializableExtra("lannelio.FlightAncillaryGroups");
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stored under the same key onCreate reads first from the bundle, so edits survive
        // recreation.
        bundle.putSerializable("lannelio.FlightAncillaryGroups", this.flightAncillaryGroups);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Seat mode returns the groups under the key that onActivityResult reads. Extras mode returns
     * the passenger data built from passengerTypes and the groups.
     */
    public final void finishWithResult() {
        if (isSeatSelection()) {
            Intent intent = new Intent("SelectSeatsDone");
            intent.putExtra("lannelio.FlightAncillaryGroups", new ArrayList(this.flightAncillaryGroups));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        Intent intent2 = new Intent("SelectAncillaryDone");
        intent2.putExtra("lannelio.AnonymousPassengerDataV4List", FlightAncillaryGroup.toAnonymousPassengerData(this.passengerTypes, this.flightAncillaryGroups));
        setResult(RESULT_OK, intent2);
        finish();
    }

    @Override
    public final void onBackPressed() {
        AncillaryPagerAdapter ancillaryPagerAdapter = this.adapter;
        boolean unchanged;
        if (ancillaryPagerAdapter != null) {
            ViewPager viewPager = this.pager;
            // If the current page's fragment reports isSearchable() false, back is consumed and
            // nothing else happens. ExitRowConfirmationFragment does this once its agree box is
            // checked.
            if (viewPager != null && viewPager.getCurrentItem() >= 0 && !((BaseFragment) ancillaryPagerAdapter.getFragment(this.pager.getCurrentItem())).isSearchable()) {
                return;
            }
        }
        // Seat mode compares the quote's seat keys with the current ones as ordered lists, so a
        // change in order counts as a change.
        if (isSeatSelection()) {
            unchanged = CollectionUtils.contentEquals(
                    ListUtils.map(
                            CollectionUtils.flatMap(this.quoteBookingResponse.getAnonymousPassengerData(), new AnonymousPassengerMapper(2)),
                            new SeatComparisonMapper(0)),
                    ListUtils.map(
                            CollectionUtils.flatMap(FlightAncillaryGroup.toAnonymousPassengerData(this.passengerTypes, this.flightAncillaryGroups), new PassengerSeatsMapper(1)),
                            new SeatKeyMapper(2)));
        } else {
            ArrayList originalKeys = ListUtils.map(
                    CollectionUtils.flatMap(this.quoteBookingResponse.getAnonymousPassengerData(), new PassengerMapper(2)),
                    new AncillaryKeyMapper(2));
            ArrayList selectedKeys = ListUtils.map(
                    CollectionUtils.flatMap(FlightAncillaryGroup.toAnonymousPassengerData(this.passengerTypes, this.flightAncillaryGroups), new PassengerNumberMapper(3)),
                    new AncillaryKeyMapper(2));
            // Extras mode compares key sets, so order and duplicates are ignored: originally [A,
            // B] and now [B, A, A] gives equal sets, and back simply finishes.
            unchanged = CollectionUtils.contentEquals(new HashSet<>(originalKeys), new HashSet<>(selectedKeys));
        }
        if (!unchanged) {
            // A change opens a cancelable dialog offering save or discard instead of finishing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ancillary_discard_changes_title);
            builder.setMessage(isSeatSelection() ? R.string.seat_discard_changes_msg : R.string.ancillary_discard_changes_msg);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.save, new SaveDialogListener(this, 1));
            builder.setNegativeButton(R.string.discard, new DiscardDialogListener(this, 0));
            builder.show();
            return;
        }
        finish();
    }

    public final class AncillaryPagerAdapter extends BaseFragmentPagerAdapter {
        public int flightCount;

        public AncillaryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Counted once here; replacing flightAncillaryGroups later does not update flightCount
            // or getCount.
            this.flightCount = CollectionUtils.flatMap(AncillarySelectionActivity.this.flightAncillaryGroups, new SignupRequestFilter(3)).size();
        }

        public static int indexOfFlight(AncillaryPagerAdapter ancillaryPagerAdapter, int[] indices) {
            // Finds the FlightItemData at the {group, flight} pair and returns the index of the
            // first equal item in the flattened list, which is -1 if none matches.
            FlightItemData flightItemData = ancillaryPagerAdapter.outerActivity().flightAncillaryGroups.get(indices[0]).getFlightGroupData().Flights.get(indices[1]);
            return CollectionUtils.flatMap(ancillaryPagerAdapter.outerActivity().flightAncillaryGroups, new FlightItemMapper(2)).indexOf(flightItemData);
        }

        @Override
        public final int getCount() {
            return this.flightCount;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            int[] indices = positionToIndices(position);
            FlightItemData flightItemData = AncillarySelectionActivity.this.flightAncillaryGroups.get(indices[0]).getFlightGroupData().Flights.get(indices[1]);
            return String.format("%s: %s - %s", StringUtils.formatFlightNumber(flightItemData.CarrierCode, flightItemData.FlightNumber), flightItemData.StartPoint, flightItemData.EndPoint);
        }

        @Override
        public final BaseFragment createFragment(int position) {
            // Each page gets the window id and its {group, flight} pair as arguments, and the
            // fragment class follows the activity's mode.
            int[] indices = positionToIndices(position);
            Bundle bundle = new Bundle();
            bundle.putString("lannelio.appSearchWindowID", AncillarySelectionActivity.this.appSearchWindowId);
            bundle.putInt("flightGroupIndex", indices[0]);
            bundle.putInt("flightIndexWithinGroup", indices[1]);
            BaseFragment ancillarySelectionFragment = AncillarySelectionActivity.this.isSeatSelection() ? new SeatSelectionFragment() : new AncillarySelectionFragment();
            ancillarySelectionFragment.setArguments(bundle);
            return ancillarySelectionFragment;
        }

        private AncillarySelectionActivity outerActivity() {
            return AncillarySelectionActivity.this;
        }

        // Maps a flat page position to {group index, flight index within group}.
        public final int[] positionToIndices(int position) {
            // For groups holding 2 and 3 flights, position 3 counts 0 and 1 in group 0, then 2 and
            // 3 in group 1, and returns {1, 1}. Position 5 or any negative position runs past
            // every flight and throws.
            int counter = 0;
            for (int groupIndex = 0; groupIndex < AncillarySelectionActivity.this.flightAncillaryGroups.size(); groupIndex++) {
                FlightAncillaryGroup group = AncillarySelectionActivity.this.flightAncillaryGroups.get(groupIndex);
                for (int flightIndex = 0; flightIndex < group.getFlightGroupData().Flights.size(); flightIndex++) {
                    if (counter == position) {
                        return new int[]{groupIndex, flightIndex};
                    }
                    counter++;
                }
            }
            throw new IndexOutOfBoundsException("Invalid position " + position);
        }
    }
}
