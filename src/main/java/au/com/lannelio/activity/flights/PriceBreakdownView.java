/*
 * Renders the price summary of a booking quote: the grand total, a split into payable-now and
 * payable-later amounts, an optional itemised breakdown, a list of savings, and a currency
 * disclaimer footer. populateTotals does all the work and bind only forwards to it. The
 * constructor inflates the layout and finds the two row containers, which must exist before any
 * rows are added. Breakdown rows go through addRow, addHotelsSection and addCarsSection into
 * addBreakdownCell, which inflates each cell into breakdownContainer; savings rows call
 * addBreakdownCell directly on savingsContainer. Every call to populateTotals clears both
 * containers first, so repeated calls replace the rows instead of adding to them.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.GroupKeyFunction;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PackageItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse;

import binder.FormBinder;
import binding.ViewBinder;
import collections.CollectionUtilsHolder;
import collections.KeyedGroup;
import functions.GroupComparator;
import functions.TypeMatcher;
import config.PaymentFeeConfig;
import filters.HotelFlattenFilter;
import typefilter.InstanceFilter;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceBreakdownView extends LinearLayout {
    /**
     * Shared formatter for savings and discount amounts; the $ and the parentheses are literal
     * prefix and suffix text, so 1234.5 renders as "$(1,234.50)".
     */
    public static final DecimalFormat PRICE_FORMAT;

    static {
        PRICE_FORMAT = new DecimalFormat("$(#,##0.00)");
        // HALF_UP rounds ties away from zero, so an exact 0.125 becomes "$(0.13)" rather than the
        // "$(0.12)" that the default HALF_EVEN would give.
        PRICE_FORMAT.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Holds the savings rows built from the local priceBreakdowns list in populateTotals: a
     * subtotal followed by one negative-style row per saving.
     */
    public LinearLayout savingsContainer;
    /**
     * Holds the itemised rows. addRow always targets this container, and populateTotals hides it
     * entirely when the expanded flag is false.
     */
    public LinearLayout breakdownContainer;
    /**
     * Selection-based view binder: each use calls select with a view id and then a setter, and the
     * setter acts on whichever view was selected last, so select must always come first.
     */
    public FormBinder binder;

    public PriceBreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates straight into this view, so the container ids looked up next are descendants of
        // this layout.
        inflate(getContext(), R.layout.price_breakdown_view, this);
        this.savingsContainer = (LinearLayout) findViewById(R.id.price_savings_container);
        this.breakdownContainer = (LinearLayout) findViewById(R.id.price_breakdown_container);
        this.binder = new FormBinder(this);
    }

    /**
     * Builds one label/value row. The padding argument is an indent level rather than pixels, and
     * the created view is returned so that a caller can fill in its value later, as the flight
     * add-ons header does.
     */
    public static View addBreakdownCell(CharSequence label, CharSequence value, int padding, LinearLayout container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.cell_price_breakdown, container, false);
        TextView l = view.findViewById(R.id.text1);
        TextView v = view.findViewById(R.id.text2);
        l.setText(label);
        v.setText(value);

        // Indents the label by 10 dp for each level: level 0 is flush left and level 3 is indented
        // 30 dp. Only the label moves; the value keeps its place.
        l.setPadding(ViewUtils.dpToPx(padding * 10), 0, 0, 0);
        // The cell is inflated with attachToRoot false so it can be added here with explicit
        // full-width, wrap-height params.
        container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return view;
    }

    /**
     * A null amount is shown as zero. Negative amounts go to formatNegativeAmount, so -5 renders
     * as highlighted "$(5.00)" with no minus sign, while zero and positive amounts use
     * StringUtils.formatPrice.
     */
    public final CharSequence formatAmount(Number amount) {
        if (amount == null) {
            amount = 0;
        }
        // Only strictly negative values take the parenthesised path; 0 still uses the plain price
        // format.
        if (amount.doubleValue() < 0) {
            return formatNegativeAmount(amount);
        }
        return StringUtils.formatPrice(false, amount.doubleValue());
    }

    /**
     * Renders an amount as a saving in the theme highlight colour. Because the sign is dropped
     * first, 20 and -20 both give "$(20.00)", and null gives "$(0.00)".
     */
    public final ViewUtils.SpanTextBuilder formatNegativeAmount(Number amount) {
        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();

        if (amount == null) {
            amount = 0d;
        } else {
            // The absolute value is taken here so PRICE_FORMAT never sees a negative number;
            // otherwise DecimalFormat would add its own minus in front of "$(".
            amount = Math.abs(amount.doubleValue());
        }
        sb.appendSpan(PRICE_FORMAT.format(amount), new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_highlight)));
        return sb;
    }

    /**
     * Adds the hotel rows for one side of the payable split. isPaidNow chooses whether items due
     * now or items due later are counted and listed. The detail rows come from the quote's
     * per-hotel breakdown, while the passed list only supplies the header total.
     */
    public final void addHotelsSection(QuoteBookingResponseV4 itinerary, LayoutInflater inflater, List<ItemPriceBreakdownData> hotels, boolean isPaidNow) {
        double hotelTotal = 0;
        for (ItemPriceBreakdownData hotelItem : hotels) {
            if (hotelItem.IsPayableNow == isPaidNow) {
                hotelTotal += hotelItem.Price.doubleValue();
            }
        }

        // On the payable-now side the Hotels header appears even when the total is zero; on the
        // payable-later side it appears only when something is due. With items of 120 due now and
        // 80 due later, the now call shows 120 and the later call shows 80.
        if (hotelTotal > 0 || isPaidNow) {
            addRow(getContext().getString(R.string.hotels), formatAmount(hotelTotal), true, 1, inflater);
        }

        // Detail rows are added only when there is a positive total, so a zero payable-now header
        // stands alone.
        if (hotelTotal > 0) {
            // Three layouts are possible. If any hotel breakdown matches this matcher, each hotel
            // gets its first item as an emphasised level-2 row and the rest as level-3 rows.
            // Otherwise the paid-now side lists items flat, and the paid-later side groups them.
            if (CollectionUtilsHolder.anyMatch(itinerary.getPriceBreakdownData().HotelPriceBreakdown, new TypeMatcher(4))) {
                for (HotelPriceBreakdownData hotelItem : itinerary.getPriceBreakdownData().HotelPriceBreakdown) {
                    if (StringUtils.isEmpty(hotelItem.HotelBreakdowns)) {
                        continue;
                    }
                    {
                        // The first entry of each hotel's list acts as that hotel's heading row,
                        // which is why the loop below starts at index 1.
                        ItemPriceBreakdownData item = hotelItem.HotelBreakdowns.get(0);
                        if (item.IsPayableNow.equals(isPaidNow)) {
                            addRow(item.PriceDescription, formatAmount(item.Price), true, 2, inflater);
                        }
                    }

                    // Hotel Breakdowns
                    for (int i = 1; i < hotelItem.HotelBreakdowns.size(); i++) {
                        ItemPriceBreakdownData item = hotelItem.HotelBreakdowns.get(i);

                        if (item.IsPayableNow.equals(isPaidNow)) {
                            addRow(item.PriceDescription, formatAmount(item.Price), false, 3, inflater);
                        }
                    }
                }

            } else {
                // On the payable-now side every hotel item with the matching flag is listed at
                // level 2, with no grouping.
                if (isPaidNow) {
                    for (HotelPriceBreakdownData hotelItem : itinerary.getPriceBreakdownData().HotelPriceBreakdown) {
                        if (StringUtils.isEmpty(hotelItem.HotelBreakdowns)) {
                            continue;
                        }

                        for (ItemPriceBreakdownData item : hotelItem.HotelBreakdowns) {
                            if (item.IsPayableNow.equals(isPaidNow)) {
                                addRow(item.PriceDescription, formatAmount(item.Price), false, 2, inflater);
                            }
                        }
                    }

                } else {
                    // On the payable-later side, items from all hotels are flattened through the
                    // mapper, filtered to those due later, then grouped; each group becomes one
                    // row whose value is the sum of its members.
                    ArrayList<ItemPriceBreakdownData> arrayList = CollectionUtilsHolder.toArrayList(CollectionUtilsHolder.flatMap(itinerary.getPriceBreakdownData().HotelPriceBreakdown, new GuestCountMapper(5)));
                    ArrayList<ItemPriceBreakdownData> unpaidPrices = new ArrayList<>();

                    for (ItemPriceBreakdownData item : arrayList) {
                        if (item.IsPayableNow == isPaidNow) {
                            unpaidPrices.add(item);
                        }
                    }

                    // The group key is cast to CharSequence and used directly as the row label.
                    for (KeyedGroup grouping : (ArrayList<KeyedGroup>) ObjectUtils.groupBy(unpaidPrices, new GroupKeyFunction(6))) {
                        CharSequence cell = (CharSequence) grouping.key;

                        // Group sums use BigDecimal from zero, so a group with null members still
                        // gets a row showing 0.
                        BigDecimal value = BigDecimal.ZERO;
                        if (grouping.members != null) {
                            for (ItemPriceBreakdownData item : (Iterable<ItemPriceBreakdownData>) grouping.members) {
                                value = value.add(item.Price);
                            }
                        }

                        addRow(cell, formatAmount(value), false, 2, inflater);
                    }
                }
            }
        }
    }

    /**
     * Adds the car rows for one side of the payable split. Unlike hotels, the Cars header and its
     * item rows appear only when the matching total is positive, so a side with no car charges
     * shows nothing.
     */
    public final void addCarsSection(LayoutInflater inflater, List<ItemPriceBreakdownData> cars, boolean isPaidNow) {
        double carsTotal = 0;
        for (ItemPriceBreakdownData carItem : cars) {
            if (carItem.IsPayableNow == isPaidNow) {
                carsTotal += carItem.Price.doubleValue();
            }
        }

        // Each car item with the matching flag becomes a level-2 row beneath this header.
        if (carsTotal > 0) {
            addRow(getContext().getString(R.string.cars), formatAmount(carsTotal), true, 1, inflater);
        }

        if (carsTotal > 0) {
            for (ItemPriceBreakdownData carItem : cars) {
                if (carItem.IsPayableNow == isPaidNow) {
                    addRow(carItem.PriceDescription, formatAmount(carItem.Price), false, 2, inflater);
                }
            }
        }
    }

    /**
     * Adds one row to breakdownContainer. When the flag is true, both label and value are wrapped
     * in ViewUtils.defaultStyle() spans, which marks section headers such as "Payable now" or
     * "Flights". Otherwise the text is passed through unchanged.
     */
    @SuppressWarnings("UnusedReturnValue")
    public final View addRow(CharSequence values, CharSequence value1, boolean value2, int padding, LayoutInflater inflater) {
        if (value2) {
            ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
            sb.appendSpan(values, ViewUtils.defaultStyle());
            ViewUtils.SpanTextBuilder sb2 = new ViewUtils.SpanTextBuilder();
            sb2.appendSpan(value1, ViewUtils.defaultStyle());

            return addBreakdownCell(sb, sb2, padding, breakdownContainer, inflater);

        } else {
            return addBreakdownCell(values, value1, padding, breakdownContainer, inflater);
        }
    }

    /** the totals of a trip review: its quote with the chosen flight searches (only whether there are any counts) */
    @SuppressWarnings("unchecked")
    public final void bind(QuoteBookingResponseV4 itinerary, List<?> searches, ArrayList<String> products, boolean update, BigDecimal total, BigDecimal voucherAmount, boolean expanded) {
        // The unchecked raw cast lets a list of any element type fill the discounts parameter.
        // populateTotals only tests that list against null and never reads an element from it.
        populateTotals(itinerary, (List) searches, products, update, total, voucherAmount, expanded);
    }

    /**
     * value1 is the base total and value2 the expanded flag. couponAmount becomes the amount
     * payable now, and value3 is first the figure before savings and later the amount payable
     * later. The grand total is couponAmount plus value3. Savings go into the local
     * priceBreakdowns list, are rendered only when there is an itinerary, and always come after
     * the itemised breakdown.
     */
    public final void populateTotals(QuoteBookingResponseV4 itinerary, List<ItemPriceBreakdownData> discounts, ArrayList<String> products, boolean update, BigDecimal value1, BigDecimal voucherAmount, boolean value2) {
        BigDecimal value3;
        BigDecimal couponAmount;
        ArrayList<ItemPriceBreakdownData> priceBreakdowns = new ArrayList<>();

        if (itinerary != null) {
            BigDecimal orDefault = BigDecimal.ZERO;
            AppConfig2 config = AppContext.getConfig();
            // Only for country codes other than SG and HK is the discount amount added to the
            // pre-savings figure and a discounts row offered.
            boolean isSouthEastAsia = config.getCountryCode().equals("SG") || config.getCountryCode().equals("HK");

            if (!isSouthEastAsia) {
                if (discounts != null) {
                    orDefault = orDefault.add(new BigDecimal(0.0));
                }

                // Payable now starts at the base total; only a voucher lowers it further down.
                couponAmount = value1;
                value3 = value1.add(orDefault);
                if (orDefault.compareTo(BigDecimal.ZERO) > 0) {
                    ItemPriceBreakdownData priceBreakdown = new ItemPriceBreakdownData();
                    priceBreakdown.ChargeType = "__couponDiscount";
                    priceBreakdown.Price = orDefault;
                    priceBreakdown.PriceDescription = getContext().getString(R.string.savings_discounts);
                    priceBreakdowns.add(priceBreakdown);
                }
            } else {
                couponAmount = value1;
                value3 = couponAmount;
            }

            // Package savings are taken for every country and raise the pre-savings figure. With a
            // base of 500 and savings of 50, value3 becomes 550 and a package row of 50 is queued.
            orDefault = itinerary.getPriceBreakdownData().getPackageSavings(itinerary.getItineraryItems());
            if (orDefault.compareTo(BigDecimal.ZERO) > 0) {
                value3 = value3.add(orDefault);
                ItemPriceBreakdownData priceBreakdown = new ItemPriceBreakdownData();
                priceBreakdown.ChargeType = "__couponDiscount";
                priceBreakdown.Price = orDefault;
                priceBreakdown.PriceDescription = getContext().getString(R.string.savings_package);
                priceBreakdowns.add(priceBreakdown);
            }

        } else {
            couponAmount = value1;
            value3 = couponAmount;
        }


        // A voucher lowers the amount payable now but not the pre-savings figure. Continuing the
        // example, a 20 voucher gives couponAmount 480 while the subtotal row still shows 550.
        if (voucherAmount.compareTo(BigDecimal.ZERO) > 0) {
            ItemPriceBreakdownData priceBreakdown = new ItemPriceBreakdownData();
            priceBreakdown.ChargeType = "__couponDiscount";
            priceBreakdown.Price = voucherAmount;
            priceBreakdown.PriceDescription = getContext().getString(R.string.savings_voucher);

            // The voucher is taken off value1 and not off the current couponAmount.
            couponAmount = value1.subtract(voucherAmount);
            priceBreakdowns.add(priceBreakdown);
        }

        BigDecimal paymentFee = BigDecimal.ZERO;
        if (paymentFee.compareTo(BigDecimal.ZERO) > 0) {
            ItemPriceBreakdownData priceBreakdown = new ItemPriceBreakdownData();
            priceBreakdown.ChargeType = "ProcessingFee";
            priceBreakdown.IsPayableNow = true;
            priceBreakdown.Price = paymentFee;
            priceBreakdown.PriceDescription = getContext().getString(R.string.total_price_line_item_flight_payment_fee);

            priceBreakdowns.add(priceBreakdown);
        }

        // A subtotal row is added only when at least one saving or fee row exists, so a quote with
        // no savings shows an empty savings area.
        if (priceBreakdowns.size() > 0) {
            ItemPriceBreakdownData priceBreakdown = new ItemPriceBreakdownData();
            priceBreakdown.ChargeType = "__subtotal";

            if (paymentFee.compareTo(BigDecimal.ZERO) > 0) {
                priceBreakdown.PriceDescription = getContext().getString(R.string.total_before_flight_payment_fees);
                priceBreakdown.Price = value3.subtract(paymentFee);
            } else {
                priceBreakdown.PriceDescription = getContext().getString(R.string.total_before_savings);
                priceBreakdown.Price = value3;
            }

            // Inserted at index 0 so the subtotal is drawn first, followed by the savings that
            // reduce it.
            priceBreakdowns.add(0, priceBreakdown);
        }

        int credits = 0;
        // Clearing both containers before any new row is added keeps repeated calls from stacking
        // rows.
        breakdownContainer.removeAllViews();
        savingsContainer.removeAllViews();

        // value3 is reused from here on to mean the total payable later. The pre-savings value has
        // already been copied into the subtotal row.
        value3 = BigDecimal.ZERO;
        AppConfig2 config2 = AppContext.getConfig();

        int showDisclaimer;
        if (itinerary != null) {
            showDisclaimer = 0;

            // The payable-later amount is the sum of every flattened item whose payable-now flag
            // is false.
            for (ItemPriceBreakdownData itemPriceBreakdown : itinerary.getPriceBreakdownData().flatten(update)) {
                if (!itemPriceBreakdown.IsPayableNow) {
                    value3 = value3.add(itemPriceBreakdown.Price);
                }
            }

            // The disclaimer is considered only when something is payable later. It needs a hotel
            // itinerary item that passes the config-based filter and at least one flattened hotel
            // price that passes the second filter; showDisclaimer is an int used as a boolean.
            if (value3.compareTo(BigDecimal.ZERO) > 0) {
                showDisclaimer = CollectionUtilsHolder.anyMatch(CollectionUtilsHolder.filterByType(itinerary.getItineraryItems(), HotelItineraryItemData.class), new ItineraryHotelFilter(config2, 2)) ? 1 : 0;

                if (showDisclaimer != 0 && !CollectionUtilsHolder.anyMatch(itinerary.getPriceBreakdownData().flattenHotels(), new HotelFlattenFilter(5))) {
                    showDisclaimer = 0;
                }
            }

        } else {
            showDisclaimer = 0;
        }


        // The headline total is the amount payable now plus the amount payable later, for example
        // 480 + 100 = 580. This runs even without an itinerary, when value3 is zero.
        BigDecimal totalAmount = couponAmount.add(value3);
        ViewBinder binder2 = this.binder;
        binder2.select(R.id.total_price);
        binder2.setText(StringUtils.formatCurrency(config2, totalAmount));

        CharSequence payLaterFormatted;
        // The divider, both labels and both amounts for the now/later split are shown or hidden
        // together, so a quote with nothing due later shows only the single total.
        if (value3.compareTo(BigDecimal.ZERO) > 0) {
            payLaterFormatted = StringUtils.formatCurrency(config2, value3);
            if (showDisclaimer != 0) {
                // The dagger links the payable-later amount to the disclaimer footer shown further
                // down. The same marked string is reused for the "Payable later" breakdown row.
                payLaterFormatted = payLaterFormatted + "\u2020";
            }

            ViewBinder binder3 = this.binder;
            binder3.select(R.id.payable_later_divider);
            binder3.setVisibility(VISIBLE);


            ViewBinder binder4 = this.binder;
            binder4.select(R.id.payable_later_label);
            binder4.setVisibility(VISIBLE);

            ViewBinder binder5 = this.binder;
            binder5.select(R.id.payable_later);
            binder5.setVisibility(VISIBLE);
            binder5.setText(payLaterFormatted);

            ViewBinder binder6 = this.binder;
            binder6.select(R.id.payable_now_label);
            binder6.setVisibility(VISIBLE);

            ViewBinder binder7 = this.binder;
            binder7.select(R.id.payable_now);
            binder7.setVisibility(VISIBLE);
            binder7.setText(StringUtils.formatCurrency(config2, couponAmount));

        } else {
            payLaterFormatted = null;

            ViewBinder binder1 = this.binder;
            binder1.select(R.id.payable_later_divider);
            binder1.hide();

            ViewBinder binder3 = this.binder;
            binder3.select(R.id.payable_later_label);
            binder3.hide();

            ViewBinder binder5 = this.binder;
            binder5.select(R.id.payable_later);
            binder5.hide();

            ViewBinder binder6 = this.binder;
            binder6.select(R.id.payable_now_label);
            binder6.hide();

            ViewBinder binder7 = this.binder;
            binder7.select(R.id.payable_now);
            binder7.hide();
        }

        if (itinerary != null) {
            // The counts of each itinerary item type are passed to the labeler that builds the
            // product headline. Only the flight count decides the wording below.
            int flightCount = InstanceFilter.filterInstances(FlightGroupData.class, itinerary.getItineraryItems()).size();
            int hotelCount = InstanceFilter.filterInstances(HotelItineraryItemData.class, itinerary.getItineraryItems()).size();
            int carCount = InstanceFilter.filterInstances(CarItineraryItemData.class, itinerary.getItineraryItems()).size();
            int packageCount = InstanceFilter.filterInstances(PackageItineraryItemData.class, itinerary.getItineraryItems()).size();

            int flightOnly;
            if (flightCount > 0) {
                flightOnly = 1;
            } else {
                flightOnly = 0;
            }

            // credits is set only when flights are present and the product list is exactly the
            // single entry "flights". It chooses the plain sub-text string over the combined-trip
            // string.
            if (flightOnly != 0 && products.size() == 1 && products.get(0).equals("flights")) {
                credits = 1;
            }

            ViewUtils.SpanTextBuilder cell = new ViewUtils.SpanTextBuilder();
            // Product labels are joined with " + " and drawn 1.2 times larger than the sub-text
            // lines appended after them.
            cell.appendSpan(StringUtils.join(" + ", CollectionUtilsHolder.flatMap(products, new FlightSizeLabeler(flightCount, hotelCount, carCount, packageCount)), false),
                    new RelativeSizeSpan(1.2f));

            if (flightOnly != 0) {
                // An UpdateCreditCardFeeResponse gets the "including payment fee" wording with no
                // extra line. Any other quote gets the "excluding" wording plus a payment-fee
                // line.
                if (!(((Object) itinerary) instanceof UpdateCreditCardFeeResponse)) {
                    Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;

                    cell.appendText("\n" + getContext().getString(credits != 0 ? R.string.total_price_flight_sub_format_excluding_payment_fee : R.string.total_price_flight_combined_sub_excluding_payment_fee, itinerary.getPassengerNumbers().toString()));
                    String charSequence = getContext().getString(R.string.total_price_flight_maybe_payment_fee);
                    PaymentFeeConfig paymentFeeConfig = AppSession.current.getCurrentLocale().getPaymentFeeConfig();

                    String paymentFees;
                    // The locale's payment fee text is used only when a config exists and its
                    // app-locale entry has fees; otherwise the generic "maybe payment fee" string
                    // is shown.
                    if (paymentFeeConfig != null && paymentFeeConfig.forAppLocale().paymentFees != null) {
                        paymentFees = paymentFeeConfig.forAppLocale().getPaymentFeesAsPlainText();
                    } else {
                        paymentFees = charSequence;
                    }

                    cell.appendText("\n");
                    cell.appendText(paymentFees);
                } else {
                    cell.appendText("\n" + getContext().getString(credits != 0 ? R.string.total_price_flight_sub_format_including_payment_fee : R.string.total_price_flight_combined_sub_including_payment_fee, itinerary.getPassengerNumbers().toString()));
                }

            } else {
                // Trips without flights get only the payment-fee line, with no passenger-count
                // sentence.
                Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
                String charSequence = getContext().getString(R.string.total_price_flight_maybe_payment_fee);
                PaymentFeeConfig paymentFeeConfig = AppSession.current.getCurrentLocale().getPaymentFeeConfig();

                String paymentFees;
                if (paymentFeeConfig != null && paymentFeeConfig.forAppLocale().paymentFees != null) {
                    paymentFees = paymentFeeConfig.forAppLocale().getPaymentFeesAsPlainText();
                } else {
                    paymentFees = charSequence;
                }

                cell.appendText("\n");
                cell.appendText(paymentFees);
            }


            // The composed headline, sub-text and fee text replace whatever the sub-text view held
            // before.
            ViewBinder viewBinder = this.binder;
            viewBinder.select(R.id.total_price_sub_text);
            viewBinder.setSpannedText(cell);

            // The itemised breakdown is built only in expanded mode. Rows are added in a fixed
            // order: payable later (hotels, cars), payable now (package or flights, then hotels),
            // cars, insurance, and finally other charges.
            if (value2) {
                LayoutInflater inflater = LayoutInflater.from(breakdownContainer.getContext());

                itinerary.getPriceBreakdownData().flatten(update);
                List<ItemPriceBreakdownData> flights = itinerary.getPriceBreakdownData().flattenFlights();
                List<ItemPriceBreakdownData> hotels = itinerary.getPriceBreakdownData().flattenHotels();
                List<ItemPriceBreakdownData> cars = itinerary.getPriceBreakdownData().flattenCars();
                List<ItemPriceBreakdownData> insurance = itinerary.getPriceBreakdownData().flattenInsurance();
                List<ItemPriceBreakdownData> others = itinerary.getPriceBreakdownData().flattenOthers();
                List<ItemPriceBreakdownData> carbonOffset = itinerary.getPriceBreakdownData().flattenCarbonOffset();


                // The payable-later block comes first and lists only hotel and car items flagged
                // as due later.
                if (value3.compareTo(BigDecimal.ZERO) > 0) {
                    addRow(getContext().getString(R.string.payable_later), payLaterFormatted, true, 0, inflater);

                    if (hotels.size() > 0) {
                        addHotelsSection(itinerary, inflater, hotels, false);
                    }

                    if (cars.size() > 0) {
                        addCarsSection(inflater, cars, false);
                    }
                }

                // The "Payable now" header shows the amount after the voucher, matching the
                // payable-now figure at the top.
                addRow(getContext().getString(R.string.payable_now), StringUtils.formatCurrency(config2, couponAmount), true, 0, inflater);

                // When the itinerary holds a package, payable-now flight and hotel items are
                // summed into one Package header and a single "Flights & Hotel" row with the same
                // amount. Neither the per-flight detail nor the payable-now hotel section is added
                // in this case.
                if (packageCount > 0) {
                    double packageTotal = 0;
                    for (ItemPriceBreakdownData flightItem : flights) {
                        if (flightItem.IsPayableNow) {
                            packageTotal += flightItem.Price.doubleValue();
                        }
                    }

                    for (ItemPriceBreakdownData hotelItem : hotels) {
                        if (hotelItem.IsPayableNow) {
                            packageTotal += hotelItem.Price.doubleValue();
                        }
                    }

                    addRow("Package", formatAmount(packageTotal), true, 1, inflater);

                    addRow("Flights & Hotel", formatAmount(packageTotal), false, 2, inflater);

                } else {
                    // The Flights header sums every flattened flight item, whatever its
                    // payable-now flag.
                    if (flights.size() > 0) {
                        BigDecimal flightValue = BigDecimal.ZERO;
                        for (ItemPriceBreakdownData flightItem : flights) {
                            flightValue = flightValue.add(flightItem.Price);
                        }

                        addRow(getContext().getString(R.string.flights), formatAmount(flightValue), true, 1, inflater);

                        // Each flight group gets a description row with its flattened total.
                        // Beneath it come airfare by passenger type, an add-ons block, other fare
                        // charges and any payment charges.
                        for (FlightGroupPriceBreakdownData flightGroup : itinerary.getPriceBreakdownData().FlightGroupPriceBreakdown) {
                            List<ItemPriceBreakdownData> breakdownData = PriceBreakdownData.flattenFlightGroup(flightGroup);
                            BigDecimal breakdownValue = BigDecimal.ZERO;

                            for (ItemPriceBreakdownData item : breakdownData) {
                                breakdownValue = breakdownValue.add(item.Price);
                            }


                            addRow(flightGroup.FlightGroupDescription, formatAmount(breakdownValue), false, 2, inflater);

                            // Passengers are bucketed by passenger type, and the buckets are then
                            // sorted with the comparator so the type order is stable.
                            ArrayMap<String, List<PassengerPriceBreakdownData>> passengersByType = new ArrayMap<>();

                            for (PassengerPriceBreakdownData breakdownData2 : flightGroup.PassengerPriceBreakdown) {
                                List<PassengerPriceBreakdownData> initializer = passengersByType.getOrDefault(breakdownData2.Passengertype, null);
                                if (initializer == null) {
                                    initializer = new ArrayList<>();
                                    passengersByType.put(breakdownData2.Passengertype, initializer);
                                }
                                initializer.add(breakdownData2);
                            }

                            ArrayList<String> cellValue2 = new ArrayList<>();
                            ArrayList<List<PassengerPriceBreakdownData>> groupItems = CollectionUtilsHolder.sortedCopy(passengersByType.values(), new GroupComparator(6));
                            double groupValue = 0;

                            for (List<PassengerPriceBreakdownData> currentGroupItems : groupItems) {
                                double groupItemValue = 0;

                                for (PassengerPriceBreakdownData item : currentGroupItems) {
                                    for (ItemPriceBreakdownData fareItem : item.FlightFarePrices) {
                                        // Only charges whose type is "Airfare", ignoring case,
                                        // count towards the airfare figure; all other charges are
                                        // listed separately below.
                                        if ("Airfare".equalsIgnoreCase(fareItem.ChargeType)) {
                                            groupItemValue = fareItem.Price.doubleValue() + groupItemValue;
                                        }
                                    }
                                }

                                // A passenger type appears in the label only when its airfare is
                                // positive, written as the passenger count and the type, for
                                // example "2 <type>" for two passengers whose airfares sum to 600.
                                if (groupItemValue > 0) {
                                    cellValue2.add(String.format("%d %s", currentGroupItems.size(), currentGroupItems.get(0).Passengertype));
                                    groupValue += groupItemValue;
                                }
                            }

                            CharSequence value4 = StringUtils.join(" ", cellValue2, false);
                            // The plural "s" follows the total passenger count of the group, not
                            // the number of types, so one passenger gives "Airfare" and two or
                            // more give "Airfares".
                            String s = flightGroup.PassengerPriceBreakdown.size() == 1 ? "" : "s";

                            String format = String.format("%s Airfare%s", value4, s);
                            addRow(format, formatAmount(groupValue), false, 3, inflater);

                            // Look up the airline name for the carrier code
                            String getKeyVals2 = flightGroup.CarrierCode;

                            // Finds the first flight in any flight itinerary item whose carrier
                            // code matches, ignoring case, and uses its airline name. The labelled
                            // break leaves both loops at once. With no match the raw carrier code
                            // stays as the label.
                            airlineSearch:
                            for (Object itineraryItem : InstanceFilter.filterInstances(FlightGroupData.class, itinerary.getItineraryItems())) {
                                FlightGroupData flightGroupData = (FlightGroupData) itineraryItem;
                                Iterator<FlightItemData> iterator = flightGroupData.Flights.iterator();

                                while (true) {
                                    if (iterator.hasNext()) {
                                        FlightItemData flightItem = iterator.next();
                                        if (getKeyVals2.equalsIgnoreCase(flightItem.CarrierCode)) {
                                            getKeyVals2 = flightItem.AirlineName;
                                            break airlineSearch;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            String format2 = String.format("%s Add-Ons", getKeyVals2);

                            CharSequence cell2 = format2;
                            // The add-ons header is added with an empty value because its total is
                            // known only after the passenger loop; the returned view is kept so it
                            // can be updated or removed.
                            View view = addRow(cell2, "", false, 3, inflater);

                            // groupValue is reset here and from now on holds the add-ons total
                            // rather than the airfare total.
                            groupValue = 0;
                            for (List<PassengerPriceBreakdownData> currentGroupItems : groupItems) {
                                for (int i = 0; i < currentGroupItems.size(); i++) {
                                    PassengerPriceBreakdownData item = currentGroupItems.get(i);
                                    // Passengers are numbered from 1 within each type, so the
                                    // second passenger of a type is labelled "<type> 2".
                                    String cell3 = String.format("%s %d", item.Passengertype, i + 1);

                                    AbstractCollection<ItemPriceBreakdownData> addons = item.Addons;
                                    if (addons != null) {
                                        for (ItemPriceBreakdownData addon : addons) {
                                            // Add-ons are listed only when their price is
                                            // positive, while bags below are listed when their
                                            // price is non-zero. Both feed the add-ons header
                                            // total.
                                            if (addon.Price.doubleValue() > 0.0) {
                                                addRow(cell3 + " - " + addon.PriceDescription, formatAmount(addon.Price), false, 4, inflater);
                                                groupValue = addon.Price.doubleValue() + groupValue;
                                            }
                                        }
                                    }

                                    addons = item.CheckedAndCarryOnBags;
                                    if (addons != null) {
                                        for (ItemPriceBreakdownData item8 : addons) {
                                            if (item8.Price.compareTo(BigDecimal.ZERO) != 0) {
                                                addRow(cell3 + " - " + item8.PriceDescription, formatAmount(item8.Price), false, 4, inflater);
                                                groupValue = item8.Price.doubleValue() + groupValue;
                                            }
                                        }
                                    }
                                }
                            }

                            // With no add-on or bag amounts, the header row is removed from the
                            // container. Otherwise its value cell is filled with the accumulated
                            // total.
                            if (groupValue == 0.0) {
                                breakdownContainer.removeView(view);

                            } else {
                                ((TextView) view.findViewById(R.id.text2)).setText(formatAmount(Double.valueOf(groupValue)));
                            }

                            // All non-airfare charges across the group's passengers are bucketed
                            // by description. Each bucket becomes one row whose label is taken
                            // from its first item.
                            ArrayMap<String, List<ItemPriceBreakdownData>> faresByDescription = new ArrayMap<>();
                            for (PassengerPriceBreakdownData breakdownData3 : flightGroup.PassengerPriceBreakdown) {
                                for (ItemPriceBreakdownData item : breakdownData3.FlightFarePrices) {
                                    if (!"Airfare".equalsIgnoreCase(item.ChargeType)) {
                                        List<ItemPriceBreakdownData> initializer = faresByDescription.getOrDefault(item.PriceDescription, null);
                                        if (initializer == null) {
                                            initializer = new ArrayList<>();
                                            faresByDescription.put(item.PriceDescription, initializer);
                                        }
                                        initializer.add(item);
                                    }
                                }
                            }

                            Iterator<List<ItemPriceBreakdownData>> iterator2 = faresByDescription.values().iterator();

                            while (iterator2.hasNext()) {
                                List<ItemPriceBreakdownData> currentGroupItems = iterator2.next();
                                double chargeTotal = 0;

                                for (ItemPriceBreakdownData item : currentGroupItems) {
                                    chargeTotal += item.Price.doubleValue();
                                }

                                // Buckets whose total is zero or less are left out.
                                if (chargeTotal > 0) {
                                    addRow(currentGroupItems.get(0).PriceDescription, formatAmount(chargeTotal), false, 3, inflater);
                                }
                            }

                            // A group-level payment charge, when present, is shown as one more
                            // level-3 row after the fare charges.
                            ItemPriceBreakdownData priceBreakdownData = flightGroup.PaymentCharges;
                            if (priceBreakdownData != null) {
                                addRow(priceBreakdownData.PriceDescription, formatAmount(priceBreakdownData.Price), false, 3, inflater);
                            }
                        }
                    }

                    // In the non-package case, payable-now hotels follow the flight details.
                    if (hotels.size() > 0) {
                        addHotelsSection(itinerary, inflater, hotels, true);
                    }
                }


                // Payable-now cars are added in both the package and the non-package case.
                if (cars.size() > 0) {
                    addCarsSection(inflater, cars, true);
                }


                // Insurance is shown only when the update flag is set, as one header row summing
                // every insurance item with no per-item detail.
                if (update && insurance.size() > 0) {
                    double insuranceTotal = 0;
                    for (ItemPriceBreakdownData item : insurance) {
                        insuranceTotal += item.Price.doubleValue();
                    }

                    addRow(getContext().getString(R.string.insurance), formatAmount(insuranceTotal), true, 1, inflater);
                }

                // A "BookingPriceGuarantee" row needs flights in the trip. Any other charge or
                // carbon offset is shown when there are flights or when its price is positive.
                for (ItemPriceBreakdownData item : CollectionUtilsHolder.concat(others, carbonOffset)) {
                    if ("BookingPriceGuarantee".equals(item.ChargeType)) {
                        if (flights.size() != 0) {
                            addRow(item.PriceDescription, formatAmount(item.Price), false, 1, inflater);
                        }

                    } else if (flights.size() != 0 || item.Price.doubleValue() > 0.0) {
                        addRow(item.PriceDescription, formatAmount(item.Price), false, 1, inflater);
                    }
                }

                // The breakdown container is shown only after all rows are in place. With the flag
                // off it is set to GONE instead.
                breakdownContainer.setVisibility(VISIBLE);
            } else {
                breakdownContainer.setVisibility(GONE);
            }

            // Savings rows are rendered in list order. The ChargeType markers pick the style: the
            // subtotal uses the plain price format, and coupon-type savings use the highlighted,
            // parenthesised negative format.
            if (!StringUtils.isEmpty(priceBreakdowns)) {
                LayoutInflater savingsInflater = LayoutInflater.from(savingsContainer.getContext());
                for (int i = 0; i < priceBreakdowns.size(); i++) {
                    ItemPriceBreakdownData priceBreakdownData = priceBreakdowns.get(i);
                    if ("__subtotal".equals(priceBreakdownData.ChargeType)) {
                        addBreakdownCell(priceBreakdownData.PriceDescription, StringUtils.formatPrice(true, priceBreakdownData.Price), 0, savingsContainer, savingsInflater);

                    } else if ("__couponDiscount".equals(priceBreakdownData.ChargeType)) {
                        addBreakdownCell(priceBreakdownData.PriceDescription, formatNegativeAmount(priceBreakdownData.Price), 0, savingsContainer, savingsInflater);

                    } else {
                        addBreakdownCell(priceBreakdownData.PriceDescription, StringUtils.formatPrice(true, priceBreakdownData.Price), 0, savingsContainer, savingsInflater);
                    }
                }
            }

            // The footer repeats the dagger's meaning using the configured currency code;
            // otherwise it is hidden, so a footer from an earlier call does not stay visible.
            if (showDisclaimer != 0) {
                ViewBinder viewBinder3 = binder;
                viewBinder3.select(R.id.disclaimer_footer);
                viewBinder3.setTextFormat(R.string.hc_currency_disclaimer_format, config2.getCurrencyCode());
                viewBinder3.setVisibility(VISIBLE);

            } else {
                ViewBinder binder4 = binder;
                binder4.select(R.id.disclaimer_footer);
                binder4.hide();
            }

        } else { // itinerary == null
            // With no itinerary, the containers stay empty from the earlier clear and only the
            // "requesting" text is set. The breakdown visibility and the disclaimer footer are
            // left as they were.
            ViewBinder binder5 = binder;
            binder5.select(R.id.total_price_sub_text);
            binder5.setTextRes(R.string.requesting);
        }
    }
}
