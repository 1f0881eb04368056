/*
 * Shows a booking's invoice as a flat, scrolling list of price rows. The booking comes serialized
 * in the fragment arguments, and on each resume the action bar title is set and a fresh
 * BreakdownAdapter is attached. The adapter's constructor walks the invoice sections in a fixed
 * order: the paid amount with its breakdown, GST, payment processors, payment methods, the amount
 * payable on the trip, and a closing totals row. Nested section items are flattened into indented
 * rows. Each row's view type is its layout resource id, so onCreateViewHolder inflates that layout
 * directly, and onBindViewHolder fills label and price or hands the holder to the row itself.
 */
package au.com.lannelio.activity.bookings;

import util.StringUtils;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.models.mybookings.detailsapi.BookingInvoice;
import au.com.lannelio.models.mybookings.detailsapi.InvoiceSectionItem;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking;

import collections.CollectionUtils;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class BookingPriceBreakdownFragment extends BaseFragment {

    /**
     * Created in onCreateView; its adapter is set only in onResume.
     */
    public RecyclerView recyclerView;

    /**
     * Read from the "Booking" argument; the adapter constructor reads its invoice on every resume.
     */
    public Booking booking;

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    // ====================================================================================================
    // LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        booking = (Booking) getArguments().getSerializable("Booking");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_recyclerview, viewGroup, false);

        view.setBackgroundResource(R.color.card_primary_cell_bg);

        recyclerView = view.findViewById(R.id.recyclerview);

        // Converts 8dp into pixels, so the padding looks the same across screen densities.
        int padding = ViewUtils.dp(8);
        recyclerView.setPadding(padding,padding,padding,padding);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Banner

        getBaseActivity().setupActionBar();

        SpanTextBuilder title = new SpanTextBuilder();
        title.append(getString(R.string.booking_price_breakdown_title), new ForegroundColorSpan(
                getResources().getColor(R.color.theme_highlight)));

        getBaseActivity().getSupportActionBar().setTitle(title);
        getBaseActivity().getSupportActionBar().setSubtitle(null);

        // A new adapter on every resume rebuilds all rows from the booking; nothing keeps the
        // previous adapter.
        recyclerView.setAdapter(new BreakdownAdapter());
    }

    @Override
    public void onStop() {

        super.onStop();

        // Clears the action bar on stop, undoing the title set in onResume.
        getBaseActivity().clearActionBar();
    }

    // ====================================================================================================
    // PRICE BREAKDOWN ITEMS

    public static class BreakdownItem {
        /**
         * Holds a layout resource id, not a small index; getItemViewType returns it and
         * onCreateViewHolder inflates it, so rows with the same layout share recycled holders.
         */
        public int viewType;
        public BreakdownItem(int viewType) {
            this.viewType = viewType;
        }
        /**
         * Rows that are not PriceBreakdownItem2 are bound through this method; this base version
         * leaves the inflated layout unchanged.
         */
        public void bindViewHolder(BaseViewHolder holder) {
        }
    }

    public static final class PriceBreakdownItem2 extends BreakdownItem {

        public String label;
        /**
         * A null price leaves the price text empty, which is how heading rows show a label only.
         */
        public Number price;
        /**
         * Each indent step adds 10dp of left padding to the label in onBindViewHolder.
         */
        public int indent;
        public boolean bold;

        /**
         * Plain rows use cell_price_breakdown; headings pass their own layout through the other
         * constructor.
         */
        public PriceBreakdownItem2(String label, Double price) {
            super(R.layout.cell_price_breakdown);
            this.label = label;
            this.price = price;
        }
        public PriceBreakdownItem2(String label, Double price, int layoutRes) {
            super(layoutRes);
            this.label = label;
            this.price = price;
            this.viewType = layoutRes;
        }
    }

    // ====================================================================================================
    // RECYCLER VIEW

    public final class BreakdownAdapter extends BaseAdapter2 {

        /**
         * Raw list of BreakdownItem rows, replaced once in the constructor and exposed to the base
         * adapter through getItems.
         */
        public ArrayList items = new ArrayList();

        public BreakdownAdapter() {

            ArrayList sections = new ArrayList();

            // totalPrice holds the invoice's paid price, and pricePayableToday holds its total
            // booking price; the last two values feed only the totals row.
            Double totalPrice = booking.getBookingInvoice().getPaidPrice();
            Double payableOnTripPrice = booking.getBookingInvoice().getTotalPayableOnTripPrice();
            Double pricePayableToday = booking.getBookingInvoice().getTotalBookingPrice();

            BookingInvoice bookingInvoice = booking.getBookingInvoice();

            // When the paid price is 0, this whole block and its breakdown are skipped, but the
            // later sections and totals are still added.
            if (totalPrice > 0) {
                // "Paid Already"
                sections.add(new PriceBreakdownItem2(
                        getString(R.string.booking_paid_already),
                        totalPrice, R.layout.cell_booking_price_breakdown_heading1));

                if (!StringUtils.isEmpty(bookingInvoice.getProductPriceBreakdownSections())) {
                    // "Price Breakdown"
                    sections.add(new PriceBreakdownItem2(getString(R.string.booking_price_breakdown_title),
                            null, R.layout.cell_booking_price_breakdown_heading2));

                    // Each top-level section becomes a bold row at indent 0, followed by its
                    // nested items starting at indent 1.
                    for (InvoiceSectionItem sectionItem : bookingInvoice.getProductPriceBreakdownSections()) {

                        PriceBreakdownItem2 pbItem = new PriceBreakdownItem2(sectionItem.getDescription(), sectionItem.getPrice());
                        pbItem.indent = 0;
                        pbItem.bold = true;
                        sections.add(pbItem);

                        List<InvoiceSectionItem> items = sectionItem.getInvoiceSectionItems();
                        ArrayList sectionItems = flattenSections(1, items);
                        sections.addAll(sectionItems);
                    }

                    // The payment fees row is added only inside the paid breakdown, as a bold row
                    // at indent 0.
                    if (bookingInvoice.getPaymentFeesSection() != null){
                        PriceBreakdownItem2 pbItem = new PriceBreakdownItem2(bookingInvoice.getPaymentFeesSection().getDescription(), bookingInvoice.getPaymentFeesSection().getPrice());
                        pbItem.indent = 0;
                        pbItem.bold = true;
                        sections.add(pbItem);
                    }
                }
            }

            // GST, processor and payment-method items start at indent 0 and get no bold top-level
            // rows.
            if (!StringUtils.isEmpty(bookingInvoice.getGstInvoiceSections())) {
                sections.add(new PriceBreakdownItem2("Goods and Services Tax (GST)", null, R.layout.cell_booking_price_breakdown_heading2));
                sections.addAll(flattenSections(0, bookingInvoice.getGstInvoiceSections()));
            }

            if (!StringUtils.isEmpty(bookingInvoice.getPaymentProcessedByProvidersSections())) {
                sections.add(new PriceBreakdownItem2("Your payment was processed by:", null, R.layout.cell_booking_price_breakdown_heading2));
                List<InvoiceSectionItem> paymentProvidersItems = bookingInvoice.getPaymentProcessedByProvidersSections();
                sections.addAll(flattenSections(0, paymentProvidersItems));
            }

            if (!StringUtils.isEmpty(bookingInvoice.getPaymentMethodsSections())) {
                sections.add(new PriceBreakdownItem2("Payment Method", null, R.layout.cell_booking_price_breakdown_heading2));
                List<InvoiceSectionItem> paymentMethodsItems = bookingInvoice.getPaymentMethodsSections();
                sections.addAll(flattenSections(0, paymentMethodsItems));
            }

            // This section appears only when it exists and its price is above 0, and it mirrors
            // the paid section's heading, breakdown and bold top-level rows.
            if (bookingInvoice.getPayableOnTripsSection() != null && bookingInvoice.getPayableOnTripsSection().getPrice() > 0){
                sections.add(new PriceBreakdownItem2(bookingInvoice.getPayableOnTripsSection().getDescription(), bookingInvoice.getPayableOnTripsSection().getPrice(), R.layout.cell_booking_price_breakdown_heading1));

                if (!StringUtils.isEmpty(bookingInvoice.getPayableOnTripsSection().getInvoiceSectionItems())) {
                    // "Price Breakdown"
                    sections.add(new PriceBreakdownItem2(getString(R.string.booking_price_breakdown_title),
                            null, R.layout.cell_booking_price_breakdown_heading2));

                    for (InvoiceSectionItem sectionItem : bookingInvoice.getPayableOnTripsSection().getInvoiceSectionItems()) {

                        PriceBreakdownItem2 pbItem = new PriceBreakdownItem2(sectionItem.getDescription(), sectionItem.getPrice());
                        pbItem.indent = 0;
                        pbItem.bold = true;
                        sections.add(pbItem);

                        List<InvoiceSectionItem> items = sectionItem.getInvoiceSectionItems();
                        ArrayList sectionItems = flattenSections(1, items);
                        sections.addAll(sectionItems);
                    }
                }
            }

            // Totals
            sections.add(new TotalsItem(this, pricePayableToday, payableOnTripPrice, bookingInvoice));

            items = sections;

            notifyDataSetChanged();
        }

        /**
         * A null list gives no rows. Otherwise each item's row list from buildSectionRows is
         * joined by CollectionUtils.flatten, in depth-first order. For example, items A (with
         * child A1, which has child A1a) and B, at indent 1, give rows A@1, A1@2, A1a@3, B@1.
         */
        public final ArrayList flattenSections(int indentIndex, List<InvoiceSectionItem> result) {

            ArrayList array = new ArrayList();

            if (result != null){
                for (InvoiceSectionItem sectionItem: result) {

                    array.add(buildSectionRows(indentIndex, sectionItem));
                }
            }

            return CollectionUtils.flatten(array);
        }

        /**
         * Recurses once per nesting level, adding 1 to the indent each time. A null child list
         * simply ends that branch, and the recursion goes as deep as the invoice data nests.
         */
        public final ArrayList buildSectionRows(int indentIndex, InvoiceSectionItem item) {

            ArrayList result = new ArrayList();

            PriceBreakdownItem2 pbItem = new PriceBreakdownItem2(item.getDescription(), item.getPrice());
            pbItem.indent = indentIndex;
            result.add(pbItem);

            Iterable<InvoiceSectionItem> items = item.getInvoiceSectionItems();

            ArrayList childRows = new ArrayList();
            if (items != null) {
                for (InvoiceSectionItem child : items) {
                    childRows.add(buildSectionRows(indentIndex + 1, child));
                }
            }
            result.addAll(CollectionUtils.flatten(childRows));

            return result;
        }

        /**
         * Any row that is not a BreakdownItem throws, so the items list may contain only
         * BreakdownItem instances.
         */
        @Override
        public int getItemViewType(int i) {

            Object item = getItem(i);

            if (item instanceof BreakdownItem) {
                BreakdownItem bItem = (BreakdownItem) item;
                return bItem.viewType;
            } else {
                throw new InvalidParameterException("unknown type " + item.getClass());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            BaseViewHolder holder = (BaseViewHolder) viewHolder;

            Object item = getItem(i);

            if (item instanceof PriceBreakdownItem2) {
                PriceBreakdownItem2 pbItem = (PriceBreakdownItem2) item;
                TextView textView1 = holder.itemView.findViewById(R.id.text1);
                TextView textView2 = holder.itemView.findViewById(R.id.text2);

                // Bold rows wrap both label and price in bold spans; a null price leaves the price
                // builder empty.
                if (pbItem.bold) {
                    SpanTextBuilder labelBldr = new SpanTextBuilder();
                    labelBldr.append(pbItem.label, ViewUtils.boldSpan());
                    textView1.setText(labelBldr);

                    SpanTextBuilder priceBldr = new SpanTextBuilder();

                    if (pbItem.price != null) {
                        priceBldr.append(StringUtils.formatPrice(false, pbItem.price), ViewUtils.boldSpan());
                    }

                    textView2.setText(priceBldr);
                } else {
                    textView1.setText(pbItem.label);
                    textView2.setText(pbItem.price == null ? "" : StringUtils.formatPrice(false, pbItem.price));
                }
                // The padding is set on every bind because holders are recycled between rows of
                // different depth; for example, indent 2 gives 20dp on the left, and the other
                // sides are reset to 0.
                textView1.setPadding(ViewUtils.dp(pbItem.indent * 10), 0,0,0);

            } else if (item instanceof BreakdownItem) {
                // Rows of other kinds bind themselves through their own bindViewHolder.
                BreakdownItem bItem = (BreakdownItem) item;
                bItem.bindViewHolder(holder);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutResId) {
            // layoutResId is the view type from getItemViewType, which is a row's layout id.
            BaseViewHolder holder = new BaseViewHolder(viewGroup, layoutResId);
            // Space rows are forced to full width and a fixed 10dp height, whatever height their
            // layout declares.
            if (layoutResId == R.layout.cell_space) {
                // Override height of space items
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp(10)));
            }
            return holder;
        }

        @Override
        public List<Object> getItems() {
            // Returns the rows built in the constructor, which the base adapter reads by position.
            return items;
        }
    }
}
