/*
 * Shows the result of a voucher purchase from the booking response and optional offer passed in
 * the arguments. A list built by SuccessAdapter shows a status header, one row per voucher
 * itinerary item, a total row when there is at least one item, and a footer with a home button.
 * The header's colour, icon and messages follow the booking status, and each voucher row adds the
 * offer's bonus percent to its amount. returnToHome empties the cart's vouchers and customer
 * before going back to MainActivity.
 */
package au.com.lannelio.activity.vouchers;

import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PriceBreakdownItem;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherItineraryItemData;

import binding.ViewBinder;

import lists.ListUtils;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import offers.Offer;

import cart.CustomerCart;

public class VoucherSuccessFragment extends BaseFragment {

    public RecyclerView recyclerView;

    public MakeBookingResponse bookingResponse;

    public int itineraryId;

    public Offer offer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so its fields stay loaded; a new
        // view gets a new RecyclerView and adapter in onResume.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Replaces the action bar's up arrow with a clear icon for this screen.
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.vc_clear_white_48dp);

        getActivity().setTitle(R.string.voucher_success_title);

        Bundle args = getArguments();
        bookingResponse = (MakeBookingResponse) args.getSerializable("makeBookingResponse");
        offer = (Offer) args.getSerializable("offer");
        // Zero when there is no response or no itinerary ID; the header hides its reference line
        // for zero.
        itineraryId = bookingResponse == null ?
                0 : (bookingResponse.ItineraryID != null ? bookingResponse.ItineraryID : 0);

    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        // Searchable only when there is no response or the provider declined the booking.
        return bookingResponse == null || bookingResponse.getProviderStatus() == Enums.BookingResponseStatus.Declined;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        recyclerView = v.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(container.getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An existing adapter rebuilds its rows; a new adapter builds them in its constructor.
        if (recyclerView.getAdapter() != null) {
            ((SuccessAdapter) recyclerView.getAdapter()).buildItems();
        } else {
            recyclerView.setAdapter(new SuccessAdapter());
        }
    }

    /**
     * Clears the cart's vouchers and customer first, so a new purchase starts from an empty cart.
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task.
     */
    public final void returnToHome(Intent intent) {
        CustomerCart cart = AppSession.instance.cart;
        cart.vouchers.clear();
        cart.customer = null;

        intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Rows are a mixed list: Integer layout IDs mark the fixed header, total and footer rows, and
     * itinerary items are data rows.
     */
    public final class SuccessAdapter extends BaseAdapter2 {

        public ArrayList items;

        public SuccessAdapter() {
            super();
            buildItems();
        }

        /**
         * Order is header, voucher items, total, footer. Two voucher items give five rows; no
         * response gives only header and footer. The total row is added only if ofType returns at
         * least one item.
         */
        public final void buildItems() {
            ArrayList tmp = new ArrayList();
            tmp.add(R.layout.cell_voucher_checkout_success_header);
            if (bookingResponse != null) {
                ArrayList itineraryItems = ListUtils.ofType(VoucherItineraryItemData.class, bookingResponse.ItineraryItems);
                tmp.addAll(itineraryItems);
                if (itineraryItems.size() > 0) {
                    tmp.add(R.layout.cell_voucher_checkout_total);
                }
            }
            tmp.add(R.layout.cell_voucher_checkout_success_footer);
            this.items = tmp;
            // The whole list is replaced, so every row is redrawn.
            this.notifyDataSetChanged();
        }

        /**
         * A marker row's view type is its own layout ID, a voucher item uses the success cell, and
         * any other object falls back to a simple horizontal cell.
         */
        @Override
        public final int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof Integer) {
                return (Integer) item;
            } else if (item instanceof VoucherItineraryItemData){
                return R.layout.cell_voucher_checkout_success;
            } else {
                return R.layout.cell_simple_horizontal;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the header needs a holder that caches its three text views; other rows use the
            // generic holder.
            if (viewType == R.layout.cell_voucher_checkout_success_header) {
                return new HeaderViewHolder(parent, viewType);
            } else {
                return new BaseViewHolder(parent, viewType);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            BaseViewHolder baseHolder = (BaseViewHolder) holder;

            final Object item = getItem(position);

            if (baseHolder instanceof HeaderViewHolder) {

                HeaderViewHolder hvh = (HeaderViewHolder) baseHolder;

                Enums.BookingResponseStatus status = bookingResponse == null ?
                        Enums.BookingResponseStatus.Unknown : bookingResponse.getProviderStatus();

                // The header status is parsed from BookingStatus. It falls back to Error when
                // there is no response or when fromString returns null.
                status = bookingResponse == null ?
                        Enums.BookingResponseStatus.Error : Enums.BookingResponseStatus.fromString(bookingResponse.BookingStatus);

                if (status == null) {
                    status = Enums.BookingResponseStatus.Error;
                }

                // Success uses the normal text colour with no icon. Warning and PartialPayment
                // show orange with a green tick, Pending orange with a tinted info icon, Error and
                // Declined red with a cross. Any other status shows black, and most titles show
                // the title-cased status name.
                switch (status) {
                    case Success:
                        hvh.title.setTextColor(hvh.getResources().getColor(R.color.body_text_1));
                        hvh.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        hvh.title.setText(R.string.voucher_success_header_title);
                        break;
                    case Warning:
                    case PartialPayment:
                        hvh.title.setTextColor(hvh.getResources().getColor(R.color.holo_orange_light));
                        hvh.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_green, 0, 0, 0);
                        hvh.title.setText(StringUtils.toTitleCase(status.name()));
                        break;
                    case Pending:
                        hvh.title.setTextColor(hvh.getResources().getColor(R.color.holo_orange_light));
                        Drawable infoIconWarning = ViewUtils.tintedDrawable(getActivity(), R.drawable.ic_home_info, hvh.getResources().getColor(R.color.holo_orange_light));
                        hvh.title.setCompoundDrawablesWithIntrinsicBounds(infoIconWarning, null, null, null);
                        hvh.title.setText(R.string.booking_pending_heading);
                        break;
                    case Error:
                    case Declined:
                        hvh.title.setTextColor(hvh.getResources().getColor(R.color.holo_red_light));
                        hvh.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cross_red, 0, 0, 0);
                        hvh.title.setText(StringUtils.toTitleCase(status.name()));
                        break;
                    default:
                        hvh.title.setTextColor(Color.BLACK);
                        hvh.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        hvh.title.setText(StringUtils.toTitleCase(status.name()));
                        break;
                }

                // Pending, Error and Declined use the checkout-fail message, and every other status
                // shows the success message.
                if (status == Enums.BookingResponseStatus.Pending
                        || status == Enums.BookingResponseStatus.Error
                        || status == Enums.BookingResponseStatus.Declined) {
                    hvh.message.setText(R.string.voucher_checkout_fail);
                } else {
                    hvh.message.setText(R.string.voucher_success_header_msg);
                }

                // The reference line appears only for a non-zero itinerary ID.
                if (itineraryId == 0) {
                    hvh.reference.setVisibility(View.GONE);
                } else {
                    hvh.reference.setVisibility(View.VISIBLE);
                    hvh.reference.setText(hvh.getString(R.string.voucher_success_header_ref_format, itineraryId));
                }
            } else if (item instanceof VoucherItineraryItemData) {
                VoucherItineraryItemData voucher = (VoucherItineraryItemData) item;

                // The number shown is the item's position in the full ItineraryItems list plus
                // one, so the first entry there shows "1" whatever its row position.
                int voucherIndex = bookingResponse.ItineraryItems.indexOf(voucher);

                ViewBinder indexBinder = baseHolder.aq();
                indexBinder.find(R.id.voucher_index);
                indexBinder.setText(String.valueOf(voucherIndex + 1));

                ViewBinder numberBinder = baseHolder.aq();
                numberBinder.find(R.id.text1);
                numberBinder.setText(voucher.VoucherNo);

                ViewBinder summaryBinder = baseHolder.aq();
                summaryBinder.find(R.id.text2);
                summaryBinder.setText(getString(R.string.voucher_success_summary_format,
                        voucher.VoucherTo, voucher.FromUserName));

                BigDecimal amount = voucher.VoucherAmount;

                // A bonus of 10 gives a multiplier of 0.10 + 1 = 1.10, so 50 shows as 55.0.
                // Dividing by 100 always terminates, so divide without a rounding mode cannot
                // throw here.
                if (offer != null && !StringUtils.isNullOrZero(offer.getBonusPercent())) {
                    // Bonus multiplier
                    BigDecimal multiplier = offer.getBonusPercent().divide(new BigDecimal("100"))
                            .add(BigDecimal.ONE);
                    // Amount including the bonus
                    amount = multiplier.multiply(amount);
                    ViewBinder subBinder = baseHolder.aq();
                    subBinder.find(R.id.text_voucher_amount_sub);
                    // The sub line shows the bonus percent and is visible only when a bonus
                    // applies; otherwise it is removed.
                    subBinder.setTextFormat(R.string.voucher_checkout_amount_bonus_format, offer.getBonusPercent());
                    subBinder.setVisibility(View.VISIBLE);
                } else {
                    ViewBinder subBinder = baseHolder.aq();
                    subBinder.find(R.id.text_voucher_amount_sub);
                    subBinder.gone();
                }

                ViewBinder amountBinder = baseHolder.aq();
                amountBinder.find(R.id.text_voucher_amount);
                amountBinder.setText(StringUtils.formatAmount(true, amount));

            } else if (ObjectUtils.isEqual(item, R.layout.cell_voucher_checkout_total)) {

                // This row uses the provider status rather than BookingStatus, falling back to
                // Error when there is no response.
                Enums.BookingResponseStatus status = bookingResponse == null ?
                        Enums.BookingResponseStatus.Error : bookingResponse.getProviderStatus();

                boolean success = false;
                // Success and Pending get the success total label; every other status gets the
                // plain total label.
                switch (status) {
                    case Success:
                    case Pending:
                        success = true;
                        break;
                }

                ViewBinder labelBinder = baseHolder.aq();
                labelBinder.find(R.id.total_price_label);
                labelBinder.setTextRes(success ? R.string.voucher_success_total : R.string.total);

                // Sums the price of each paid-by-payment-method item, so items of 30 and 20 show
                // 50. Zero is shown when the response, the breakdown or its list is missing.
                BigDecimal totalPrice = BigDecimal.ZERO;

                if (bookingResponse != null && bookingResponse.PaidByPaymentMethod != null &&
                        bookingResponse.PaidByPaymentMethod.Items != null) {
                    for (PriceBreakdownItem item1 : bookingResponse.PaidByPaymentMethod.Items)
                        totalPrice = totalPrice.add(item1.Price);
                }

                ViewBinder priceBinder = baseHolder.aq();
                priceBinder.find(R.id.total_price);
                priceBinder.setText(StringUtils.formatPrice(AppContext.getContext(), totalPrice));

            } else if (ObjectUtils.isEqual(item, R.layout.cell_voucher_checkout_success_footer)) {

                ViewBinder homeBinder = baseHolder.aq();
                homeBinder.find(R.id.btn_home);
                // Attaches the home button's click handler.
                homeBinder.onClick(new FilterClickListener(this, 10));
            }
        }

        @Override
        public final List<Object> getItems() {
            return this.items;
        }
    }

    /**
     * Looks up text1, text2 and text3 once as title, message and reference, so binding the header
     * reuses them.
     */
    public final class HeaderViewHolder extends BaseViewHolder {

        public TextView title;
        public TextView message;
        public TextView reference;

        public HeaderViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);

            ViewBinder titleBinder = aq();
            titleBinder.find(R.id.text1);
            title = (TextView) titleBinder.view;
            ViewBinder messageBinder = aq();
            messageBinder.find(R.id.text2);
            message = (TextView) messageBinder.view;
            ViewBinder referenceBinder = aq();
            referenceBinder.find(R.id.text3);
            reference = (TextView) referenceBinder.view;
        }
    }

}
