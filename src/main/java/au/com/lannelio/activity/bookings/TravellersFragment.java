/*
 * Shows each flight segment of a booking with its travellers and their booked options, as one
 * scrolling list. onCreate reads the journey and passenger list from the fragment arguments.
 * onCreateView sets up the RecyclerView with two paint decorations. Each onResume installs a new
 * TravellerListAdapter, whose constructor flattens flightJourney into rows of four kinds: spacer
 * layout ids (Integer), Segment headers, TravellerRow and DetailRow. The kind of each row then
 * decides its view type, how it is bound and which decoration type it gets.
 */
package au.com.lannelio.activity.bookings;

import util.ObjectUtils;
import util.DeviceUtils;
import util.StringUtils;
import util.ViewUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Carrier;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.BookingTraveller;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Traveller;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.TravellerFlightOption;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.TravellerFlightOptions;

import collections.CollectionUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import recycler.PaintItemDecoration;
import icons.ColorResources;

import java.util.ArrayList;
import java.util.List;

public class TravellersFragment extends BaseFragment {

    // ------------------------------------------------------------------------
    // Inner Classes
    // ------------------------------------------------------------------------

    public static final class TravellerRow {
        /**
         * The booking traveller whose name and traveller type are bound into the name heading
         * cell.
         */
        public BookingTraveller traveller;
        /**
         * Set when the row's segment is cancelled; binding then draws the disabled overlay over
         * the row.
         */
        public boolean disabled;
    }

    public static final class DetailRow {
        public CharSequence text;
        /**
         * True only for the detail row of the last traveller in a segment, which makes
         * getDecorationType return 4 instead of 3.
         */
        public boolean lastOption;
        public boolean disabled;

        public DetailRow(String text) {
            this.text = text;
        }
    }

    // ------------------------------------------------------------------------
    // Properties
    // ------------------------------------------------------------------------

