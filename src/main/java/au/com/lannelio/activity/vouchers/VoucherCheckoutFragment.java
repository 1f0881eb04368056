/*
 * Runs the checkout screen for buying vouchers and drives the chain of service calls behind it.
 * The list shows an optional offer, the cart vouchers, an add row, the customer row, the payment
 * options and a price summary, and refreshItems rebuilds it from the fragment's fields. onResume
 * requests a quote when the cart no longer matches the last one, and a valid payment then triggers
 * a card fee update. The buy button goes through submitPurchase, which checks customer, payment,
 * quote and fee, may tokenise the card or start PayPal first, and then saves the vouchers.
 * Completed handles each response by its type, moving from save to process to the success screen.
 * The service calls share quoteResponse, creditCardFeeResponse, paymentCard, pendingRequests,
 * pendingAction and progressDialog.
 */
package au.com.lannelio.activity.vouchers;

import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.CustomerItemMapper;
import au.com.lannelio.activity.ProgressHideRunnable;
import au.com.lannelio.activity.account.CardClickListener;
import au.com.lannelio.activity.account.DefaultDialCodeFilter;
import au.com.lannelio.activity.account.DobClickListener;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.FlyerProgramClickListener;
import au.com.lannelio.activity.account.FrequentFlyerAddListener;
import au.com.lannelio.activity.account.PaymentOptionMapper;
import au.com.lannelio.activity.flights.DobDialogShowListener;
import au.com.lannelio.activity.flights.FlightCheckoutFragment;
import au.com.lannelio.activity.flights.PaymentDataFragment;
import au.com.lannelio.activity.flights.PriceCheckoutView;
import au.com.lannelio.activity.flights.SpanLinkListener;
import au.com.lannelio.activity.flights.VoucherDeleteListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingService;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingServiceV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers;
import au.com.lannelio.easywsdl.bookingservicev4.PayPalData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.ProcessBookingRequest;
import au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1;
import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeRequest;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse;
import au.com.lannelio.easywsdl.bookingservicev4.ValidationResultData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.ArrayOfBuyVoucherData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.VoucherPaymentResponse;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.WSHttpBinding_IBuyVouchersService;
import au.com.lannelio.models.checkout.BraintreeInitResponse;
import au.com.lannelio.models.tokeniser.Paymentcard;
import au.com.lannelio.models.tokeniser.SecurityCode;
import au.com.lannelio.models.tokeniser.Token;
import au.com.lannelio.ui.CustomTabUrlSpan;

import binding.ViewBinder;

import collections.CollectionUtils;
import collections.KeyedGroup;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import cells.CellAdapter.CellData;
import cells.CellAdapter.CellViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import k5.CheckoutListener;

import offers.EgiftOfferSource;
import offers.Offer;
import offers.OfferCatalog;

import payment.PaymentFormatter;
import payment.PaymentMethodBase;
import payment.PaymentMethodContract;

import net.servicestack.android.AndroidServiceClient;

import icons.ColorResources;

import u5.FadeAnimator;

import v4.DoneClickListener;
import v4.GroupComparator;
import v4.PaymentGroupMapper;

import drawables.IconDrawable;

import w4.FlightPairListener;
import w4.GroupPredicate;
import w4.IndexOfFunction;
import w4.OfferPredicate;

import z4.PaymentOptionMatcher;

/**
 * Each service binding built with this fragment as its argument reports to Starting when a call
 * begins and to Completed with its result. The fields below carry state from one response to the
 * next call.
 */
@Instrumented
public class VoucherCheckoutFragment extends BaseFragment implements IServiceEvents {

    /**
     * Raw list taken from the session voucher cart in onResume; its elements are cast to
     * BuyVoucherData wherever they are read. It is null until the first onResume, and refreshItems
     * handles that case.
     */
    public ArrayList vouchers;
    /**
     * The single card sent in every payment request. It is restored from saved state, and its
     * Amount is overwritten each time buildPaymentData, submitPurchase or requestCreditCardFee
     * runs.
     */
    public PaymentCard paymentCard;
    /**
     * Set only to "buyAfterCreditCardFee" or null. submitPurchase sets it when the fee is stale,
     * and the fee response branch of Completed clears it and resumes the purchase.
     */
    public String pendingAction;
    public TextView doneButton;
    /**
     * Null until a quote arrives, and reset in onResume when the cart changes.
     * requestCreditCardFee, openPaymentScreen and the final step of submitPurchase read its quote
     * id without a null check.
     */
    public QuoteBookingResponseV4 quoteResponse;
    /**
     * Null means no fee is counted. When it is set, getTotalAmount and the price cell add the
     * filtered price breakdown entries from it. A declined payment or a cart change clears it.
     */
    public UpdateCreditCardFeeResponse creditCardFeeResponse;
    public RecyclerView recyclerView;
    /**
     * Set before the stored card, new card or PayPal init request starts. While it is set,
     * submitPurchase answers a new tap with "Please wait...".
     */
    public boolean checkingPayment;
    /**
     * Raised in Starting and in the PayPal init path, lowered in Completed. The progress dialog is
     * hidden when the count reaches zero.
     */
    public int pendingRequests;
    /**
     * Cached PayPal init response. When it is non-null, submitPurchase passes it straight to the
     * PayPal callback instead of requesting a new one.
     */
    public BraintreeInitResponse braintreeInit;
    /**
     * Null means no dialog is open. Every showProgress call site checks for null first, so one
     * dialog is shared by overlapping requests, and hideProgress sets the field back to null.
     */
    public Dialog progressDialog;

    public static final int ZERO_VALUE = 0;

    @Override
    public final boolean isSearchable() {
        return true;
    }

    /**
     * Returns true while at least one request is in flight. submitPurchase treats true as busy and
     * refuses to start another purchase.
     */
    @Override
    public final boolean isReady() {
        return pendingRequests > 0;
    }

    @Override
    public final void Starting() {

        // Counted before the dialog check, so every started request is matched by the decrement in
        // Completed.
        pendingRequests++;

        // The dialog opens only when the fragment is attached and none is already open; later
        // overlapping calls reuse the open dialog.
        if (getActivity() != null && progressDialog == null) {
            showProgress(getString(R.string.requesting));
        }
    }

