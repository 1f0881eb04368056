/*
 * Shows a dialog where the user chooses how to pay for one room rate: now, or at the hotel. Each
 * choice fills its own CollectOptionHolder cell. onCreateView builds the two holders.
 * onViewCreated binds each option the rate offers and sets the title and disclaimer lines, reading
 * public fields that nothing in this class assigns. onResume sizes the window and dismisses it
 * when no room is set. onContinueClicked closes the dialog, stores the holder's bound details on
 * the host HotelDetailFragment, and asks that fragment to book the room.
 */
package au.com.lannelio.activity.hotels;

import util.StringUtils;
import util.ViewUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.ActionClickListener;
import au.com.lannelio.activity.account.DetailsClickListener;
import au.com.lannelio.activity.account.DobClickListener;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import collections.CollectionUtils;

import lists.ListUtils;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import androidx.appcompat.app.AppCompatDialog;

import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import o3.CollectDialogCallback;

import au.com.lannelio.models.hotels.DealMode;

import icons.ColorResources;

import v4.GroupComparator;
import v4.ItemPredicate;

import w4.FlightPairListener;

import z4.CurrencyFilter;

@Instrumented
public class HotelCollectDialogFragment extends AppCompatDialogFragment implements TraceFieldInterface {
    /**
     * Holds both payment options for the rate. onViewCreated reads it whenever room is non-null,
     * so it must be set whenever room is.
     */
    public HotelAvailabiltyApi.RatesCollectDetails collectDetails;

    /**
     * Acts only as a gate: a null room skips binding in onViewCreated and dismisses the dialog in
     * onResume.
     */
    public HotelAvailabiltyApi.TypedRoom room;
    /**
     * onContinueClicked casts this listener to CollectDialogCallback, so any non-null value must
     * be that type.
     */
    public CollectDialogListener listener;

    /**
     * Decides whether bind shows the bundle badge, the member badge or no badge.
     */
    public DealMode dealMode;
    public CollectOptionHolder collectNowHolder;
    public CollectOptionHolder collectLaterHolder;

