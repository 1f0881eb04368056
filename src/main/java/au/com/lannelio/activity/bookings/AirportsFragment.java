/*
 * Lists each distinct airport of a flight journey with navigation choices, and on a tap sets the
 * chosen choice as the hosting activity's result. The journey comes from the "flightGroupData"
 * argument. On each resume a new adapter builds rows from the segments' departure and arrival
 * codes, resolving each code through AirportLookup. Airports that have a location get "directions"
 * and "uber" options; the others get a note marked unavailable. Two PaintItemDecorations ask the
 * adapter's getDecorationType for every row to draw group borders and an inset highlight, while a
 * location callback keeps lastLocation current.
 */
package au.com.lannelio.activity.bookings;

import util.DeviceUtils;
import util.ObjectUtils;
import util.ViewUtils;
import collections.CollectionUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import recycler.PaintItemDecoration;
import icons.ColorResources;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AirportsFragment extends BaseBookingFragment {
    public FlightJourney flightJourney;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoRefresh = false;
        // The arguments must exist and carry a FlightJourney under "flightGroupData"; null
        // arguments throw here, and a missing journey fails later in the adapter constructor.
        this.flightJourney = (FlightJourney) getArguments().getSerializable("flightGroupData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        rootView.setBackgroundResource(R.color.pl_widget_bg);

        this.recyclerView = rootView.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Border decoration: a 1dp light grey stroke with a 4dp value passed to
        // PaintItemDecoration; which rows get which border code is decided in the non-inset branch
        // of getDecorationType.
        Paint paintBorder = new Paint();
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setColor(Color.LTGRAY);
        paintBorder.setStrokeJoin(Paint.Join.MITER);
        paintBorder.setStrokeWidth(ViewUtils.dpToPx(1));
        this.recyclerView.addItemDecoration(new PaintItemDecoration(paintBorder, ViewUtils.dpToPx(4)));

        // add a visual divider
        Paint paint = DeviceUtils.createPaint(this.getContext());
        paint.setColor(getResources().getColor(R.color.theme_highlight));
        paint.setStrokeWidth(ViewUtils.dpToPx(3));
        PaintItemDecoration paintItemDecoration = new PaintItemDecoration(paint);
        // isInsetMode is what getDecorationType uses to tell this decoration from the border one:
        // it gets 5 for every non-spacer row and 0 for spacers, inset 4dp on the left and right.
        paintItemDecoration.isInsetMode = Boolean.TRUE;
        paintItemDecoration.insetLeft = ViewUtils.dpToPx(4);
        paintItemDecoration.insetTop = ViewUtils.dpToPx(0);
        paintItemDecoration.insetRight = ViewUtils.dpToPx(4);
        paintItemDecoration.insetBottom = ViewUtils.dpToPx(0);
        this.recyclerView.addItemDecoration(paintItemDecoration);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on every resume rebuilds the rows from flightJourney and repeats the
        // airport lookups.
        recyclerView.setAdapter(new AirportsAdapter());
        startLocationUpdates(new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Prefers the last location in the delivered batch and falls back to
                // getLastLocation when lastItem returns null.
                lastLocation = CollectionUtils.lastItem(locationResult.getLocations());
                if (lastLocation == null) {
                    lastLocation = locationResult.getLastLocation();
                }
            }
        });
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    public final class AirportsAdapter extends BaseAdapter2 implements PaintItemDecoration.DecorationProvider, DividerItemDecoration.DividerFilter {
        public ArrayList items = new ArrayList();

        public AirportsAdapter() {
            // Row layout: one leading spacer, then for each airport a header, a note, the two
            // options if the airport has a location, and a trailing spacer. For example, segments
            // SYD→MEL and MEL→SYD give codes [SYD, MEL]; if both have locations that is 1 + 2×5 =
            // 11 rows.
            ArrayList newItems = new ArrayList();
            List<Segment> segments = flightJourney.getSegments();
            newItems.add(R.layout.cell_space);
            ArrayList airportCodes = new ArrayList();
            for (Iterator<Segment> iterator = segments.iterator(); iterator.hasNext(); ) {
                Segment segment = iterator.next();
                // The contains check drops repeats, so an airport that appears as one segment's
                // arrival and the next one's departure is listed once, in order of first
                // appearance.
                if (!airportCodes.contains(segment.getDeparture().getAirportCode())) {
                    airportCodes.add(segment.getDeparture().getAirportCode());
                }
                if (!airportCodes.contains(segment.getArrival().getAirportCode())) {
                    airportCodes.add(segment.getArrival().getAirportCode());
                }
            }
            for (Iterator<String> iterator = airportCodes.iterator(); iterator.hasNext(); ) {
                String code = iterator.next();
                AirportLookupItem airport = AirportLookup.findAirport(code, true);
                newItems.add(airport);

                // The note sits between the header and the options; it keeps the default
                // "Navigation" text unless the airport has no location.
                NavigationNote title = new NavigationNote();
                newItems.add(title);

                if (airport.getLocation() != null) {
                    NavigationOption maps = new NavigationOption(getString(R.string.bookings_navigation_options_item_directions), "directions", getResources().getDrawable(R.drawable.ic_directions));
                    maps.airport = airport;
                    newItems.add(maps);

                    NavigationOption uber = new NavigationOption(getString(R.string.bookings_navigation_options_item_uber), "uber", getResources().getDrawable(R.drawable.uber_logotype_black));
                    uber.airport = airport;
                    uber.isUberOption = true;
                    newItems.add(uber);
                }
                else {
                    title.text = "Navigation Unavailable";
                    title.isUnavailable = true;
                }

                newItems.add(R.layout.cell_space);
            }
            this.items = newItems;
            this.notifyDataSetChanged();
        }

        @Override
        public List<Object> getItems() {
            return this.items;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Integer items are layout ids, here cell_space, used directly as view types; any
            // unknown item class throws, so a new row type must be added here.
            if (item instanceof Integer) {
                return ((int) item);
            }
            else if (item instanceof AirportLookupItem) {
                return R.layout.cell_bookings_airport_title;
            }
            else if (item instanceof NavigationOption) {
                return R.layout.cell_bookingdetails_add_item;
            }
            else if (item instanceof NavigationNote) {
                return R.layout.cell_simple_separator_transparent;
            }
            else {
                throw new InvalidParameterException("unknown type " + item.getClass());
            }
        }


        @Override
        public int getDecorationType(PaintItemDecoration item, int position) {
            Object object = getItem(position);
            boolean isSpace = ObjectUtils.equal(object, R.layout.cell_space);
            if (Boolean.TRUE.equals(item.isInsetMode)) {
                return isSpace ? 0 : 5;
            }
            else {
                boolean navNote = object instanceof NavigationNote && ((NavigationNote)object).isUnavailable;
                boolean isUberOption = (object instanceof NavigationOption && ((NavigationOption) object).isUberOption) || navNote;
                return isUberOption ? 4 : object instanceof AirportLookupItem ? 2 :
                        object instanceof NavigationNote ? 3 :
                                object instanceof NavigationOption ? 3
                                        : 0;
            }
        }

        @Override
        public boolean isDividerAt(DividerItemDecoration item, int position) {
            // No position gets a divider from a DividerItemDecoration.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final BaseViewHolder viewHolder = new BaseViewHolder(viewGroup, viewType);
            if (viewType == R.layout.cell_space) {
                // Spacer rows are fixed at 10dp high.
                viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(10)));
            }
            else {
                switch (viewType) {
                    case R.layout.cell_bookingdetails_add_item:
                        ViewUtils.SpanTextBuilder builder = new ViewUtils.SpanTextBuilder();
                        builder.add(ColorResources.SPAN_STYLE, ColorResources.getSpanColor(viewGroup.getContext()));
                        viewHolder.aq().id(R.id.text2).textBuilder(builder);
                        ((ImageView) viewHolder.itemView.findViewById(R.id.image1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.pl_body_text_4)));
                        // A tap sets RESULT_OK on the activity with the option's key ("directions"
                        // or "uber") and the airport converted by
                        // FlightPlanListFragment.toAirportLookupAirport.
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time, so a recycled holder reports
                                // the option it currently shows.
                                NavigationOption option = (NavigationOption) getItem(viewHolder.getAdapterPosition());
                                Intent intent = new Intent();
                                intent.putExtra("action", option.key);
                                intent.putExtra("airport", FlightPlanListFragment.toAirportLookupAirport(option.airport));
                                getActivity().setResult(Activity.RESULT_OK, intent);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            Object item = getItem(position);
            // update the data
            if (item instanceof NavigationOption) {
                NavigationOption option = (NavigationOption) item;
                viewHolder.aq().id(R.id.image1).imageDrawable(option.icon);
                viewHolder.aq().id(R.id.text1).text(option.title);
            }
            else if (item instanceof NavigationNote) {
                NavigationNote note = (NavigationNote) item;
                viewHolder.aq().id(R.id.text1).text(note.text);
            }
            else if (item instanceof AirportLookupItem) {
                AirportLookupItem airport = (AirportLookupItem) item;
                viewHolder.aq().id(R.id.text1).text(airport.getSummary());
                viewHolder.aq().id(R.id.text2).text(airport.getCountry());
            }
        }
    }

    /**
     * One navigation choice for one airport; isUberOption marks it as the last row of its group
     * for getDecorationType.
     */
    public final class NavigationOption {
        public String key;
        public CharSequence title;
        public Drawable icon;
        public AirportLookupItem airport;
        public boolean isUberOption;

        public NavigationOption(String title, String key, Drawable icon) {
            this.title = title;
            this.key = key;
            this.icon = icon;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode use only key, so the "directions" options of two different
            // airports compare equal.
            return (o instanceof NavigationOption) && ((NavigationOption) o).key.equals(this.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    /**
     * Text row under each airport header; isUnavailable also makes getDecorationType treat it as
     * the row that closes its group.
     */
    public final class NavigationNote {
        public CharSequence text = "Navigation";
        public boolean isUnavailable;
    }

}
