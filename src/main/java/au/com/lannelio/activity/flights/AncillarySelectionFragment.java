/*
 * Builds the per-flight list where each passenger picks ancillary extras: carry-on and checked
 * baggage, a seat, a meal, queue jump, comfort pack, inflight entertainment and optioned vouchers.
 * The fragment reads its group and flight position from its arguments, then pulls all flight data
 * and current selections from the hosting FlightActivity through getFlightExtras.
 * AncillaryAdapter.rebuildItems turns that data into a flat row list of passenger labels and
 * AncillaryItem markers. onBindViewHolder then matches each marker to its spinner, checkbox or
 * click row and restores the stored selection. The list is rebuilt on every resume and on every
 * change of user visibility, so selections changed elsewhere in the activity show up again.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.InfoDialogListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfBaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX;
import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddon;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddonWithOptions;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.Seat;
import binding.ViewBinder;
import collections.CollectionUtils;
import drawables.IconDrawable;
import icons.WebIcon;
import matchers.ProductCodeMatcher;
import au.com.lannelio.models.flights.FlightAncillaryGroup;
import au.com.lannelio.models.flights.PassengerBaggagePair;
import resources.StringResources;
import binding.BaseViewBinder;
import common.CommonUtils;
import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A page for one flight inside one flight group; groupIndex and flightIndex pick that flight out
 * of the activity's data, and every row binding reads them.
 */
public class AncillarySelectionFragment extends BaseFragment {
    /**
     * Flight position within a group whose baggage rows are editable; rows for any later flight in
     * the group are bound with their spinner disabled.
     */
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public int groupIndex;
    public int flightIndex;

    /**
     * A null or zero fee gives the bare baggage name; any other fee gives "Name (formatted fee)",
     * with the price written by StringUtils.formatPrice and its currency flag set to true.
     */
    public static String baggageLabel(BaggageOption bo) {
        return StringUtils.isNullOrZero(bo.Fee) ? bo.BaggageName : String.format("%s (%s)", bo.BaggageName, StringUtils.formatPrice(true, bo.Fee));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so groupIndex, flightIndex and the
        // RecyclerView field stay with it.
        setRetainInstance(true);
        // Arguments must be set before the fragment is created, or getInt below throws on null; a
        // missing key reads as 0, which selects the first group and its first flight.
        Bundle args = this.getArguments();
        groupIndex = args.getInt("flightGroupIndex");
        flightIndex = args.getInt("flightIndexWithinGroup");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the activity's inflater rather than the one passed in; the divider
        // decoration is added once here, so each recreated view gets exactly one.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_holo_light)));
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.card_background);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // If hasNoSearchResults reports true, no adapter is attached or refreshed, and the list
        // stays empty.
        if (hasNoSearchResults()) return;