    public List<Traveller> passengers;
    /**
     * Its segments drive every row the adapter builds, and indexOf on them gives the leg number
     * shown in each segment header.
     */
    public FlightJourney flightJourney;

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    // ------------------------------------------------------------------------
    // Fragment Lifecycle
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; both values are cast without checks, so the caller
        // must store the expected types under these keys.
        this.flightJourney = (FlightJourney)getArguments().getSerializable("flightGroupData");
        this.passengers = (List<Traveller>) getArguments().getSerializable("passengerData");
    }

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        v.setBackgroundResource(R.color.pl_widget_bg);
        recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Thin light-grey outline drawn by the first decoration, inset 4dp.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeWidth(ViewUtils.dp(1));
        recyclerView.addItemDecoration(new PaintItemDecoration(paint, ViewUtils.dp(4)));

        // The second decoration is marked customDecoration, so getDecorationType returns 5 for
        // every non-spacer row and 0 for spacers; its 3dp highlight stroke is inset 4dp left and
        // right only.
        Paint selectedPaint = DeviceUtils.createPaint(getContext());
        selectedPaint.setColor(getResources().getColor(R.color.theme_highlight));
        selectedPaint.setStrokeWidth(ViewUtils.dp(3));
        PaintItemDecoration selectedPaintDecoration = new PaintItemDecoration(selectedPaint);
        selectedPaintDecoration.customDecoration = Boolean.TRUE;
        selectedPaintDecoration.insetLeft = ViewUtils.dp(4);
        selectedPaintDecoration.insetTop = ViewUtils.dp(0);
        selectedPaintDecoration.insetRight = ViewUtils.dp(4);
        selectedPaintDecoration.insetBottom = ViewUtils.dp(0);
        recyclerView.addItemDecoration(selectedPaintDecoration);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on each resume rebuilds all rows from flightJourney.
        recyclerView.setAdapter(new TravellerListAdapter());
    }

    public final class TravellerListAdapter extends BaseAdapter2 implements PaintItemDecoration.DecorationCallback, DividerItemDecoration.DividerFilter {
        /**
         * Raw list mixing spacer layout ids, Segment, TravellerRow and DetailRow items; it is
         * replaced wholesale by the constructor.
         */
        public ArrayList rows = new ArrayList();

        @Override
        public List<Object> getItems() {
            return rows;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder baseHolder = (BaseViewHolder)holder;
            Object data = getItem(position);
            if (data instanceof Segment) {
                Segment searchResult = (Segment)data;

                // fall back to the operating carrier when no plating carrier is set
                Carrier carrier = searchResult.getPlatingCarrier();
                Carrier operatorCarrier = searchResult.getOperatorCarrier();
                if (carrier == null) {
                    carrier = operatorCarrier;
                }
                // At least one of the two carriers must be present, because carrier.getCode() runs
                // on whichever was chosen.
                baseHolder.getBinder()
                        .select(R.id.image1)
                        .setImage(ViewUtils.airlineLogo(baseHolder.getBinder().context, carrier.getCode()));

                // indexOf matches by equals; the leg label shows index + 1, so the second segment
                // of the journey is labelled as leg 2.
                int index = flightJourney.getSegments().indexOf(searchResult);
                ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                // First line is the carrier name; second is departure airport, route arrow span in
                // the secondary colour, then arrival airport.
                spanTextBuilder.append(carrier.getName()).append("\n");
                spanTextBuilder.append(searchResult.getDeparture().formatAirportName())
                        .append(" ");
                spanTextBuilder.appendSpan(ColorResources.ROUTE_ARROW, ColorResources.secondaryColor(getContext()))
                        .append(" ")
                        .append(searchResult.getArrival().formatAirportName());

                baseHolder.getBinder()
                        .select(R.id.text1)
                        .setSpanText(spanTextBuilder);

                // A segment is cancelled only when it has a validation message that reports
                // cancellation.
                boolean cancelled = searchResult.getValidationMessage() != null
                        && searchResult.getValidationMessage().isCancelled();

                // Holders are recycled, so each branch resets the views the other branch sets:
                // cancelled rows clear the leg label and flight number and show the status, while
                // active rows do the reverse.
                if (cancelled) {
                    baseHolder.getBinder()
                            .select(R.id.text2)
                            .clear();
                    baseHolder.getBinder()
                            .select(R.id.text3)
                            .clear();

                    baseHolder.getBinder()
                            .select(R.id.cancelled_status)
                            .setText("CANCELLED")
                            .setVisibility(View.VISIBLE);

                } else {
                    baseHolder.getBinder()
                            .select(R.id.text2)
                            .setText(getString(R.string.flight_silo_flight_leg_label, index + 1))
                            .setVisibility(View.VISIBLE);
                    baseHolder.getBinder()
                            .select(R.id.text3)
                            .setText(searchResult.getFlightNumberFormatted())
                            .setVisibility(View.VISIBLE);

                    baseHolder.getBinder()
                            .select(R.id.cancelled_status)
                            .clear();
                }


            } else if (data instanceof TravellerRow) {
                TravellerRow row = (TravellerRow)data;
                BookingTraveller traveller = row.traveller;
                // Title and last name are upper-cased, with null becoming an empty string; for
                // example title "Mr", first name "Sam", last name "Ng" and type "Adult" give "MR
                // Sam NG (Adult)".
                baseHolder.getBinder()
                        .select(R.id.text1)
                        .setText(String.format("%s %s %s (%s)",
                                StringUtils.orDefault(traveller.getTitle(), "").toUpperCase(),
                                traveller.getFirstName(), StringUtils.orDefault(traveller.getLastName(), "").toUpperCase(),
                                traveller.getTypeofTraveller()));
                // The foreground is set to null for enabled rows so that a recycled holder does
                // not keep a previous row's overlay.
                baseHolder.getBinder()
                        .setForeground(row.disabled
                                ? getResources().getDrawable(R.color.pl_widget_disabled_overlay)
                                : null);

            } else if (data instanceof DetailRow) {
                DetailRow row = (DetailRow)data;
                baseHolder.getBinder()
                        .select(R.id.text1)
                        .setText(row.text);

                baseHolder.getBinder()
                        .setForeground(row.disabled
                                ? getResources().getDrawable(R.color.pl_widget_disabled_overlay)
                                : null);
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object data = getItem(position);
            // Integer items are layout ids used directly as the view type; the constructor adds
            // only cell_space.
            if (data instanceof Integer) {
                return ((Integer)data).intValue();
            } else if (data instanceof Segment) {
                return R.layout.cell_travellers_flight_separator;
            } else if (data instanceof TravellerRow) {
                return R.layout.cell_travellers_name_heading;
            } else if (data instanceof DetailRow) {
                return R.layout.cell_travellers_addons_details;
            } else {
                return 0;
            }
        }

        @Override
        public int getDecorationType(PaintItemDecoration paintItemDecoration, int position) {
            Object data = getItem(position);
            // Spacer rows are recognised by comparing the item with the cell_space layout id.
            boolean isSeparator = ObjectUtils.isEqual(data, R.layout.cell_space);
            // The highlight decoration is told 5 or 0. The plain decoration gets 2 for a segment
            // header, 3 for a traveller or non-final detail row, 4 for the final detail row, and 0
            // for spacers.
            if (Boolean.TRUE.equals(paintItemDecoration.customDecoration)) {
                return (isSeparator) ? 0 : 5;
            } else if (data instanceof Segment) {
                return 2;
            } else if (data instanceof TravellerRow) {
                return 3;
            } else if (data instanceof DetailRow) {
                return (((DetailRow)data).lastOption) ? 4 : 3;
            } else {
                return 0;
            }
        }

        @Override
        public boolean isDividerAt(DividerItemDecoration dividerItemDecoration, int position) {
            // No dividers are drawn; all row separation comes from the paint decorations and the
            // spacer cells.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            // Spacer cells are forced to full width and 10dp height.
            if (viewType == R.layout.cell_space) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp(10)));
            }
            return holder;
        }

        /**
         * Row order is a spacer, then for each segment its header, a TravellerRow and DetailRow
         * pair per traveller, and a closing spacer. For example, two segments with two travellers
         * each give 1 + 2 × (1 + 2 × 2 + 1) = 13 rows.
         */
        public TravellerListAdapter() {
            super();
            ArrayList list = new ArrayList();
            List<Segment> itineraries = flightJourney.getSegments();
            list.add(R.layout.cell_space);
            for (Segment segment : itineraries) {
                list.add(segment);
                boolean cancelled = segment.getValidationMessage() != null && segment.getValidationMessage().isCancelled();

                for (int i = 0; i < segment.getTravellerFlightOptionsList().size(); i++) {
                    TravellerFlightOptions ticketRQ = segment.getTravellerFlightOptionsList().get(i);
                    TravellerRow row = new TravellerRow();
                    row.traveller = ticketRQ.getTraveller();
                    // Every row under a cancelled segment inherits its disabled state.
                    row.disabled = cancelled;
                    list.add(row);
                    ArrayList lines = new ArrayList();
                    for (TravellerFlightOption option : ticketRQ.getFlightOptions()) {
                        // Seat options are prefixed with "Seat - "; other options show their
                        // description, or their option value when the description is missing.
                        if ("Seat".equals(option.getOptionType())) {
                            lines.add("Seat - " + option.getDescription());
                        } else {
                            lines.add(StringUtils.orDefault(option.getDescription(), option.getOptionValue()));
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    ArrayList filteredLines = CollectionUtils.filter(lines, ObjectUtils.defaultPredicate());
                    // Each remaining line becomes BULLET, a space and the text, with newlines
                    // between lines but none after the last; a traveller with no options yields a
                    // DetailRow with empty text.
                    for (int j = 0; j < filteredLines.size(); j++) {
                        Object line = filteredLines.get(j);
                        sb.append(StringUtils.BULLET).append(" ").append(line);
                        if (j < filteredLines.size() - 1) {
                            sb.append("\n");
                        }
                    }
                    DetailRow dr = new DetailRow(sb.toString());
                    // Only the final traveller of the segment is marked, which is how
                    // getDecorationType closes the segment's outline.
                    dr.lastOption = i == segment.getTravellerFlightOptionsList().size() - 1;
                    dr.disabled = cancelled;
                    list.add(dr);
                }
                list.add(R.layout.cell_space);
            }
            // The built list replaces rows before notifyDataSetChanged, so the first layout sees
            // the complete data.
            rows = list;
            notifyDataSetChanged();
        }
    }

}