    public interface CollectDialogListener {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The no-title feature is requested here, before the dialog gets its content view, because
        // Android only accepts window features before content is set.
        AppCompatDialog themedDialog = (AppCompatDialog) super.onCreateDialog(bundle);
        themedDialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return themedDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both the try and catch paths open the same trace, so the exitMethod call below always
        // has a matching enter.
        try {
            TraceMachine.enterMethod(null, "HotelCollectDialogFragment#onCreateView", null);
        } catch (NoSuchFieldError error) {
            TraceMachine.enterMethod(null, "HotelCollectDialogFragment#onCreateView", null);
        }
        View view = layoutInflater.inflate(R.layout.fragment_hotel_collect_dialog, viewGroup, false);
        view.findViewById(R.id.btn_close).setOnClickListener(new DobClickListener(this, 3));
        // Both holders are made from cells in the layout just inflated. They must exist before
        // onViewCreated calls bind on them.
        this.collectNowHolder = new CollectOptionHolder(view.findViewById(R.id.cell_hotel_collect_now));
        this.collectLaterHolder = new CollectOptionHolder(view.findViewById(R.id.cell_hotel_collect_later));
        TraceMachine.exitMethod();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getShowsDialog()) {
            // The window is set to full width (-1, MATCH_PARENT) and to its content's height (-2,
            // WRAP_CONTENT).
            getDialog().getWindow().setLayout(-1, -2);
            // With no room, onViewCreated bound nothing, so the dialog closes rather than showing
            // empty cells.
            if (this.room == null) {
                dismiss();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.room != null) {
            HotelAvailabiltyApi.RatesCollectDetails ratesCollectDetails = this.collectDetails;
            HotelAvailabiltyApi.RateCollectDetails wamCollect = ratesCollectDetails.wamCollect;
            // An option the rate lacks is hidden.
            if (wamCollect != null) {
                this.collectNowHolder.bind(wamCollect, "wamCollect");
                this.collectNowHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                this.collectNowHolder.itemView.setVisibility(View.GONE);
            }
            HotelAvailabiltyApi.RateCollectDetails hotelCollect = ratesCollectDetails.hotelCollect;
            if (hotelCollect != null) {
                this.collectLaterHolder.bind(hotelCollect, "hotelCollect");
                this.collectLaterHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                this.collectLaterHolder.itemView.setVisibility(View.GONE);
            }
            // The title is the plural form when listItems holds more than one option. For example,
            // two items give hotel_collect_title_multiple.
            List listItems = this.collectDetails.listItems();
            ((TextView) getView().findViewById(R.id.title)).setText(listItems.size() > 1 ? R.string.hotel_collect_title_multiple : R.string.hotel_collect_title_single);
            ArrayList arrayList = new ArrayList();
            String currencyCode = AppContext.getConfig().getCurrencyCode();
            // Each disclaimer is added only when at least one option passes its filter. Lines are
            // joined with newlines, so when both match, the currency line comes first.
            if (CollectionUtils.any(listItems, new CurrencyFilter(currencyCode, 0))) {
                arrayList.add(getString(R.string.hc_currency_disclaimer_format, currencyCode));
            }
            if (CollectionUtils.any(listItems, new ItemPredicate(6))) {
                arrayList.add(getString(R.string.hc_mandatory_fees_disclaimer_format, currencyCode));
            }
            ((TextView) getView().findViewById(R.id.disclaimer_text)).setText(StringUtils.join("\n", arrayList));
        }
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Binds one payment option into a cell. The cell's views are reached through the inherited
     * binder, which acts on whichever view was last selected.
     */
    public final class CollectOptionHolder extends BaseViewHolder {

        public HotelAvailabiltyApi.RateCollectDetails details;

        public CollectOptionHolder(View view) {
            super(view);
            // The binder must be created before it is used. Then each continue button gets its own
            // click handler, and bind keeps exactly one of the two buttons visible.
            createBinder();
            this.binder.select(R.id.btn_continue_grey);
            this.binder.setOnClick(new ActionClickListener(this, 3));
            this.binder.select(R.id.btn_continue_green);
            this.binder.setOnClick(new ItemClickHandler(this, 3));
        }

        /**
         * Does nothing when the owner has no listener. Otherwise it dismisses the dialog before
         * storing the chosen details on the host's selection and starting the booking, so the
         * booking runs with the dialog already closed.
         */
        public static void onContinueClicked(CollectOptionHolder collectOptionHolder) {
            CollectDialogListener collectDialogListener = collectOptionHolder.getOwner().listener;
            if (collectDialogListener != null) {
                HotelAvailabiltyApi.RateCollectDetails selectedDetails = collectOptionHolder.details;
                final CollectDialogCallback callback = (CollectDialogCallback) collectDialogListener;
                final HotelDetailFragment hotelDetailFragment = (HotelDetailFragment) callback.hostFragment;
                final HotelCollectDialogFragment hotelCollectDialogFragment = (HotelCollectDialogFragment) callback.dialogFragment;
                int defaultPosition = HotelDetailFragment.DEFAULT_POSITION;
                hotelCollectDialogFragment.dismiss();
                hotelDetailFragment.selection.setCollectDetails(selectedDetails);
                hotelDetailFragment.bookSelectedRoom();
            }
        }

        /**
         * The str key only matters when it is "hotelCollect": it changes how the hotel-billed
         * amount is worked out further down. Every view is set on both sides of each branch, so
         * binding the same cell again leaves no stale state.
         */
        public final void bind(HotelAvailabiltyApi.RateCollectDetails rateCollectDetails, String str) {
            this.details = rateCollectDetails;
            boolean isHotelCollect = "hotelCollect".equals(str);
            boolean hasPayNow = rateCollectDetails.payableNow > 0.0d;
            boolean hasHotelCollectAmount = rateCollectDetails.hotelCollectAmount > 0.0d;
            HotelAvailabiltyApi.RateCollectDeposit rateCollectDeposit = rateCollectDetails.hotelCollectDeposit;
            boolean hasDeposit = rateCollectDeposit != null && rateCollectDeposit.dueOnBookingAmount > 0.0d;
            this.binder.select(R.id.text1);
            // The title is chosen in order. With payableNow 100 and hotelCollectAmount 50 it is
            // "Pay:". With payableNow 100 and nothing collected at the hotel, it is the pay-now
            // title. With payableNow 0 and a deposit of 20 due on booking, it is the deposit
            // title. Otherwise it is the hotel title.
            this.binder.setText(hasPayNow && hasHotelCollectAmount ? "Pay:" : hasPayNow ? getString(R.string.hc_now_title) : hasDeposit ? getString(R.string.hc_deposit_title) : getString(R.string.hc_hotel_title));
            HotelCollectDialogFragment hotelCollectDialogFragment = HotelCollectDialogFragment.this;
            DealMode dealMode = hotelCollectDialogFragment.dealMode;
            int color;
            // A badge appears only when the deal mode and the rate's own flag agree. The colour
            // chosen here is also applied later to the payable-now amount.
            if (dealMode == DealMode.BUNDLE_AND_SAVE && rateCollectDetails.isBundleDeal) {
                ViewUtils.SpanTextBuilder badgeText = new ViewUtils.SpanTextBuilder();
                badgeText.append(getString(R.string.bundle_n_save).toUpperCase());
                badgeText.append(" ");
                badgeText.appendSpanned(ColorResources.BUNDLE_ICON, ColorResources.iconSpan(getContext()));
                this.binder.select(R.id.member_deal);
                this.binder.setVisibility(View.VISIBLE);
                this.binder.setSpanText(badgeText);
                color = getResources().getColor(R.color.theme_highlight);
            } else if (dealMode == DealMode.MEMBER_DEAL && rateCollectDetails.isMemberDeal) {
                this.binder.select(R.id.member_deal);
                this.binder.setVisibility(View.VISIBLE);
                this.binder.setText(getString(R.string.member_deal).toUpperCase());
                color = getResources().getColor(R.color.theme_highlight);
            } else {
                this.binder.select(R.id.member_deal);
                this.binder.gone();
                color = getResources().getColor(R.color.body_text_1);
            }
            // This is true when the hotel bills in a currency other than the app's configured one.
            // Amounts that may change with conversion then get a superscript dagger.
            boolean foreignCurrency = !AppContext.getConfig().getCurrencyCode().equals(rateCollectDetails.hotelBillingCurrency);
            // When a deposit is due on booking, the deposit takes the place of the pay-now amount.
            // The subtitle is shown, and a billing-currency line appears when the currencies
            // differ.
            if (hasDeposit) {
                ViewUtils.SpanTextBuilder depositText = new ViewUtils.SpanTextBuilder();
                depositText.append(StringUtils.formatPrice(true, rateCollectDetails.hotelCollectDeposit.dueOnBookingAmount));
                if (foreignCurrency) {
                    depositText.appendSpanned("†", new SuperscriptSpan());
                }
                this.binder.select(R.id.payable_now);
                this.binder.setSpanText(depositText);
                View view = this.binder.currentView;
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                }
                this.binder.select(R.id.payable_now_subtitle);
                this.binder.setVisibility(View.VISIBLE);
                if (!foreignCurrency) {
                    this.binder.select(R.id.payable_now_currency);
                    this.binder.gone();
                } else {
                    this.binder.select(R.id.payable_now_currency);
                    Locale locale = Locale.getDefault();
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = rateCollectDetails.hotelBillingCurrency;
                    formatArgs[1] = Double.valueOf(rateCollectDetails.hotelCollectDeposit.dueOnBookingBillingCurrencyAmount);
                    // "%.0f" rounds to whole units, so a 119.6 deposit in the billing currency
                    // shows as the code followed by 120.
                    this.binder.setText(String.format(locale, "%s %.0f", formatArgs));
                    this.binder.setVisibility(View.VISIBLE);
                }
            } else {
                // With no deposit, the pay-now amount is shown with no subtitle and no
                // billing-currency line.
                this.binder.select(R.id.payable_now);
                this.binder.setText(StringUtils.formatPrice(false, rateCollectDetails.payableNow));
                View view2 = this.binder.currentView;
                if (view2 instanceof TextView) {
                    ((TextView) view2).setTextColor(color);
                }
                this.binder.select(R.id.payable_now_subtitle);
                this.binder.gone();
                this.binder.select(R.id.payable_now_currency);
                this.binder.gone();
            }
            binding.ViewBinder containerBinder = this.binder;
            containerBinder.select(R.id.installment_container);
            ViewGroup container = containerBinder.asViewGroup();
            // Rows are cleared first because each bind inflates every installment again. Without
            // this, binding twice would duplicate the rows.
            container.removeAllViews();
            HotelAvailabiltyApi.RateCollectDeposit rateCollectDeposit2 = rateCollectDetails.hotelCollectDeposit;
            if (rateCollectDeposit2 != null && rateCollectDeposit2.installments != null) {
                LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
                // Each installment adds one row: a title, a charge date in "dd MMM yyyy" form, and
                // its amount. A dagger is added only for a positive amount billed in a foreign
                // currency.
                for (HotelAvailabiltyApi.Installment installment : rateCollectDetails.hotelCollectDeposit.installments) {
                    View row = layoutInflater.inflate(R.layout.cell_hotel_collect_installment_row, container, false);
                    String string = getString(R.string.hc_installment_title);
                    StringBuilder sb = new StringBuilder("Charged on ");
                    sb.append(StringUtils.formatWithPattern("dd MMM yyyy", installment.dueDate));
                    String chargedOn = sb.toString();
                    ViewUtils.SpanTextBuilder installmentText = new ViewUtils.SpanTextBuilder();
                    installmentText.append(StringUtils.formatPrice(false, installment.amount));
                    if (installment.amount > 0.0 && foreignCurrency) {
                        installmentText.appendSpanned("†", new SuperscriptSpan());
                    }
                    // The billing-currency amount is shown only when it is positive and the
                    // currencies differ. Otherwise the view for it is hidden.
                    String priceInCurrency = (installment.billingCurrencyAmount <= 0.0 || !foreignCurrency) ? null : String.format(Locale.getDefault(), "%s %.0f", rateCollectDetails.hotelBillingCurrency, Double.valueOf(installment.billingCurrencyAmount));
                    ViewUtils.setTitleAndSubtitle(row, string, chargedOn);
                    ((TextView) row.findViewById(R.id.textPrice)).setText(installmentText);
                    if (priceInCurrency != null) {
                        ((TextView) row.findViewById(R.id.textPriceInCurrency)).setText(priceInCurrency);
                    } else {
                        row.findViewById(R.id.textPriceInCurrency).setVisibility(View.GONE);
                    }
                    container.addView(row);
                }
            }
            double payAtHotel = rateCollectDetails.payAtHotel;
            // These four views are shown together or hidden together, depending on whether
            // anything is payable at the hotel.
            ArrayList laterIds = ListUtils.arrayListOf(Integer.valueOf(R.id.payable_later), Integer.valueOf(R.id.payable_later_currency), Integer.valueOf(R.id.payable_later_label), Integer.valueOf(R.id.payable_later_currency_label));
            if (payAtHotel > 0.0) {
                FlightPairListener flightPairListener = new FlightPairListener(this, 2);
                for (Object id : laterIds) {
                    flightPairListener.apply(id);
                }
                ViewUtils.SpanTextBuilder laterText = new ViewUtils.SpanTextBuilder();
                laterText.append(StringUtils.formatPrice(true, payAtHotel));
                // Only one mark is used. The dagger takes priority when a foreign amount is
                // collected at the hotel. The caret appears only when there is no dagger and a
                // mandatory fee is due.
                if (rateCollectDetails.hotelCollectAmount > 0.0 && foreignCurrency) {
                    laterText.appendSpanned("†", new SuperscriptSpan());
                } else if (rateCollectDetails.mandatoryFee > 0.0) {
                    laterText.appendSpanned("^", new SuperscriptSpan());
                }
                double hotelBillingTotal = rateCollectDetails.hotelBillingTotal;
                // For hotel collect, the deposit and instalments are taken off the amount billed at the hotel
                if (isHotelCollect && (rateCollectDeposit = rateCollectDetails.hotelCollectDeposit) != null) {
                    // Worked example: a billing total of 500, installments summing to 200 and 100
                    // due on booking leave 200 to show as billed at the hotel.
                    hotelBillingTotal = (hotelBillingTotal - CollectionUtils.sum(rateCollectDeposit.installments, new GroupComparator(9))) - rateCollectDetails.hotelCollectDeposit.dueOnBookingBillingCurrencyAmount;
                }
                // When the remainder is zero or less, or there is no currency difference, both
                // billing-currency views are hidden.
                if (hotelBillingTotal <= 0.0 || !foreignCurrency) {
                    this.binder.select(R.id.payable_later_currency);
                    this.binder.gone();
                    this.binder.select(R.id.payable_later_currency_label);
                    this.binder.gone();
                } else {
                    this.binder.select(R.id.payable_later_currency);
                    this.binder.setText(String.format(Locale.getDefault(), "%s %.0f", rateCollectDetails.hotelBillingCurrency, Double.valueOf(hotelBillingTotal)));
                    this.binder.setVisibility(View.VISIBLE);
                    this.binder.select(R.id.payable_later_currency_label);
                    this.binder.setVisibility(View.VISIBLE);
                }
                this.binder.select(R.id.payable_later);
                this.binder.setSpanText(laterText);
            } else {
                Iterator iterator = laterIds.iterator();
                while (iterator.hasNext()) {
                    this.binder.select(((Integer) iterator.next()).intValue());
                    this.binder.gone();
                }
            }
            HotelAvailabiltyApi.CancellationPolicy cancellationPolicy = rateCollectDetails.cancellationPolicy;
            // Only a cancellation type of exactly "FREE" gets the positive colour and the
            // clickable text. The text is italic (StyleSpan 2), underlined and coloured. Any other
            // type, or no policy, shows as non-refundable.
            if (cancellationPolicy != null && "FREE".equals(cancellationPolicy.cancellationType)) {
                this.binder.select(R.id.hotel_cancellation_label);
                this.binder.setTextColorRes(R.color.body_text_1_positive);
                ViewUtils.SpanTextBuilder cancellationText = new ViewUtils.SpanTextBuilder();
                cancellationText.appendSpanned(getString(R.string.room_cancellation_until) + " " + rateCollectDetails.cancellationPolicy.firstCancellationWindowDate, new StyleSpan(2), new UnderlineSpan(), new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_3)));
                this.binder.select(R.id.hotel_cancellation);
                this.binder.setSpanText(cancellationText);
                this.binder.setOnClick(new DetailsClickListener(3, this, rateCollectDetails));
            } else {
                this.binder.select(R.id.hotel_cancellation_label);
                this.binder.setTextColorRes(R.color.pl_body_text_1);
                this.binder.select(R.id.hotel_cancellation);
                this.binder.setTextRes(R.string.room_non_refundable);
                // The click handler is cleared so that a handler left from an earlier
                // free-cancellation bind is removed.
                this.binder.setOnClick(null);
            }
            if (hasPayNow) {
                ViewUtils.SpanTextBuilder morePayText = new ViewUtils.SpanTextBuilder();
                morePayText.appendSpanned(ColorResources.AVAILABLE_ICON, ColorResources.iconSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_positive)));
                morePayText.append(" ");
                morePayText.appendSpanned(" ", new ImageSpan(getContext(), R.drawable.ic_wide_paypal));
                double displayPrice = rateCollectDetails.displayPrice;
                Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
                // The Afterpay image is added only up to a display price of 3000, inclusive. For
                // example, 3000 shows it and 3000.01 does not.
                if (displayPrice <= 3000.0d) {
                    morePayText.append("\n");
                    morePayText.appendSpanned(" ", new ImageSpan(getContext(), R.drawable.ic_wide_afterpay));
                }
                morePayText.append("\n+ many more");
                this.binder.select(R.id.more_pay);
                this.binder.setSpanText(morePayText);
                ViewUtils.SpanTextBuilder couponText = new ViewUtils.SpanTextBuilder();
                couponText.appendSpanned(ColorResources.AVAILABLE_ICON, ColorResources.iconSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_positive)));
                couponText.append(" ");
                couponText.append(getString(R.string.hc_coupon_gift_available));
                this.binder.select(R.id.coupon_gift);
                this.binder.setSpanText(couponText);
            } else {
                ViewUtils.SpanTextBuilder unavailableText = new ViewUtils.SpanTextBuilder();
                unavailableText.appendSpanned(ColorResources.UNAVAILABLE_ICON, ColorResources.iconSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
                unavailableText.append(" ");
                unavailableText.append(getString(R.string.not_available));
                this.binder.select(R.id.more_pay);
                this.binder.setSpanText(unavailableText);
                this.binder.select(R.id.coupon_gift);
                this.binder.setSpanText(unavailableText);
            }
            // The total includes the mandatory fee. For example, a display price of 250 with a fee
            // of 30 shows 280.
            double total = rateCollectDetails.displayPrice + rateCollectDetails.mandatoryFee;
            ViewUtils.SpanTextBuilder totalText = new ViewUtils.SpanTextBuilder();
            totalText.append(StringUtils.formatPrice(true, total));
            if (foreignCurrency && (hasHotelCollectAmount || hasDeposit || payAtHotel > 0.0d)) {
                totalText.appendSpanned("†", new SuperscriptSpan());
            }
            this.binder.select(R.id.total_price);
            this.binder.setSpanText(totalText);
            this.binder.select(R.id.btn_continue_green);
            // Exactly one continue button is visible: green when there is something to pay now,
            // grey otherwise.
            this.binder.setVisibility(hasPayNow ? View.VISIBLE : View.GONE);
            this.binder.select(R.id.btn_continue_grey);
            this.binder.setVisibility(hasPayNow ? View.GONE : View.VISIBLE);
        }

        /**
         * Lets the static onContinueClicked reach the enclosing dialog through a holder.
         */
        private HotelCollectDialogFragment getOwner() {
            return HotelCollectDialogFragment.this;
        }
    }
}