        // The first resume creates the adapter, whose constructor builds the rows. Later resumes
        // rebuild in place so the rows re-read the activity's current extras and selections.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new AncillaryAdapter());
        } else {
            ((AncillaryAdapter) recyclerView.getAdapter()).rebuildItems();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Must be compared before calling super, because super changes what getUserVisibleHint
        // returns; compared afterwards, the two values would always match.
        boolean chnaged = isVisibleToUser != getUserVisibleHint();

        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView or before the first onResume, so the rebuild
        // only runs once both the view and the adapter exist.
        if (chnaged && recyclerView != null && recyclerView.getAdapter() != null)
            ((AncillaryAdapter) recyclerView.getAdapter()).rebuildItems();
    }

    /**
     * Walks activity, flight group at f.groupIndex, then flight at f.flightIndex. The fragment
     * must be attached to a FlightActivity, or the cast fails.
     */
    public static FlightItemData getFlightItem(AncillarySelectionFragment f) {
        return ((FlightActivity) f.getActivity()).getFlightExtras((f.groupIndex)).getFlightGroupData().Flights.get(f.flightIndex);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    /**
     * A row marker: the layout id it returns is also used as the RecyclerView view type, so each
     * subclass needs its own layout.
     */
    public abstract static class AncillaryItem {
        public abstract int getLayout();
    }

    /**
     * Baggage row for the passenger at index; isCarryOn chooses the carry-on or checked allowance,
     * and enabled is true only on the group's first flight.
     */
    public static final class BaggageItem extends AncillaryItem {
        public int index;
        public boolean enabled;
        public boolean isCarryOn;

        @Override
        public final int getLayout() {
            return R.layout.cell_passenger_baggage;
        }
    }

    /**
     * Seat row for the passenger at index; binding reads that passenger's seat for the current
     * flight.
     */
    public static final class SeatItem extends AncillaryItem {
        public int index;

        @Override
        public final int getLayout() {
            return R.layout.cell_simple_horizontal;
        }
    }

    /**
     * Meal row for the passenger at index; only added when the flight offers at least one meal.
     */
    public static final class MealItem extends AncillaryItem {
        public int index;

        @Override
        public final int getLayout() {
            return R.layout.cell_passenger_meal;
        }
    }

    /**
     * Voucher row pairing a passenger index with one product that has its own list of options.
     */
    public static final class VoucherItem extends AncillaryItem {
        public int index;
        public FlightAddonWithOptions options;

        @Override
        public final int getLayout() {
            return R.layout.cell_passenger_inflight_voucher;
        }
    }

    /**
     * Checkbox row for a single addon. infoKey is appended to "ancillary_addons_info_" to look up
     * an optional subtitle string resource.
     */
    public static final class CheckableAddonItem extends AncillaryItem {
        public int index;
        public FlightAddon addon;
        public String infoKey;

        @Override
        public final int getLayout() {
            return R.layout.cell_simple_2_line_checkable_small;
        }
    }

    /**
     * Checkbox row whose info text sits behind an info button instead of in a subtitle; infoKey
     * also picks which comfort or entertainment selection is read at bind time.
     */
    public static final class CheckableInfoItem extends AncillaryItem {
        public int index;
        public FlightAddon addon;
        public String infoKey;

        @Override
        public final int getLayout() {
            return R.layout.cell_checkable_info;
        }

    }


    /**
     * Spinner adapter over baggage options. The collapsed spinner and its drop-down use different
     * platform layouts but the same baggageLabel text.
     */
    public final class BaggageAdapter extends BaseAdapter {
        public List<BaggageOption> items;

        public BaggageAdapter(ArrayOfBaggageOption items) {
            // Stores the passed list without copying, so later changes to the source list show in
            // the spinner.
            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused without a type check; this works because the
            // adapter only ever inflates one layout for this call.
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);

            ((TextView) convertView.findViewById(android.R.id.text1))
                    .setText(baggageLabel(items.get(position)));
            return convertView;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            ((TextView) convertView.findViewById(android.R.id.text1))
                    .setText(baggageLabel(items.get(position)));

            return convertView;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so they hold only until the list changes.
            return position;
        }
    }

    /**
     * Spinner adapter for meals: the collapsed view shows name plus parenthesized price on one
     * line, and the drop-down uses a two-line cell with the bare price underneath.
     */
    public final class AddonAdapter extends BaseAdapter {
        public List<FlightAddon> items;

        public AddonAdapter(ArrayList<FlightAddon> items) {
            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);

            FlightAddon fa = items.get(position);
            // For the "none selected" entry, which has no Code, addonPrice returns an empty
            // string, so the title is the name followed by a trailing space.
            String title = fa.Name + " " + addonPrice(fa, true);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
            return convertView;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_2_line, parent, false);
            }

            FlightAddon fa = items.get(position);
            String title = fa.Name;
            String subtitle = addonPrice(fa, false);
            ViewUtils.setTexts(convertView, title, subtitle);

            return convertView;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }
    }


    /**
     * Spinner adapter for a voucher product: position 0 is a prompt row, and positions 1..n map to
     * AddonOptions 0..n-1, so a chosen spinner position is one more than its option index.
     */
    public final class AddonOptionAdapter extends BaseAdapter {
        public ArrayList items;

        public AddonOptionAdapter(FlightAddonWithOptions productOption) {
            this.items = new ArrayList();
            // First entry is a prompt row without a code
            FlightAddonOption placeholder = new FlightAddonOption();
            // The placeholder's Code stays null, which makes optionLabel show only this
            // Description and lets selection restoring treat it as "nothing chosen".
            placeholder.Description = productOption.Name + " - Select amount";
            this.items.add(placeholder);
            this.items.addAll(productOption.AddonOptions);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);

            // The list is raw, so each element is cast back; everything added in the constructor
            // is a FlightAddonOption.
            FlightAddonOption item = (FlightAddonOption) items.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(optionLabel(item));
            return convertView;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            FlightAddonOption item = (FlightAddonOption) items.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(optionLabel(item));
            return convertView;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return (FlightAddonOption) items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }
    }


    /**
     * No Code means no price text (""). Otherwise an addon included in the fare reads "Included",
     * and any other reads as its formatted fee plus " ea"; showPar wraps either in parentheses,
     * e.g. "(Included)".
     */
    public static String addonPrice(FlightAddon addon, boolean showPar) {
        String price;

        if (!StringUtils.isEmpty(addon.Code)) {
            price = addon.IncludedInFare
                    ? "Included"
                    : StringUtils.formatPrice(true, addon.Fee) + " ea";

            if (showPar) price = "(" + price + ")";
        } else {
            price = "";
        }

        return price;
    }

    /**
     * A null Code marks the prompt row and gives just its Description; a real option reads
     * "original-fee description (fee)", both prices from formatPrice.
     */
    public static String optionLabel(FlightAddonOption item) {
        return item.Code == null
                ? item.Description
                : String.format("%s %s (%s)",
                StringUtils.formatPrice(true, item.OriginalFee),
                item.Description,
                StringUtils.formatPrice(true, item.Fee));
    }

    /**
     * RecyclerView adapter over a mixed list: String passenger labels, shown as separators, and
     * AncillaryItem markers. extras and flight are cached by each rebuild and read again during
     * binding.
     */
    public final class AncillaryAdapter extends BaseAdapter2 {
        public ArrayList items;
        public FlightAncillaryGroup extras;
        public FlightItemData flight;

        public AncillaryAdapter() {
            // Builds rows immediately, so the activity's extras must already be available when the
            // adapter is created in onResume.
            rebuildItems();
        }

        public final void rebuildItems() {
            ArrayList items = new ArrayList();
            FlightAncillaryGroup extras = ((FlightActivity) getActivity()).getFlightExtras((groupIndex));
            this.extras = extras;
            this.flight = getFlightItem(AncillarySelectionFragment.this);
            // The passenger order in getPassengerTypes defines each row's index; baggage pairs,
            // seats, meals and services are all indexed by it.
            int passengerCount = extras.getPassengerTypes().length;

            // Per passenger, rows go: label, carry-on, checked bag, optional seat, then for
            // non-infants only meal, queue jump, comfort pack, entertainment and vouchers. For
            // example, one adult and one infant on a flight with only seat selection gives label0,
            // carry0, checked0, seat0, label1, carry1, checked1, seat1.
            for (int i = 0; i < passengerCount; i++) {
                items.add(extras.getPassengerLabel(i, true));
                final BaggageItem carryOn = new BaggageItem();
                carryOn.isCarryOn = true;
                carryOn.index = i;
                // Both baggage rows follow the same rule: editable only on the group's first
                // flight, so later flights show the bags without allowing changes.
                carryOn.enabled = flightIndex == DEFAULT_INDEX;
                items.add(carryOn);
                final BaggageItem checked = new BaggageItem();
                checked.isCarryOn = false;
                checked.index = i;
                checked.enabled = flightIndex == DEFAULT_INDEX;
                items.add(checked);
                if (flight.AncillaryServicesAvailability.SeatSelection) {
                    SeatItem seat = new SeatItem();
                    seat.index = i;
                    items.add(seat);
                }
                // Infants get no meal, service, comfort, entertainment or voucher rows, though
                // they do get the baggage and seat rows above.
                if (extras.getPassengerTypes()[i] != Enums.PassengerType.Infant) {
                    if (flight.AncillaryServicesAvailability.MealSelection) {
                        MealItem mi = new MealItem();
                        mi.index = i;
                        // The MealItem is built either way, but it is only added when the flight
                        // lists at least one meal; the meal spinner relies on that list.
                        if (AncillarySelectionFragment.getFlightItem(AncillarySelectionFragment.this).AvailableMeals.size() > 0)
                            items.add(mi);
                    }

                    if (flight.AncillaryServicesAvailability.AvailableSpecialServices != null) {
                        // For each advertised service name, the flight's key/value service list is
                        // searched in order for the first entry with that key; the match's Value
                        // is the addon to show.
                        for (String service : flight.AncillaryServicesAvailability.AvailableSpecialServices) {
                            ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX el = null;
                            Iterable services = extras.getFlightGroupData().Flights.get(flightIndex).AvailableSpecialServices;
                            if (services != null) {
                                for (Object entry : services) {
                                    if (((ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX) entry).Key.equals(service)) {
                                        el = (ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX) entry;
                                        break;
                                    }
                                }
                            }
                            FlightAddon f = el != null ? el.Value : null;
                            // Of all the services, only "QueueJump" with a matching addon becomes
                            // a row; any other advertised name, or one without a matching entry,
                            // adds nothing.
                            boolean show = f != null && service.equals("QueueJump");

                            if (show) {
                                CheckableAddonItem qj = new CheckableAddonItem();
                                qj.index = i;
                                qj.addon = f;
                                qj.infoKey = service;
                                items.add(qj);
                            }
                        }
                    }
                    if (flight.AncillaryServicesAvailability.ComfortPackSelection) {
                        if (!StringUtils.isNullOrEmpty(flight.AvailableComfortPacks)) {
                            // Only the first comfort pack is offered, as a single checkbox; any
                            // further packs in the list get no row.
                            FlightAddon option = flight.AvailableComfortPacks.firstElement();
                            CheckableInfoItem ci = new CheckableInfoItem();
                            ci.index = i;
                            ci.addon = option;
                            ci.infoKey = "ComfortPack";
                            items.add(ci);
                        }
                    }
                    if (flight.AncillaryServicesAvailability.InflightEntertainmentSelection) {
                        if (!StringUtils.isNullOrEmpty(flight.AvailableEntertainments)) {
                            FlightAddon option = flight.AvailableEntertainments.firstElement();
                            CheckableInfoItem ci = new CheckableInfoItem();
                            ci.index = i;
                            ci.addon = option;
                            ci.infoKey = "InflightEntertainment";
                            items.add(ci);
                        }
                    }
                    if (!StringUtils.isNullOrEmpty(flight.SpecialServicesWithOptions)) {
                        // One voucher row per product that has at least one option; products with
                        // null or empty options are skipped.
                        for (FlightAddonWithOptions productOption : flight.SpecialServicesWithOptions) {
                            if (!StringUtils.isNullOrEmpty(productOption.AddonOptions)) {
                                VoucherItem voucher = new VoucherItem();
                                voucher.index = i;
                                voucher.options = productOption;
                                items.add(voucher);
                            }
                        }
                    }
                }
            }
            this.items = items;
            // Called from the constructor as well, before the adapter is attached; in that case
            // there are no observers to notify yet.
            this.notifyDataSetChanged();
        }

        // The item's layout id doubles as its view type
        @Override
        public final int getItemViewType(int position) {
            Object o = getItem(position);
            // Passenger label strings are not AncillaryItems and fall back to the separator
            // layout.
            return o instanceof AncillaryItem ? ((AncillaryItem) o).getLayout() : R.layout.cell_simple_separator;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners set here are attached once per holder instead of on every bind;
            // row-specific state is set in onBindViewHolder.
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            switch (viewType) {
                case R.layout.cell_passenger_baggage:
                    View btnInfo = holder.itemView.findViewById(R.id.info);

                    // The baggage info button is shown only for an infant's checked-baggage row;
                    // binding toggles its visibility, but its listener is fixed here.
                    btnInfo.setOnClickListener(new DateClickListener(this, 0));
                    break;
                case R.layout.cell_simple_2_line_checkable_small:
                    ViewBinder bind = holder.getBinder();
                    bind.select(R.id.image1);
                    bind.clearText();
                    holder.itemView.setOnClickListener(new ItemClickListener(this, 4));
                    // A click listener receives only the clicked View, so storing the holder as
                    // its tag is how the listener gets back to the holder and its position.
                    holder.itemView.setTag(holder);
                    break;
                case R.layout.cell_checkable_info:
                    holder.itemView.setOnClickListener(new CheckableClickListener(this, 1));
                    holder.itemView.setTag(holder);
                    break;
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
            BaseViewHolder holder = (BaseViewHolder) holder2;
            Object item = getItem(position);

            if (item instanceof SeatItem) {
                final int i = ((SeatItem) item).index;

                // Seat rows share the simple horizontal layout, so the background, icon and
                // padding are set on every bind instead of coming from the layout.
                holder.itemView.setBackgroundResource(R.drawable.card_background_with_states_rect);

                ViewBinder b = holder.getBinder();
                b.select(R.id.image1);
                ImageView image = (ImageView) b.view;
                IconDrawable seatIcon = new IconDrawable(getContext(), WebIcon.seatIcon, TypefaceUtils.load(getContext().getAssets(), getString(R.string.font_web_icon)));
                seatIcon.setSize(20);
                seatIcon.setColorRes(R.color.separator_item_background);
                image.setImageDrawable(seatIcon);
                int pad = ViewUtils.dpToPx(10);
                image.setPadding(pad, pad, pad, pad);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Infants cannot take a seat: the row shows an explanatory line and its click
                // listener is cleared, so a recycled row loses any listener left over from an
                // earlier bind.
                if (extras.getPassengerTypes()[i] == Enums.PassengerType.Infant) {
                    b = holder.getBinder();
                    b.select(R.id.text1);
                    b.clearText();
                    b = holder.getBinder();
                    b.select(R.id.text2);
                    b.setTextRes(R.string.seat_label_no_infant);
                    b.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(null);
                } else {
                    // Seats are held per flight, then per passenger; a null entry means no seat
                    // chosen yet and shows the "none selected" text.
                    Seat seat = extras.getFlightGroupSeats().get(flightIndex)[i];
                    String text;
                    if (seat == null) {
                        text = getString(R.string.seat_label_none_selected);
                    } else {
                        text = seat.SeatDesignator;

                    }

                    b = holder.getBinder();
                    b.select(R.id.text1);
                    b.setText(text);
                    b.setVisibility(View.VISIBLE);
                    b = holder.getBinder();
                    b.select(R.id.text2);
                    b.clearText();
                    // A fresh listener on each bind carries this passenger's index, replacing the
                    // one from whatever row this view last showed.
                    holder.itemView.setOnClickListener(new SeatClickListener(this, i));
                }
            } else if (item instanceof BaggageItem) {
                final BaggageItem item2 = (BaggageItem) item;
                final int i = item2.index;
                boolean enabled = item2.enabled;
                boolean isCarryOn = item2.isCarryOn;

                PassengerBaggagePair press = extras.getPassengerBaggagePairs().get(i);
                ViewBinder b = holder.getBinder();
                b.select(R.id.image1);
                IconDrawable baggageIcon = IconDrawable.of(getContext(), isCarryOn ? WebIcon.baggageCarryOnIcon : WebIcon.baggageCheckedIcon);
                baggageIcon.setColorRes(R.color.separator_item_background);
                baggageIcon.setSize(20);
                b.setImage(baggageIcon);
                b = holder.getBinder();
                b.select(R.id.baggage_selector);
                Spinner prompt = (Spinner) b.view;
                String text = getString(isCarryOn ? R.string.baggage_options_carryon : R.string.baggage_options_checked);
                prompt.setPrompt(text);
                prompt.setContentDescription(text);
                String description = null;
                boolean showAsInfoPrompt = false;
                // The spinner is hidden when bags are ignored, when the group's first flight
                // offers no options of this kind, or for an infant. In those cases a text line
                // explains why: the infant message, or the fare's carry-on or checked-baggage
                // description.
                if (extras.isIgnoreBags() || !extras.firstFlightItemData().hasBaggageOptions(isCarryOn) || press.getPassengerType() == Enums.PassengerType.Infant) {
                    if (press.getPassengerType() == Enums.PassengerType.Infant) {
                        description = getString(isCarryOn ? R.string.baggage_options_no_infant_carryon : R.string.baggage_options_no_infant);
                        // Only an infant's checked-bag row gets the info button; the infant
                        // carry-on row shows just its text.
                        showAsInfoPrompt = isCarryOn == false;
                    } else {
                        description = isCarryOn ? extras.firstFlightItemData().CarryonBaggageDescription : extras.firstFlightItemData().FareBaggageDescription;
                    }
                    prompt.setVisibility(View.GONE);
                } else {
                    // Options and current codes come from the group's first flight, so every
                    // flight of the group shows the same baggage choice.
                    ArrayOfBaggageOption options = extras.firstFlightItemData().getAvailableBaggageOptions(isCarryOn);
                    // A recycled row's spinner still holds its last passenger's listener: it comes off first.
                    prompt.setOnItemSelectedListener(null);
                    prompt.setAdapter(new BaggageAdapter(options));
                    // Selection is matched by turning the passenger's stored code back into an
                    // option object and finding its position in the options list.
                    prompt.setSelection(options.indexOf(extras.getBaggageOptionByCode(isCarryOn, press.getBaggageCode(isCarryOn))));
                    // The new listener is set only after the selection is restored, and it carries
                    // enabled, so a disabled row's listener can tell it is read-only.
                    prompt.setOnItemSelectedListener(new BaggageSelectedListener(this, enabled, press, isCarryOn));
                    prompt.setVisibility(View.VISIBLE);
                    prompt.setEnabled(enabled);
                }
                BaseViewBinder text1 = holder.getBinder();
                text1.select(R.id.text1);
                text1.setNullableText(description);
                b = holder.getBinder();
                b.select(R.id.info);
                b.setVisibility(showAsInfoPrompt ? View.VISIBLE : View.GONE);
            } else if (item instanceof MealItem) {
                int j = ((MealItem) item).index;

                ViewBinder b = holder.getBinder();
                b.select(R.id.image1);
                ImageView image = (ImageView) b.view;
                IconDrawable notesIcon = IconDrawable.of(getContext(), WebIcon.mealIcon);
                notesIcon.setSize(20);
                notesIcon.setColorRes(R.color.separator_item_background);
                image.setImageDrawable(notesIcon);
                b = holder.getBinder();
                b.select(R.id.meal_selector);
                Spinner meal_selector = (Spinner) b.view;
                // Position 0 is a codeless "none selected" entry, so spinner positions are meal
                // positions plus one; a meal at AvailableMeals index 2 shows at position 3.
                ArrayList<FlightAddon> addons = new ArrayList<FlightAddon>();
                FlightAddon fa = new FlightAddon();
                fa.Name = holder.itemView.getContext().getString(R.string.meal_label_none_selected);
                addons.add(fa);
                addons.addAll(getFlightItem(AncillarySelectionFragment.this).AvailableMeals);
                meal_selector.setAdapter(new AddonAdapter(addons));
                FlightAddon selected = extras.getFlightGroupMeals().get(flightIndex)[j];
                // The stored meal is matched by Code, not by identity, because its object is not
                // one of the addons in this list. With nothing stored, the placeholder at 0 is
                // selected.
                if (selected != null) {
                    for (int k = 0; k < addons.size(); k++) {
                        FlightAddon fa2 = addons.get(k);
                        if (CommonUtils.isEqual(selected.Code, fa2.Code)) {
                            meal_selector.setSelection(k);
                            break;
                        }
                    }
                } else {
                    meal_selector.setSelection(0);
                }
                // Attached after the selection is set, with the flight and passenger index this
                // row stands for.
                meal_selector.setOnItemSelectedListener(new MealSelectedListener(this, flightIndex, j));
            } else if (item instanceof VoucherItem) {
                final VoucherItem item4 = (VoucherItem) item;
                int index = item4.index;
                final FlightAddonWithOptions productOption = item4.options;

                ViewBinder b = holder.getBinder();
                b.select(R.id.image1);
                ImageView image = (ImageView) b.view;
                IconDrawable notesIcon = IconDrawable.of(getContext(), WebIcon.voucherIcon);
                notesIcon.setSize(20);
                notesIcon.setColorRes(R.color.separator_item_background);
                image.setImageDrawable(notesIcon);

                // The info button only shows when a string resource named "ancillary_addons_info_"
                // plus the product code exists; a lookup result of 0 means there is none.
                String infoKey = "ancillary_addons_info_" + productOption.ProductCode;
                int resId = ParcelReflector.getResourceId(StringResources.class, infoKey);
                View buttonInfo = holder.itemView.findViewById(R.id.info);

                if (resId == 0) {
                    buttonInfo.setVisibility(View.GONE);
                } else {
                    buttonInfo.setVisibility(View.VISIBLE);
                    buttonInfo.setOnClickListener(new InfoClickListener(this, resId));
                }

                b = holder.getBinder();
                b.select(R.id.voucher_selector);
                Spinner option_selector = (Spinner) b.view;

                option_selector.setPrompt(productOption.Name);
                option_selector.setContentDescription(productOption.Name);
                AddonOptionAdapter options = new AddonOptionAdapter(productOption);
                option_selector.setAdapter(options);

                // Finds this product's stored choice among the passenger's multi-option selections
                // for the flight, matched by product code.
                ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption selected = CommonUtils.findFirst(extras.getFlightGroupMultipOptions(flightIndex, index), new ProductCodeMatcher(productOption.ProductCode, 1));

                // Only a stored entry holding exactly one option restores a choice, by finding
                // that Code in the adapter, where it sits one after its index in AddonOptions. A
                // missing, null or multi-option entry falls back to the prompt at 0.
                if (selected != null && selected.Value != null && selected.Value.size() == 1) {
                    String code = selected.Value.firstElement().Code;
                    for (int k = 0; k < options.getCount(); k++) {
                        if (CommonUtils.isEqual(((FlightAddonOption) options.items.get(k)).Code, code)) {
                            option_selector.setSelection(k);
                            break;
                        }
                    }
                } else {
                    option_selector.setSelection(0);
                }
                option_selector.setOnItemSelectedListener(new VoucherSelectedListener(this, index, productOption));
            } else if (item instanceof CheckableAddonItem) {
                final CheckableAddonItem item2 = (CheckableAddonItem) item;
                String title = item2.addon.Name;

                // The title gets "(Included)" for an addon in the fare, or the fee formatted with
                // formatPrice's flag false.
                if (item2.addon.IncludedInFare) {
                    title = new StringBuilder(title).append(String.format(" (%s)", getString(R.string.ancillary_addons_included))).toString();
                } else {
                    title = new StringBuilder(title).append(String.format(" (%s)", StringUtils.formatPrice(false, item2.addon.Fee))).toString();
                }

                String subtitle = null;
                boolean checked = false;
                int resId = 0;

                if (item2.infoKey != null) {
                    String infoKey = "ancillary_addons_info_" + item2.infoKey;
                    resId = ParcelReflector.getResourceId(StringResources.class, infoKey);
                    // A resource id of 0 means no string was found, which leaves the subtitle
                    // null.
                    subtitle = resId != 0 ? AppContext.getConfig().getString(resId) : null;
                }

                ViewUtils.setTexts(holder.itemView, title, subtitle);
                // Ticked when any stored special service for this flight and passenger matches the
                // QueueJumpPredicate, or always when the addon is included in the fare.
                checked = CollectionUtils.anyMatch(extras.getFlightGroupSpecialServices(flightIndex, item2.index), new QueueJumpPredicate(item2, 0)) || item2.addon.IncludedInFare;
                BaseViewBinder b = holder.getBinder();
                b.select(R.id.checkbox);
                b.setChecked(checked);
                // Included addons are shown ticked and cannot be toggled.
                b.setCheckable(item2.addon.IncludedInFare ? false : true);
            } else if (item instanceof CheckableInfoItem) {
                final CheckableInfoItem item3 = (CheckableInfoItem) item;
                String title = item3.addon.Name;

                if (item3.addon.IncludedInFare) {
                    title = new StringBuilder(title).append(String.format(" (%s)", getString(R.string.ancillary_addons_included))).toString();
                } else {
                    title = new StringBuilder(title).append(String.format(" (%s)", StringUtils.formatPrice(false, item3.addon.Fee))).toString();
                }

                String subtitle = null;
                boolean checked = false;
                int resId = 0;
                if (item3.infoKey != null) {
                    String infoKey = "ancillary_addons_info_" + item3.infoKey;
                    resId = ParcelReflector.getResourceId(StringResources.class, infoKey);
                    // Here the looked-up text goes behind the info button, not into the row; the
                    // row's second line is passed null below.
                    subtitle = resId != 0 ? AppContext.getConfig().getString(resId) : null;
                }
                ViewUtils.setTexts(holder.itemView, title, null);
                View buttonInfo = holder.itemView.findViewById(R.id.info);

                // Without info text the button is hidden, so recycled rows never keep a stale
                // dialog.
                if (StringUtils.isEmpty(subtitle)) {
                    buttonInfo.setVisibility(View.GONE);
                } else {
                    buttonInfo.setVisibility(View.VISIBLE);
                    buttonInfo.setOnClickListener(new InfoDialogListener(1, this, subtitle));
                }
                // Ticked when a comfort or entertainment selection exists for this flight,
                // passenger and infoKey, or when the addon is included in the fare.
                checked = extras.getFlightGroupComfortEntertainmentSelection(flightIndex, item3.index, item3.infoKey) != null || item3.addon.IncludedInFare;
                BaseViewBinder b = holder.getBinder();
                b.select(R.id.checkbox);
                b.setChecked(checked);
                b.setCheckable(item3.addon.IncludedInFare ? false : true);
            } else {
                // Only passenger label strings reach here; toString gives the label built by
                // getPassengerLabel.
                ViewBinder b = holder.getBinder();
                b.select(R.id.text1);
                b.setText(item.toString());
            }
        }

        @Override
        public final List<Object> getItems() {
            // Returns the list from the latest rebuildItems; each rebuild swaps in a new list
            // rather than changing the old one.
            return this.items;
        }
    }


}