    /**
     * Replaces the progressDialog reference with a new non-cancelable dialog, so the user cannot
     * dismiss it while a request runs. Callers check for null first so an open dialog is not
     * orphaned.
     */
    public final void showProgress(String label) {
        progressDialog = ViewUtils.createProgressDialog(getActivity(), label);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final void Completed(OperationResult result) {

        // The decrement happens before the detached check, so the count stays balanced even when
        // the result arrives after the activity is gone.
        pendingRequests--;
        if (getActivity() == null) {
            Log.e("VoucherCheckoutFragment", "Activity gone for " + result.MethodName);
            return;
        }

        // The dialog is hidden only when the last outstanding request finishes. With a view, the
        // hide is posted to the view's queue; without one, it happens at once.
        if (pendingRequests == 0) {
            if (getView() != null)
                getView().post(new ProgressHideRunnable(this, 1));
            else
                hideProgress();
        }

        // A voucher payment response only refreshes the list and the buy button.
        if (result.Result instanceof VoucherPaymentResponse) {
            VoucherPaymentResponse paymentResponse = (VoucherPaymentResponse) result.Result;

            refreshBuyButton();
        } else if (result.Result instanceof SaveBookingResponse_1) {
            BuyVoucherRequest saveBookingRequest = (BuyVoucherRequest) result.Request;
            SaveBookingResponse_1 saveBookingResponse = (SaveBookingResponse_1) result.Result;

            // Only a save response that carries a customer reference can update the local
            // customer.
            if (!StringUtils.isEmpty(saveBookingResponse.CustomerReferenceID) && !saveBookingResponse.CustomerReferenceID.equals(null)) {
                CustomerData customer = getCustomer();
                // Only a customer without a reference adopts the returned one, and a NewCustomer
                // is promoted to FullCustomer at the same time.
                if (customer != null && customer.CustomerReferenceID == null) {

                    customer.CustomerReferenceID = saveBookingResponse.CustomerReferenceID;
                    if (customer.CustomerStatus == Enums.CustomerStatus.NewCustomer)
                        customer.CustomerStatus = Enums.CustomerStatus.FullCustomer;

                    // For a full customer, email, reference and status go to the user preferences
                    // with commit, which writes synchronously. The remember-me email goes to the
                    // app preferences with apply, which writes in the background.
                    if (customer.CustomerStatus == Enums.CustomerStatus.FullCustomer) {
                        SharedPreferences userPrefs = getActivity().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = userPrefs.edit();
                        edit.putString("login.email", customer.EmailAddress);
                        edit.putString("login.customerRefID", customer.CustomerReferenceID);
                        edit.putString("login.customerStatus", customer.CustomerStatus.toString());
                        edit.commit();

                        SharedPreferences appPrefs = getActivity().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
                        edit = appPrefs.edit();
                        edit.putString("application.rememberMe.email", customer.EmailAddress);
                        edit.apply();

                        throw new RuntimeException("Login functionality removed");
                    }
                }

            }

            // if successful, call ProcessBooking
            if (saveBookingResponse.ItineraryID != null && saveBookingResponse.ItineraryID > 0) {

                // The process request reuses the saved itinerary and customer reference. The host
                // activity's transaction id is attached only when the payment port is enabled in
                // AppConfig.
                ProcessBookingRequest processRequest = new ProcessBookingRequest();
                processRequest.CustomerReferenceID = saveBookingResponse.CustomerReferenceID;
                processRequest.ItineraryID = saveBookingResponse.ItineraryID;
                // The host activity must implement CheckoutListener, or this cast throws
                // ClassCastException.
                String paymentPortTxId = ((CheckoutListener) getActivity()).getTransactionId();
                if (AppConfig.isPaymentPortEnabled()) {
                    processRequest.PaymentPortTransactionId = paymentPortTxId;
                }

                // The MakeBookingResponse branch below handles this call's result and casts its
                // request to ProcessBookingRequest.
                new WSHttpBinding_IBuyVouchersService(this).ProcessVouchersAsync(processRequest);
            }
        } else if (result.Result instanceof MakeBookingResponse) {

            ProcessBookingRequest processBookingRequest = (ProcessBookingRequest) result.Request;
            MakeBookingResponse response = (MakeBookingResponse) result.Result;

            // The success screen receives the booking response and the offer currently chosen by
            // the adapter. replaceFragment swaps it in place of this checkout.
            Bundle args = new Bundle();
            args.putSerializable("makeBookingResponse", response);
            args.putSerializable("offer", ((CheckoutAdapter) recyclerView.getAdapter()).selectedOffer);
            Fragment successFragment = new VoucherSuccessFragment();
            successFragment.setArguments(args);
            getBaseActivity().replaceFragment(0, successFragment, "VoucherSuccessFragment");
        } else if (result.Result instanceof QuoteBookingResponseV4) {
            // The new quote becomes the reference that vouchersMatchItinerary and the fee request
            // use.
            quoteResponse = (QuoteBookingResponseV4) result.Result;

            refreshBuyButton();

            // The fee is requested straight away only if the payment already passes validation
            // with the fee excluded; otherwise it waits until a method is chosen.
            if (isPaymentValid(true)) {
                requestCreditCardFee();
            }
        } else if (result.Result instanceof UpdateCreditCardFeeResponse) {

            // The request is kept so its cards can be paired by index with the cards in the
            // response.
            UpdateCreditCardFeeRequest requestData = (UpdateCreditCardFeeRequest) result.Request;
            UpdateCreditCardFeeResponse updateResponse = (UpdateCreditCardFeeResponse) result.Result;

            // The fee response is adopted only when it carries cards. Passenger numbers always
            // come from the quote, while items and discounts come from it only when the response
            // lacks them.
            if (!StringUtils.isEmptyCollection(updateResponse.getCards())) {
                // get data from previous quote in case the response does not contain it
                updateResponse.setPassengerNumbers(quoteResponse.getPassengerNumbers());
                if (StringUtils.isEmptyCollection(updateResponse.getItineraryItems()))
                    updateResponse.setItineraryItems(quoteResponse.getItineraryItems());
                if (StringUtils.isEmptyCollection(updateResponse.getCustomerDiscounts()))
                    updateResponse.setCustomerDiscounts(quoteResponse.getCustomerDiscounts());

                // Response card i is paired with request card i. When both hold PayPal data, the
                // payment type the request sent, such as PayPalPayLater, is copied onto the
                // response card.
                for (int i = 0; i < updateResponse.getCards().size(); i++) {
                    PaymentCard combrCard = updateResponse.getCards().get(i);
                    PaymentCard requestCard = requestData.Payment.Cards.get(i);

                    PaymentMethodData combrPM = combrCard.PaymentMethod;
                    PaymentMethodData requestPM = requestCard.PaymentMethod;

                    if (combrPM instanceof PayPalData && requestPM instanceof PayPalData) {
                        combrPM.setPaymentType(requestPM.getPaymentType());
                    }
                }

                // From here on getTotalAmount and the price cell include this response's fee.
                creditCardFeeResponse = updateResponse;

                // PayPal Pay Later falls back to PayPal when the new total is out of its price range
                if (this.paymentCard != null && this.paymentCard.PaymentMethod != null) {
                    // getTotalAmount(false) includes the new fee, so the range check runs on the
                    // amount that will actually be charged.
                    if (this.paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPalPayLater
                            && !AppConfig.isInAustralianPriceRange(getTotalAmount(false).doubleValue())) {
                        this.paymentCard.PaymentMethod.setPaymentType(Enums.PaymentType.PayPal);
                        Toast.makeText(getContext(), R.string.paypal_pay_later_price_changed, Toast.LENGTH_SHORT).show();
                    }
                }

                isCreditCardFeeUpToDate();

                refreshBuyButton();

                isCreditCardFeeUpToDate();
            }

            if (!StringUtils.isEmptyCollection(updateResponse.getValidationResults())) {

                // Check previous validations and if any new -> show dialog
                List<ValidationResultData> filteredValidationList = new ArrayList<>();
                // With no earlier validations, every result is new. Otherwise only codes absent
                // from the quote are kept. For example, quote codes A and B against update codes B
                // and C leave only C.
                if (StringUtils.isEmptyCollection(quoteResponse.getValidationResults())) {
                    filteredValidationList.addAll(updateResponse.getValidationResults());
                } else {
                    for (ValidationResultData vrd1 : updateResponse.getValidationResults()) {
                        boolean isNew = true;
                        String code1 = vrd1.ValidationCode;
                        for (ValidationResultData vrd2 : quoteResponse.getValidationResults()) {
                            String code2 = vrd2.ValidationCode;
                            if (ObjectUtils.equal(code1, code2)) {
                                isNew = false;
                                break;
                            }
                        }

                        if (isNew)
                            filteredValidationList.add(vrd1);
                    }
                }

                String errorMessage = StringUtils.join("\n" + StringUtils.SEPARATOR, filteredValidationList, true);

                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.warning)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.ok, null)
                        .show();

                // pendingAction is not touched in this branch, so a deferred purchase stays
                // pending until a later fee response arrives without validation results.
                refreshBuyButton();

            } else {
                // Cleared before the check, so a failed fee check ends in the error dialog rather
                // than another deferred purchase.
                if ("buyAfterCreditCardFee".equals(pendingAction)) {
                    pendingAction = null;
                    refreshBuyButton();
                    // Still up to date after the response, so the purchase the buy button deferred
                    // now continues.
                    if (isCreditCardFeeUpToDate()) {
                        submitPurchase();
                    } else {
                        // credit card fee error; just bail out
                        new AlertDialog.Builder(getActivity())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("Error while checking payment. Please check your payment method(s) and try again.")
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                }
            }
        } else if (result.Exception != null) {
            // Reached only when the result matches none of the response types above and carries an
            // exception.
            String errMsg = null;

            if (result.Exception instanceof BaseFaultContractException) {
                BaseFaultContractException bfce = (BaseFaultContractException) result.Exception;
                if (bfce.getFaultEnum() != null) {
                    // a declined payment clears the selected payment method and the fee check
                    if (bfce.getFaultEnum() == Enums.PaymentServiceExceptionCode.ERROR_PAYMENT_DECLINED ||
                            bfce.getFaultEnum() == Enums.BookingServiceExceptionCode.ERROR_PAYMENT_DECLINED ||
                            bfce.getFaultEnum() == Enums.PaymentServiceExceptionCode.INSUFFICIENT_FUND ||
                            bfce.getFaultEnum() == Enums.BookingServiceExceptionCode.INSUFFICIENT_FUND ||
                            bfce.getFaultEnum().name().startsWith("HSBC_")) {
                        // A decline or insufficient funds, or any fault whose enum name has the
                        // prefix tested above, drops the chosen method and the fee. The total then
                        // falls back to the voucher sum, and the host activity is asked to clear
                        // its payment method too.
                        paymentCard.PaymentMethod = null;

                        creditCardFeeResponse = null;

                        refreshBuyButton();
                        ((CheckoutListener) getActivity()).clearPaymentMethod();
                    }
                }
                // Service faults use formatFault, and every other failure uses formatResult on the
                // whole result.
                errMsg = AppContext.instance.errorFormatter.formatFault(bfce);
            } else {
                errMsg = AppContext.instance.errorFormatter.formatResult(result);
            }

            // The OK button's listener is told whether the failed call was a quote request.
            boolean isQuote = result.Request instanceof QuoteBookingRequestV4;

            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .setMessage(errMsg)
                    .setPositiveButton(R.string.ok, new RetryClickListener(this, isQuote))
                    .show();
        }

    }

    /**
     * Only the AppEvent constant with ordinal 0 triggers a refresh, so reordering that enum
     * changes which event this reacts to.
     */
    @Override
    public final void onSearchResult(AppSession.AppEvent e) {
        if (e.ordinal() == 0) {
            refreshBuyButton();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the card saved by onSaveInstanceState. A fresh card is created only when
        // nothing was restored, and it takes the app's currency code.
        if (savedInstanceState != null) {
            paymentCard = (PaymentCard) savedInstanceState.getSerializable("paymentCard");
        }

        if (paymentCard == null) {
            paymentCard = new PaymentCard();
            paymentCard.Currency = AppContext.getSettings().getCurrencyCode();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_submit, container, false);

        view.setBackgroundResource(R.color.checkout_dark_overlay);

        recyclerView = view.findViewById(R.id.recyclerview);
        // The layout manager takes its context from the container, so container must not be null
        // here.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        // The adapter's constructor runs refreshItems at once; vouchers is still null at that
        // point, so the list starts with at most the offer row.
        recyclerView.setAdapter(new CheckoutAdapter());

        // Rows fade in and out over 600 ms when DiffUtil adds or removes them.
        RecyclerView.ItemAnimator fadeItemAnimator = new FadeAnimator();
        fadeItemAnimator.setAddDuration(600);
        fadeItemAnimator.setRemoveDuration(600);
        recyclerView.setItemAnimator(fadeItemAnimator);

        doneButton = view.findViewById(R.id.btn_done);
        // refreshBuyButton later swaps this label for the PayPal button style when a PayPal method
        // is selected.
        doneButton.setText(R.string.checkout_buy);
        doneButton.setOnClickListener(new DoneClickListener(this, 5));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The cart is read again on every resume, so changes made on other screens are picked up
        // here.
        vouchers = AppSession.instance.voucherCart.vouchers;

        // A quote that no longer matches the cart by count or amounts is dropped together with its
        // fee, and a new one is requested.
        if (!vouchersMatchItinerary()) {
            quoteResponse = null;
            creditCardFeeResponse = null;
            requestQuote(vouchers, getCustomer());
        }

        refreshBuyButton();

        AppSession session = AppSession.instance;
        // The cached offer catalog is applied at once; otherwise it is loaded asynchronously with
        // the same listener.
        SpanLinkListener offersListener = new SpanLinkListener(this);
        OfferCatalog offerCatalog = session.offerCatalog;
        if (offerCatalog != null) {
            offersListener.apply(offerCatalog);
        } else {
            session.loadOffers(AppContext.getContext(), offersListener);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the card survives recreation. quoteResponse starts as null again, so onResume finds
        // no match and requests a fresh quote.
        outState.putSerializable("paymentCard", paymentCard);
    }

    /**
     * Runs a fixed chain of gates, and the first failing gate shows a toast and stops. A stale
     * quote triggers a new quote, and the user must tap again. A stale fee triggers a fee request,
     * and Completed resumes the purchase once it arrives. A payment method that fails strict
     * validation starts tokenising or PayPal init and returns. Only when every gate passes is
     * SaveVouchers sent.
     */
    public final void submitPurchase() {
        PaymentData paymentData = buildPaymentData(false);
        boolean storeCard = false;
        // Passing false keeps the fee in the amount, so the purchase carries the full charged
        // total. The points amount is zeroed unless the method is a points payment.
        paymentCard.Amount = getTotalAmount(storeCard);
        if (!(paymentCard.PaymentMethod instanceof AxppPaymentData)) {
            paymentCard.AmountPaidByPoints = BigDecimal.ZERO;
        }

        CustomerData customer = getCustomer();
        // A detached fragment returns before any toast is shown.
        if (getActivity() == null) {
            return;
        } else if (customer == null) {
            Toast.makeText(getActivity(), R.string.checkout_buy_no_customer, Toast.LENGTH_LONG).show();
        } else if (customer.validateForVoucherBuyScreen().size() > 0) {
            Toast.makeText(getActivity(), R.string.checkout_buy_incomplete_customer, Toast.LENGTH_LONG).show();
        } else if (vouchers.size() == 0) {
            Toast.makeText(getActivity(), "No " + getString(R.string.voucher_menu_title), Toast.LENGTH_LONG).show();
        } else {

            // Only the first payment error is shown.
            List<String> errors = paymentData.validate();
            if (errors.size() > 0) {
                Toast.makeText(getActivity(), errors.get(0), Toast.LENGTH_LONG).show();
            } else if (isReady() || checkingPayment) {
                Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG).show();
            } else if (!vouchersMatchItinerary()) {
                Toast.makeText(getActivity(), "Requesting total, please wait...", Toast.LENGTH_LONG).show();
                requestQuote(vouchers, customer);
            } else if (!isCreditCardFeeUpToDate()) {
                Toast.makeText(getActivity(), R.string.checkout_buy_credit_card_fee_loading, Toast.LENGTH_LONG).show();
                pendingAction = "buyAfterCreditCardFee";
                requestCreditCardFee();
            } else {
                // When the method fails its own strict validation, a stored card, a new card or a
                // PayPal method is first sent to a service and this method returns. Any other type
                // shows its first error.
                if (paymentCard.PaymentMethod instanceof PaymentMethodContract) {
                    errors = ((PaymentMethodContract) paymentCard.PaymentMethod).validate(true);
                    if (errors.size() > 0) {
                        PaymentMethodData pmd = paymentCard.PaymentMethod;
                        if (pmd instanceof StoredCreditCardData) {
                            StoredCreditCardData storedCreditCardData = (StoredCreditCardData) pmd;
                            // For a stored card, only the CVV is posted, against the stored card's
                            // token.
                            SecurityCode securityCode = new SecurityCode().setSecurityCode(storedCreditCardData.getCVV());

                            if (progressDialog == null) {
                                showProgress(getString(R.string.checking_payment));
                            }
                            checkingPayment = true;

                            SSHelper.getTokeniserServiceClient().postAsync(storedCreditCardData.getToken(), securityCode, Token.class,
                                    new StoredCardCallback(this, storedCreditCardData));
                            return; // exit here, proceed in the callback
                        } else if (pmd instanceof CreditCardData || pmd instanceof HSBCPaymentData) {
                            PaymentMethodBase card = (PaymentMethodBase) pmd;
                            // Only CreditCardData is tokenised; the other type admitted by the
                            // branch above throws InvalidParameterException.
                            if (!(card instanceof CreditCardData)) {
                                throw new InvalidParameterException("Invalid credit card for tokenising: " + card.getPaymentType());
                            }
                            Paymentcard paymentcard = new Paymentcard();
                            paymentcard.holdersName(card.getNameOnCard()).cardNumber(card.getCardNumber())
                                    .securityCode(card.getCVV());
                            paymentcard.storeCard(card instanceof CreditCardData
                                    ? ((CreditCardData) card).getKeepTheCard().booleanValue() : storeCard);
                            Calendar expiryDate = card.getExpiryDate();
                            paymentcard.expiryYear(expiryDate.get(Calendar.YEAR));
                            // Calendar.MONTH counts from zero, so March is 2 and is sent as 3.
                            paymentcard.expiryMonth(expiryDate.get(Calendar.MONTH) + 1);

                            if (progressDialog == null) {
                                showProgress(getString(R.string.checking_payment));
                            }
                            checkingPayment = true;

                            SSHelper.getTokeniserServiceClient().postAsync("", paymentcard, Token.class,
                                    new CreditCardTokenCallback(this, card));
                            return; // exit here, proceed in the callback
                        } else if (pmd instanceof PayPalData) {
                            PayPalData payPalData = (PayPalData) pmd;
                            Enums.PaymentType selectedPaymentType = payPalData.getPaymentType();
                            PayPalInitCallback payPalInitCallback = new PayPalInitCallback(this, selectedPaymentType);

                            // A cached init response is used directly; otherwise one is requested
                            // with the e-gift and client-category query parameters.
                            if (braintreeInit != null) {
                                payPalInitCallback.apply(braintreeInit);
                            } else {
                                // no braintree init yet, request one first
                                String url = AppContext.getSettings().getBraintreeUrl();
                                String relPath = SSHelper.appendQueryParams("/init",
                                        CollectionUtils.mapOf("isEGiftCardPurchase", "true", "clientCategory", "AndroidApp"));
                                AndroidServiceClient braintreeClient = SSHelper.getServiceClient(url);
                                checkingPayment = true;
                                // The count is raised here by hand, because this call goes through
                                // a service client rather than a binding that calls Starting.
                                pendingRequests++;
                                String paymentTypeHr = paymentCard != null && paymentCard.PaymentMethod != null ? paymentCard.PaymentMethod.getPaymentType().toStringHR() : "PayPal";
                                if (progressDialog == null) {
                                    showProgress(getString(R.string.checking_payment));
                                }
                                braintreeClient.getAsync(relPath, BraintreeInitResponse.class, new BraintreeInitCallback(this, paymentTypeHr, payPalInitCallback));
                            }
                            return; // exit here, proceed in the callback
                        }
                        Toast.makeText(getActivity(), errors.get(0), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The same customer is mapped into both Customer and Purchaser. The quote id ties
                // the purchase to the priced itinerary. The SaveBookingResponse_1 branch of
                // Completed handles the result and casts its request to BuyVoucherRequest.
                BuyVoucherRequest buyVoucherRequest = new BuyVoucherRequest();
                buyVoucherRequest.ClientNameandVersion = ExtendedSoapSerializationEnvelope.getUserAgent();
                buyVoucherRequest.Vouchers = new ArrayOfBuyVoucherData();
                buyVoucherRequest.Vouchers.addAll(vouchers);
                buyVoucherRequest.Customer = BookingServiceMappers.toUnderscore_one_Version(customer);
                buyVoucherRequest.Purchaser = BookingServiceMappers.toUnderscore_one_Version(customer);
                buyVoucherRequest.PaymentCard = paymentCard;
                buyVoucherRequest.QuoteID = quoteResponse.getQuoteId();
                AppContext.getSettings();

                if (progressDialog == null) {
                    showProgress(getString(R.string.voucher_checkout_buy_loading));
                }

                new WSHttpBinding_IBuyVouchersService(this).SaveVouchersAsync(buyVoucherRequest);
            }
        }
    }

    /**
     * Any exception from dismiss, including the one from a null dialog, is swallowed, and the
     * field is cleared either way so the next showProgress opens a new dialog.
     */
    public final void hideProgress() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        progressDialog = null;
    }

    /**
     * The fee counts as current only when the quote matches the cart, a fee response exists, the
     * card counts are equal, and each card is equivalentCard to its response counterpart by index.
     * Building the payment data also resets paymentCard.Amount to the total including the fee.
     */
    public final boolean isCreditCardFeeUpToDate() {
        PaymentData payment = buildPaymentData(false);
        if (!vouchersMatchItinerary()) {
            return false;
        } else if (creditCardFeeResponse == null) {
            return false;
        } else if (payment.Cards.size() != creditCardFeeResponse.getCards().size()) {
            return false;
        } else {
            for (int i = 0; i < payment.Cards.size(); i++) {
                PaymentCard paymentCard = payment.Cards.get(i);
                PaymentCard apiCard = creditCardFeeResponse.getCards().get(i);
                if (!paymentCard.equivalentCard(apiCard)) {
                    if (paymentCard.PaymentMethod != null) {
                        Objects.toString(paymentCard.PaymentMethod.getPaymentType());
                        paymentCard.PaymentMethod.toString();
                    }
                    if (apiCard.PaymentMethod != null) {
                        Objects.toString(apiCard.PaymentMethod.getPaymentType());
                        apiCard.PaymentMethod.toString();
                    }

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Prices the cart as a one-adult booking in the app currency, with each voucher mapped to an
     * itinerary item by CustomerItemMapper. The response returns to Completed as
     * QuoteBookingResponseV4.
     */
    public final void requestQuote(List<BuyVoucherData> bvdList, CustomerData customer) {
        BasicHttpBinding_IBookingServiceV4 bookingService = new BasicHttpBinding_IBookingService(this);

        QuoteBookingRequestV4 quoteRequest = new QuoteBookingRequestV4();

        BookingDataV4 bookingData = new BookingDataV4();
        bookingData.ClientAgentNameAndVersion = ExtendedSoapSerializationEnvelope.getUserAgent();
        bookingData.Currency = AppContext.getSettings().getCurrencyCode();

        PassengerNumbers passengerNumbers = new PassengerNumbers();
        passengerNumbers.NumAdults = 1;
        bookingData.PassengerNumbers = passengerNumbers;

        ProductsSelectionData productsData = new ProductsSelectionData();
        bookingData.SelectedProducts = productsData;

        quoteRequest.Itinerary = bookingData;

        productsData.ItineraryItems.addAll(CollectionUtils.map(bvdList, new CustomerItemMapper(customer, 4)));

        AsyncTask quoteTask = bookingService.QuoteBookingAsync(quoteRequest);
        Void[] params = new Void[0];
        if (!(quoteTask instanceof AsyncTask)) {
            quoteTask.execute(params);
        } else {
            // The task runs through the agent's AsyncTaskInstrumentation with an empty parameter
            // array.
            AsyncTaskInstrumentation.execute(quoteTask, params);
        }
    }

    /**
     * Asks the service to price the card fee for the current quote, so quoteResponse must be set.
     * The amount sent excludes any fee already counted, so the fee is computed on the voucher sum
     * alone.
     */
    public final void requestCreditCardFee() {
        UpdateCreditCardFeeRequest request = new UpdateCreditCardFeeRequest();

        final CustomerData customer = getCustomer();
        if (customer != null)
            request.CustomerReferenceID = customer.CustomerReferenceID;
        request.CultureName = AppContext.getSettings().getCultureNameForDotNet();

        request.QuoteID = quoteResponse.getQuoteId();

        request.Payment = new PaymentData();

        paymentCard.Amount = getTotalAmount(true);

        // Only a points payment keeps its points amount; any other method sends zero.
        if (!(paymentCard.PaymentMethod instanceof AxppPaymentData)) {
            paymentCard.AmountPaidByPoints = BigDecimal.ZERO;
        }

        request.Payment.Cards.add(paymentCard);

        // For a PaymentMethodBase method, the cloned card replaces the original in the request,
        // and only the clone has prepareForUpdateCreditCardFee applied.
        if (paymentCard.PaymentMethod instanceof PaymentMethodBase) {
            try {
                PaymentCard card = paymentCard.clone();
                ((PaymentMethodBase) card.PaymentMethod).prepareForUpdateCreditCardFee();
                request.Payment.Cards.set(0, card);
            } catch (CloneNotSupportedException e) {
                RuntimeException rte = new RuntimeException(e);
                throw (rte);
            }
        }

        if (progressDialog == null) {
            showProgress(getString(R.string.checking_payment));
        }

        new BasicHttpBinding_IBookingService(this).UpdateCreditCardFeeAsync(request);
    }

    /**
     * Adds up the voucher amounts and then, unless excluded, the Price of each filtered breakdown
     * entry in the fee response. With vouchers of 50.00 and 25.00 and one fee entry of 1.50, false
     * gives 76.50 and true gives 75.00. An empty cart gives zero.
     */
    public final BigDecimal getTotalAmount(boolean excludePaypalFee) {

        BigDecimal total = BigDecimal.ZERO;

        for (Object o : vouchers) {
            BuyVoucherData v = (BuyVoucherData) o;
            total = total.add(v.Amount);
        }

        if (!excludePaypalFee && creditCardFeeResponse != null) {
            BigDecimal creditCardFee = BigDecimal.ZERO;
            for (ItemPriceBreakdownData b : CollectionUtils.filter(creditCardFeeResponse.getPriceBreakdownData().flattenOthers(), new DefaultDialCodeFilter(8))) {
                creditCardFee = creditCardFee.add(b.Price);
            }
            total = total.add(creditCardFee);
        }

        return total;
    }

    /**
     * The flag is passed straight through as the fee exclusion. The returned data holds the
     * fragment's own paymentCard, so its Amount is the value just set.
     */
    public final PaymentData buildPaymentData(boolean isValidOnly) {
        PaymentData paymentData = new PaymentData();

        paymentCard.Amount = getTotalAmount(isValidOnly);
        if (!(paymentCard.PaymentMethod instanceof AxppPaymentData)) {
            paymentCard.AmountPaidByPoints = BigDecimal.ZERO;
        }
        paymentData.Cards.add(paymentCard);
        return paymentData;
    }

    /**
     * Rebuilds the list first. A non-empty cart with PayPal or Pay Later selected shows the PayPal
     * button background with no text; every other case shows the standard buy label.
     */
    public final void refreshBuyButton() {
        if (recyclerView.getAdapter() != null) {
            ((CheckoutAdapter) recyclerView.getAdapter()).refreshItems();
        }

        if (!StringUtils.isEmptyCollection(vouchers) && paymentCard != null && paymentCard.PaymentMethod != null &&
                (paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPal ||
                        paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPalPayLater)) {
            doneButton.setBackgroundResource(R.drawable.button_pay_with_paypal);
            doneButton.setText("");
        } else {
            doneButton.setBackgroundResource(R.drawable.button_action_layer);
            doneButton.setText(R.string.checkout_buy);
        }
    }

    public final void openPaymentScreen() {

        // PayPal methods return here, so the payment screen is never opened for them.
        if (paymentCard.PaymentMethod != null && (paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPal || paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPalPayLater)) {
            // PayPal payments don't use the payment screen
            return;
        }

        // The payment screen gets the total without the fee, the quote id, the product tag, the
        // payment types the quote allows, and the current card.
        Bundle args = new Bundle();
        args.putString("TotalPrice", getTotalAmount(true).toString());
        args.putString("quoteId", quoteResponse.getQuoteId());
        args.putStringArray("CheckoutProducts", new String[]{"vouchers"});
        args.putStringArray("AllowedPaymentTypes", quoteResponse.getPriceDetails().AvailablePaymentTypes.toArray(new String[0]));
        args.putSerializable("PaymentCard", paymentCard);

        Fragment fragment = new PaymentDataFragment();
        fragment.setArguments(args);

        getBaseActivity().showFragment(0, fragment, "PaymentDataFragment");
    }

    /**
     * Without a quote, payment is never valid. Otherwise the payment is built with the fee
     * excluded, and it is valid when validate returns no errors.
     */
    public final boolean isPaymentValid(boolean excludePaypalFee) {
        if (quoteResponse == null) {
            return false;
        } else {
            return (buildPaymentData(true).validate().size() == 0);
        }
    }

    /**
     * Matches the cart against the quote's voucher items by position. The counts must be equal and
     * each Amount must equal its VoucherAmount. Cart 50 and 25 against quote 50 and 25 matches,
     * while cart 50 and 30 does not. BigDecimal.equals also compares scale, so 50.0 and 50.00 do
     * not match.
     */
    public final boolean vouchersMatchItinerary() {
        if (quoteResponse == null) {
            return false;
        }

        List<VoucherItineraryItemData> voucherItems = CollectionUtils.filterByType(quoteResponse.getItineraryItems(), VoucherItineraryItemData.class);
        if (voucherItems.size() != vouchers.size()) {
            return false;
        }
        for (int i = 0; i < vouchers.size(); i++) {
            BuyVoucherData bvd = (BuyVoucherData) vouchers.get(i);
            VoucherItineraryItemData vid = voucherItems.get(i);
            if (!bvd.Amount.equals(vid.VoucherAmount)) {
                return false;
            }
        }
        return true;
    }

    public final CustomerData getCustomer() {
        CustomerData customer = AppSession.instance.voucherCart.customer;
        // Never returns null: without a cart customer, a default ReturningGuestCustomer is
        // returned.
        return customer != null ? customer : CustomerData.makeDefault(Enums.CustomerStatus.ReturningGuestCustomer);
    }

    /**
     * A non-static inner class, so it reads the fragment's fee response and card. createViewHolder
     * builds it through the constructor that takes the fragment first.
     */
    public class TotalPriceCheckoutVH extends CellViewHolder<CellData> {
        /**
         * Field initialisers run after the super constructor, so itemView is already inflated
         * here.
         */
        public PriceCheckoutView priceView = (PriceCheckoutView) itemView.findViewById(R.id.price_checkout_view);

        public TotalPriceCheckoutVH(ViewGroup parent) {
            super(parent, R.layout.cell_price_checkout_view);
        }

        @Override
        public void bindView(CellData data) {
            // The same filtered breakdown that getTotalAmount adds, or an empty list when no fee
            // response exists yet.
            List<ItemPriceBreakdownData> breakdownData = creditCardFeeResponse == null ? Collections.<ItemPriceBreakdownData>emptyList()
                    : CollectionUtils.filter(creditCardFeeResponse.getPriceBreakdownData().flattenOthers(), new DefaultDialCodeFilter(8));
            PriceCheckoutView priceCheckoutView = priceView;
            BigDecimal totalOriginalPriceBigDecimal = getTotalAmount(true);
            PaymentCard paymentCard = VoucherCheckoutFragment.this.paymentCard;

            if (priceCheckoutView.inflater == null) {
                priceCheckoutView.inflater = LayoutInflater.from(priceCheckoutView.getContext());
            }
            // Without a card the summary is emptied and nothing is drawn.
            if (paymentCard == null) {
                priceCheckoutView.removeAllViews();
                return;
            }

            BigDecimal creditCardFee = BigDecimal.ZERO;
            for (ItemPriceBreakdownData creditCardFeeResponseBreakdown : breakdownData) {
                creditCardFee = creditCardFee.add(creditCardFeeResponseBreakdown.Price);
            }

            BigDecimal totalPrice = totalOriginalPriceBigDecimal.add(creditCardFee);
            PaymentMethodData selectedPaymentMethod = paymentCard.PaymentMethod;
            // A payment counts as selected only when its type is known and it validates without
            // errors. Otherwise a single total row is drawn.
            boolean isPaymentSelected = selectedPaymentMethod != null && selectedPaymentMethod.getPaymentType() != Enums.PaymentType.Unknown && paymentCard.PaymentMethod.validate().size() == 0;

            List<ItemPriceBreakdownData> topDescs = new ArrayList<>();
            List<ItemPriceBreakdownData> includedItems = new ArrayList<>();
            includedItems.addAll(breakdownData);

            // topDescs holds only this synthetic subtotal. It is skipped when it equals the total,
            // that is, when there is no fee. With 75.00 in vouchers and a 1.50 fee, the total is
            // 76.50 and the subtotal row shows 75.00.
            ItemPriceBreakdownData originalPriceBreakdownData = new ItemPriceBreakdownData();
            originalPriceBreakdownData.ChargeType = "__subtotal";
            originalPriceBreakdownData.PriceDescription = "Original booking price";
            originalPriceBreakdownData.Price = totalOriginalPriceBigDecimal;
            topDescs.add(0, originalPriceBreakdownData);

            priceCheckoutView.removeAllViews();
            if (!isPaymentSelected) {
                priceCheckoutView.addTextRow(priceCheckoutView.getContext().getString(R.string.total_price), StringUtils.formatPrice(true, totalPrice), 0, priceCheckoutView);
                return;
            }

            if (!StringUtils.isEmptyCollection(topDescs)) {
                // Main Descriptions
                for (int i = 0; i < topDescs.size(); i++) {
                    ItemPriceBreakdownData itemPriceBreakdownData = topDescs.get(i);
                    if (itemPriceBreakdownData == originalPriceBreakdownData && topDescs.size() == 1 && originalPriceBreakdownData.Price.equals(totalPrice)) {
                        continue;
                    } else if ("__subtotal".equals(itemPriceBreakdownData.ChargeType)) {
                        priceCheckoutView.addRow(itemPriceBreakdownData.PriceDescription, StringUtils.formatPrice(true, itemPriceBreakdownData.Price), 0, priceCheckoutView);
                    } else if ("__couponDiscount".equals(itemPriceBreakdownData.ChargeType)) {
                        priceCheckoutView.addPriceRow(itemPriceBreakdownData.PriceDescription, itemPriceBreakdownData.Price, false, true, 0, priceCheckoutView);
                    } else {
                        includedItems.add(itemPriceBreakdownData);
                    }
                }
            }


            // Payment Method Row
            String paymentMethod = null;

            // Non-card methods show their readable type name, and card types show the word card.
            if (!(selectedPaymentMethod instanceof PaymentMethodBase)) {
                paymentMethod = selectedPaymentMethod.getPaymentType().toStringHR();
            } else {
                paymentMethod = "card";
            }

            // A points payment splits the charge into two rows: the points share, and the rest
            // paid by the method. A 76.50 total with 20.00 in points shows 56.50 on the second
            // row.
            if (!StringUtils.isZero(paymentCard.AmountPaidByPoints)) {
                SpanTextBuilder description = new SpanTextBuilder();
                String paymentDescr = priceCheckoutView.getContext().getString(R.string.checkout_view_pay_by_format, paymentCard.PaymentMethod.getPaymentType().toStringHR());
                description.appendStyled(paymentDescr, ViewUtils.defaultFlags());

                SpanTextBuilder sub = new SpanTextBuilder();
                sub.appendStyled(StringUtils.formatPrice(true, paymentCard.AmountPaidByPoints), ViewUtils.defaultFlags());

                PaymentMethodData pmd = paymentCard.PaymentMethod;
                if (pmd instanceof AxppPaymentData) {
                    AxppPaymentData axpp = (AxppPaymentData) pmd;
                    axpp.get_pointsResponse().PointsForTransaction.intValue();
                    // Points are the points amount times PointsPerDollar, rounded half-up. 12.345
                    // at 10 per dollar is 123.45, shown as 123. intValueExact throws
                    // ArithmeticException above the int range.
                    int intPoints = paymentCard.AmountPaidByPoints.multiply(axpp.get_pointsResponse().PointsPerDollar).setScale(0, RoundingMode.HALF_UP).intValueExact();
                    sub.appendStyled("\n" + priceCheckoutView.getContext().getString(R.string.axpp_points_format, intPoints), new StyleSpan(Typeface.ITALIC));
                }

                priceCheckoutView.addRow(description, sub, 1, priceCheckoutView);
                priceCheckoutView.addTextRow(priceCheckoutView.getContext().getString(R.string.checkout_view_pay_by_format, paymentMethod), StringUtils.formatPrice(false, totalPrice.subtract(paymentCard.AmountPaidByPoints)), 0, priceCheckoutView);
            } else {
                priceCheckoutView.addTextRow(priceCheckoutView.getContext().getString(R.string.checkout_view_pay_by_format, paymentMethod), StringUtils.formatPrice(true, totalPrice), 0, priceCheckoutView);
            }

            // Included Items
            if (includedItems.size() > 0) {
                priceCheckoutView.addRow("Includes:", "", 1, priceCheckoutView);
                for (ItemPriceBreakdownData includedItemChargeType : includedItems) {
                    boolean isNegativeValue = includedItemChargeType.ChargeType.equals("__couponDiscountInIncludedSection") || includedItemChargeType.ChargeType.equals("__couponDiscount");
                    priceCheckoutView.addPriceRow(includedItemChargeType.PriceDescription, includedItemChargeType.Price, false, isNegativeValue, 1, priceCheckoutView);
                }
            }

            // Total to be charged now
            if (!StringUtils.isZero(totalPrice)) {
                priceCheckoutView.addTextRow("Amount to be charged now", StringUtils.formatPrice(true, totalPrice), 0, priceCheckoutView);
            }
        }
    }

    /**
     * Holds a mixed list of Objects: OfferItem, BuyVoucherData, Integer layout ids used as marker
     * rows, CustomerData, CellData rows and payment option items. Each item's class or value
     * decides its view type and its stable id.
     */
    public final class CheckoutAdapter extends BaseAdapter2 {

        public List<Object> items = new ArrayList<>();
        /**
         * Filled in getItemViewType, so onCreateViewHolder can map a view type back to its holder
         * class. RecyclerView asks for the type before it creates a holder for it.
         */
        public SparseArray<Class<? extends CellViewHolder>> viewTypes = new SparseArray<>();
        /**
         * A single final instance, so the total row keeps the same id across refreshes and
         * DiffUtil treats it as the same row.
         */
        public final CellData totalPriceItem = new CellData(TotalPriceCheckoutVH.class, TotalPriceCheckoutVH.class.hashCode());
        /**
         * Read when vouchers are bound to show the bonus, and passed to the success screen.
         */
        public Offer selectedOffer;

        public CheckoutAdapter() {
            // Stable ids are enabled before the first refresh, and the ids come from getItemId.
            setHasStableIds(true);
            refreshItems();
        }

        /** the checkout this adapter lists */
        public final VoucherCheckoutFragment fragment() {
            return VoucherCheckoutFragment.this;
        }

        /**
         * Rebuilds the rows in a fixed order: offer, vouchers, add row, login row, customer,
         * payment section, total. The new list is assigned before dispatchUpdatesTo, because that
         * call notifies the RecyclerView, which then reads the new items.
         */
        public final void refreshItems() {
            List<Object> newItems = new ArrayList<>();

            // add optional discount offer
            OfferCatalog offerCatalog = AppSession.instance.offerCatalog;
            EgiftOfferSource offerSource = offerCatalog != null ? offerCatalog.forAppLocale() : null;
            Offer offer;
            if (offerSource != null) {
                // The first checkout offer accepted by the predicate becomes both the offer row
                // and selectedOffer. selectedOffer is cleared when no catalog source is available.
                offer = CollectionUtils.find(offerSource.getEgiftCardCheckoutOffers(), new OfferPredicate(7));
                if (offer != null) {
                    OfferItem offerItem = new OfferItem(offer);
                    newItems.add(offerItem);
                }
            } else {
                offer = null;
            }
            selectedOffer = offer;

            // Before onResume has loaded the cart, the list holds only the offer row.
            if (vouchers == null) {
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this, newItems), true);
                items = newItems;
                diffResult.dispatchUpdatesTo(this);
                return;
            }

            newItems.addAll(vouchers);
            // The add row appears only below ten vouchers: nine show it and ten hide it.
            if (vouchers.size() < 10) {
                newItems.add(R.layout.cell_simple_horizontal);
            }
            newItems.add(R.layout.cell_login_checkout);
            newItems.add(getCustomer());

            // The payment and total rows need at least one voucher, and the payment section also
            // needs a quote.
            if (vouchers.size() > 0) {
                if (quoteResponse != null) {
                    PaymentMethodData selectedPayment = paymentCard.PaymentMethod;
                    boolean noPaymentSelected = selectedPayment == null || selectedPayment.getPaymentType() == Enums.PaymentType.Unknown;

                    // Allowed types from the quote are sorted by their position in CHECKOUT_ORDER,
                    // then grouped, and the groups are sorted.
                    ArrayList paymentOptions = PaymentFormatter.getAllowedPaymentTypes(quoteResponse.getPriceDetails().AvailablePaymentTypes, true);
                    List<Enums.PaymentType> checkoutOrder = Enums.PaymentType.CHECKOUT_ORDER;
                    ArrayList sortedOptions = CollectionUtils.sortedBy(paymentOptions, new IndexOfFunction(checkoutOrder, 8));
                    ArrayList keyedGroups = CollectionUtils.sortedBy(CollectionUtils.groupBy(sortedOptions, new GroupComparator(12)), new PaymentOptionMapper(8));

                    // The title row carries whether a method is already selected.
                    newItems.add(new CellData(FlightCheckoutFragment.PaymentOptionTitleVH.class, FlightCheckoutFragment.PaymentOptionTitleVH.class.hashCode(), !noPaymentSelected));
                    if (noPaymentSelected) {

                        // With nothing selected, every group becomes an option row. Pay Later is
                        // added only when PayPal is allowed and the total including fee is within
                        // the AppConfig price range.
                        ArrayList validMapped = CollectionUtils.map(keyedGroups, new PaymentGroupMapper(null, 2));

                        // insert a Pay Later option right after the PayPal option
                        if (sortedOptions.contains(Enums.PaymentType.PayPal)
                                && AppConfig.isInAustralianPriceRange(getTotalAmount(false).doubleValue())) {
                            // Inserted after the row the finder returns. If that row is not in the
                            // list, indexOf gives -1 and the insert lands at position 0.
                            int payLaterIndex = validMapped.indexOf(CollectionUtils.find(validMapped, new DobDialogShowListener(6))) + 1;
                            ArrayList payLaterTypes = CollectionUtils.listOf(new Enums.PaymentType[]{Enums.PaymentType.PayPalPayLater});
                            validMapped.add(payLaterIndex, new FlightCheckoutFragment.PaymentOptionItem(PayPalData.class, payLaterTypes, false, null));
                        }

                        newItems.addAll(validMapped);

                    } else {
                        // With a method selected, only its own row is shown. The row's price text
                        // becomes "Check problems" when the method does not validate.
                        String paymentRowDisplayedPrice = null;
                        if (paymentCard.PaymentMethod.validate().size() != 0) {
                            paymentRowDisplayedPrice = "Check problems";
                        }

                        // use conditional mapping and take only first
                        KeyedGroup validMappedGroup = (KeyedGroup) ObjectUtils.findFirst(keyedGroups, new PaymentOptionMatcher(this, 2));

                        // a stored card that matches no group falls back to another group
                        if (validMappedGroup == null && paymentCard.PaymentMethod instanceof StoredCreditCardData)
                            validMappedGroup = (KeyedGroup) ObjectUtils.findFirst(keyedGroups, new GroupPredicate(7));

                        // Without a matching group, the row lists just the selected method's type.
                        ArrayList optionGroupTypes =
                                validMappedGroup != null ? validMappedGroup.items : CollectionUtils.listOf(new Enums.PaymentType[]{paymentCard.PaymentMethod.getPaymentType()});

                        // Pay Later forces a single-type row and adds its information row after
                        // it.
                        boolean isPayLater = paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPalPayLater;
                        ArrayList availPaymentTypes = isPayLater ? CollectionUtils.listOf(new Enums.PaymentType[]{Enums.PaymentType.PayPalPayLater}) : optionGroupTypes;
                        newItems.add(new FlightCheckoutFragment.PaymentOptionItem(paymentCard.PaymentMethod.getClass(), availPaymentTypes, true, paymentRowDisplayedPrice));
                        if (isPayLater)
                            newItems.add(new CellData(FlightCheckoutFragment.PayPalPayLaterVH.class, FlightCheckoutFragment.PayPalPayLaterVH.class.hashCode()));
                    }
                }
                // The total row is added whether or not a quote exists.
                newItems.add(totalPriceItem);
            }

            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this, newItems), true);
            items = newItems;
            diffResult.dispatchUpdatesTo(this);
        }

        @Override
        public final long getItemId(int position) {
            // CellData rows use their own id. Every other row uses hashCode: a marker row's id is
            // its layout id, and voucher and customer ids come from their objects' hashCode.
            Object item = getItem(position);
            if (item instanceof CellData) {
                return ((CellData) item).getId();
            }
            return item.hashCode();
        }

        @Override
        public final int getItemViewType(int position) {
            // CellData returns its holder class's hashCode and registers the class under that key.
            // An Integer marker is its own layout id. Vouchers and customers have fixed layouts,
            // and anything else gets type 0.
            Object item = getItem(position);
            if (item instanceof CellData) {
                CellData cellData = (CellData) item;
                viewTypes.put(cellData.viewHolderClass.hashCode(), cellData.viewHolderClass);
                return cellData.viewHolderClass.hashCode();
            } else if (item instanceof Integer) {
                return (Integer) item;
            } else if (item instanceof BuyVoucherData) {
                return R.layout.cell_voucher_checkout;
            } else if (item instanceof CustomerData) {
                return R.layout.cell_simple_2_line_left_icon_right_text;
            }
            return 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            Object item = getItem(position);

            if (baseViewHolder instanceof CellViewHolder) {
                ((CellViewHolder) baseViewHolder).bindView((CellData) item);
            } else if (baseViewHolder instanceof VoucherViewHolder) {
                // The shown index is 1-based and taken from the voucher's position in the cart,
                // not its position in the adapter.
                VoucherViewHolder voucherHolder = (VoucherViewHolder) baseViewHolder;
                BuyVoucherData voucherData = (BuyVoucherData) item;
                Offer offer = selectedOffer;
                voucherHolder.voucher = voucherData;
                int index = vouchers.indexOf(voucherData);

                ViewBinder viewBinder = voucherHolder.binder;
                viewBinder.select(R.id.voucher_index);
                viewBinder.setText(String.valueOf(index + 1));

                viewBinder = voucherHolder.binder;
                viewBinder.select(R.id.text1);
                viewBinder.setText(String.format("%1$s: %2$s", voucherHolder.getString(R.string.to), voucherData.RecipientName));

                CustomerData customer = getCustomer();
                // The sender's name and email are filled only when the customer passes the
                // edit-screen validation; otherwise empty strings are shown.
                boolean validCustomer = customer != null && customer.validateForVoucherEditScreen().size() == 0;

                viewBinder = voucherHolder.binder;
                viewBinder.select(R.id.voucher_from_name);
                viewBinder.setFormattedText(R.string.voucher_summary_format_from, validCustomer ? customer.FirstName + " " + customer.LastName : "");

                viewBinder = voucherHolder.binder;
                viewBinder.select(R.id.voucher_from_email);
                viewBinder.setFormattedText(R.string.voucher_summary_format_email, validCustomer ? customer.EmailAddress : "");

                viewBinder = voucherHolder.binder;
                viewBinder.select(R.id.voucher_message);
                viewBinder.setText(voucherData.getRecipientMessageDecoded());

                // the shown amount includes the offer's bonus
                BigDecimal amount = voucherData.Amount;
                if (offer != null && !StringUtils.isZero(offer.getBonusPercent())) {
                    // The shown amount is amount × (1 + bonus / 100), with the division kept
                    // exact. At 10% on 50.00: 1.1 × 50.00 = 55.000. A 12.5% bonus becomes 0.125,
                    // so the factor is 1.125.
                    amount = offer.getBonusPercent().divide(new BigDecimal(100))
                            .add(BigDecimal.ONE).multiply(amount);
                    // The bonus line is shown with the offer's percent. Otherwise it is hidden, so
                    // a recycled holder does not keep an old bonus line.
                    viewBinder = voucherHolder.binder;
                    viewBinder.select(R.id.text_voucher_amount_sub);
                    viewBinder.setFormattedText(R.string.voucher_checkout_amount_bonus_format, offer.getBonusPercent());
                    viewBinder.setVisibility(View.VISIBLE);
                } else {
                    viewBinder = voucherHolder.binder;
                    viewBinder.select(R.id.text_voucher_amount_sub);
                    viewBinder.hide();
                }
                viewBinder = voucherHolder.binder;
                viewBinder.select(R.id.text_voucher_amount);
                viewBinder.setText(StringUtils.formatPrice(true, amount));
            } else if (ObjectUtils.equal(item, R.layout.cell_simple_horizontal)) {
                // increase gap between voucher list and add button
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
                // A 10 dp bottom margin is set on every bind, so reused holders keep the same gap.
                layoutParams.bottomMargin = ViewUtils.dpToPx(10);
                baseViewHolder.itemView.setLayoutParams(layoutParams);

                baseViewHolder.itemView.setOnClickListener(new CardClickListener(this, 8));
                ViewBinder viewBinder = baseViewHolder.bind();
                viewBinder.select(R.id.text1);
                viewBinder.setTextRes(R.string.voucher_add);

                viewBinder = baseViewHolder.bind();
                viewBinder.select(R.id.image1);

                IconDrawable icon = IconDrawable.create(getContext(), ColorResources.DEFAULT_ICON);
                icon.setSize(25);
                icon.setColor(Color.LTGRAY);
                viewBinder.setIcon(icon);

                SpanTextBuilder b = new SpanTextBuilder();
                b.appendStyled(ColorResources.ADD_ROW_ICON, ColorResources.getFontTypeface(getContext()), new ForegroundColorSpan(Color.LTGRAY));
                viewBinder = baseViewHolder.bind();
                viewBinder.select(R.id.text2);
                viewBinder.setSpannedText(b);
            } else if (ObjectUtils.equal(item, R.layout.cell_login_checkout)) {
                // The login marker row only gets a click listener, and its content comes from its
                // layout.
                baseViewHolder.itemView.setOnClickListener(new FilterClickListener(this, 9));
            } else if (item instanceof CustomerData) {
                final CustomerData customerData = (CustomerData) item;
                baseViewHolder.itemView.setOnClickListener(new FlyerProgramClickListener(3, this, customerData));

                // A customer counts as complete with a reference or a clean buy-screen validation.
                // The icon, the tick and the "required" text all follow that flag, and a
                // placeholder replaces an empty name.
                boolean validCustomer = customerData != null && (customerData.CustomerReferenceID != null || customerData.validateForVoucherBuyScreen().size() == 0);

                String customerInfoTextByLevel = (customerData == null) ? null :
                        StringUtils.isNameEmpty(customerData.FirstName, customerData.LastName) ? getString(R.string.voucher_checkout_customer_name_sub)
                                : String.format("%s %s", customerData.FirstName, customerData.LastName);

                ImageView customerStatusImage = baseViewHolder.itemView.findViewById(R.id.image1);
                customerStatusImage.setImageResource(validCustomer ? R.drawable.ic_traveller_on : R.drawable.ic_traveller_off);

                ViewUtils.setRowText(baseViewHolder.itemView, getString(R.string.voucher_checkout_customer_name), customerInfoTextByLevel);

                TextView textView = baseViewHolder.itemView.findViewById(R.id.text3);
                textView.setText(!validCustomer ? getString(R.string.form_required) : "");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, validCustomer ? R.drawable.ic_tick_green : 0, 0);

            } else {
                // Rows with no specific handling show their toString in text1.
                ViewBinder binder = baseViewHolder.bind();
                binder.select(R.id.text1);
                binder.setText(item.toString());
            }
        }

        /**
         * A non-static member class needs the fragment as its first constructor argument, while a
         * static one takes only the parent. TotalPriceCheckoutVH is built with the fragment and
         * the parent, OfferViewHolder with the parent alone. Any reflection failure is rethrown as
         * a RuntimeException.
         */
        private BaseViewHolder createViewHolder(ViewGroup parent, Class<? extends CellViewHolder> vhClass) {
            try {
                if (vhClass.isMemberClass() && !Modifier.isStatic(vhClass.getModifiers())) {
                    return vhClass.getConstructor(VoucherCheckoutFragment.class, ViewGroup.class).newInstance(VoucherCheckoutFragment.this, parent);
                }
                return vhClass.getConstructor(ViewGroup.class).newInstance(parent);
            } catch (IllegalAccessException | java.lang.InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException("Error instantiating ViewHolder for " + vhClass, e);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder;
            // Registered holder classes come first. Otherwise the voucher layout gets its own
            // holder, and any other type is inflated as a plain layout id.
            Class<? extends CellViewHolder> vhClass = viewTypes.get(viewType);

            if (vhClass != null) {
                viewHolder = createViewHolder(parent, vhClass);
            } else if (viewType == R.layout.cell_voucher_checkout) {
                viewHolder = new VoucherViewHolder(parent, viewType);
            } else {
                viewHolder = new BaseViewHolder(parent, viewType);
            }

            // Payment option cells get a click listener, and the title row gets the reset-payment
            // action.
            if (viewHolder instanceof FlightCheckoutFragment.PaymentCellViewHolder) {
                viewHolder.itemView.setOnClickListener(new FlightPairListener(4, this, viewHolder));
            } else if (viewHolder instanceof FlightCheckoutFragment.PaymentOptionTitleVH) {
                final FlightCheckoutFragment.PaymentOptionTitleVH titleVH = (FlightCheckoutFragment.PaymentOptionTitleVH) viewHolder;
                titleVH.setOnResetPaymentOptionClick(new DobClickListener(this, 6));
            }
            return viewHolder;
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }

    }

    /**
     * A non-static inner holder whose voucher field is reassigned on every bind. The edit and
     * delete actions are wired once, at creation, and receive the holder itself.
     */
    public final class VoucherViewHolder extends BaseViewHolder {
        public BuyVoucherData voucher;

        public VoucherViewHolder(ViewGroup parent, int cellType) {
            super(parent, cellType);

            // bind() is called before this.binder is read in the blocks below.
            bind();
            {
                ViewBinder binder = this.binder;
                binder.select(R.id.btn_edit);
                binder.setClickListener(new FrequentFlyerAddListener(this, 4));
            }
            {
                ViewBinder binder = this.binder;
                binder.select(R.id.btn_delete);
                TextView deleteButton = (TextView) binder.view;
                // The delete label is the icon glyph in the body text colour, a space, and the
                // localized word.
                SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
                spanTextBuilder.appendStyled(ColorResources.DELETE_ICON, ColorResources.getFontTypeface(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_2)));
                spanTextBuilder.appendText(" ");
                spanTextBuilder.appendText(getContext().getString(R.string.voucher_delete));
                deleteButton.setText(spanTextBuilder);
                deleteButton.setOnClickListener(new VoucherDeleteListener(this, 11));
            }
        }

    }

    /**
     * The id is the OfferItem class hashCode, so the offer row keeps one id even when the offer
     * changes. Its holder is the static OfferViewHolder, built from the parent alone.
     */
    public static final class OfferItem extends CellData {

        public Offer offer;

        public OfferItem(Offer offer) {
            super(OfferViewHolder.class, OfferItem.class.hashCode());
            this.offer = offer;
        }
    }

    public static class OfferViewHolder extends CellViewHolder<OfferItem> {

        /**
         * Link movement is set in both constructors, so links in the HTML offer text can be
         * tapped.
         */
        private void init() {
            bind();
            ViewBinder binder = this.binder;
            binder.select(R.id.text1);
            TextView textView1 = (TextView) binder.view;
            textView1.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public OfferViewHolder(ViewGroup parent) {
            super(parent, R.layout.cell_simple_notice_left_icon);
            init();
        }

        public OfferViewHolder(View view) {
            super(view);
            init();
        }

        @Override
        public void bindView(OfferItem data) {
            bindView(data.offer, true);
        }

        /**
         * Shows checkout text in the checkout and detail text elsewhere, both parsed through
         * CustomTabUrlSpan.fromHtml.
         */
        public void bindView(Offer offer, boolean isCheckoutContext) {

            ViewBinder binder = this.binder;
            binder.select(R.id.text1);
            String text = isCheckoutContext ? offer.getCheckoutScreenContent() : offer.getDetailScreenContent();
            binder.setText(CustomTabUrlSpan.fromHtml(text));

            String iconCode = StringUtils.orDefault(offer.getIcon(), "");
            String iconColour = StringUtils.orDefault(offer.getIconColour(), "");
            // The theme highlight is the fallback colour. An icon colour starting with "#"
            // replaces it, and parse failures are ignored.
            int color = getResources().getColor(R.color.theme_highlight);
            if (iconColour.startsWith("#"))
                try {
                    color = Color.parseColor(iconColour);
                } catch (Exception ignored) {
                }

            // An icon value starting with http is loaded from the web. Otherwise a font icon is
            // drawn: the offer's own code when the value starts with "#", the default icon on
            // failure or in any other case.
            if (iconCode.startsWith("http")) {
                ViewBinder imageViewBinder = this.binder;
                imageViewBinder.select(R.id.image1);
                imageViewBinder.setImageUrl(iconCode); // load from the web
                ((ImageView) imageViewBinder.view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                String newIconCode = ColorResources.DEFAULT_ICON;
                if (iconCode.startsWith("#")) {
                    try {
                        newIconCode = offer.getFontIconCode();
                    } catch (Exception ignored) {
                    }
                }
                IconDrawable icon = IconDrawable.create(getContext(), newIconCode);
                icon.setSize(24);
                icon.setColor(color);
                ViewBinder imageViewBinder = this.binder;
                imageViewBinder.select(R.id.image1);
                imageViewBinder.setIcon(icon);
                ((ImageView) imageViewBinder.view).setScaleType(ImageView.ScaleType.CENTER);
            }
        }

    }

}
