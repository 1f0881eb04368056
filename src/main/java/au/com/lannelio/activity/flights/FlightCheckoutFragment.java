/*
 * Runs the checkout of a quoted booking. It rebuilds the passengers, customer and payment card
 * from saved state or the quote's defaults, lists them as tappable rows that open child forms, and
 * shows the price as the total minus voucher amounts plus any card fee. Choosing a card asks the
 * booking service for its fee. The book button validates everything, tokenises a new card first,
 * then saves the booking and processes it once the save answers. Service answers arrive through
 * Starting and Completed, which keep pendingRequests in step with the tokeniser and Braintree
 * calls, and every screen change goes through refreshViews.
 */
package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.CustomerDetailsFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingServiceV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingRequest;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFieldData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.ProcessBookingRequest;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeRequest;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.tokeniser.Paymentcard;
import au.com.lannelio.models.tokeniser.Token;
import net.servicestack.client.AsyncResult;
import payment.PaymentFormatter;
import payment.PaymentMethodBase;
import payment.PaymentMethodContract;
import au.com.lannelio.activity.account.PaymentOptionMapper;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.PayPalData;
import au.com.lannelio.models.checkout.BraintreeInitResponse;
import au.com.lannelio.models.checkout.PaymentHelper;
import collections.KeyedGroup;
import v4.GroupComparator;
import w4.IndexOfFunction;
import au.com.lannelio.models.checkout.VoucherItem;
import au.com.lannelio.models.flights.FlightAncillaryGroup;

import analytics.CheckoutListener;
import collections.CollectionUtils;
import util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The checkout form of a quoted booking: its passengers, the customer, the payment and any
 * vouchers, and the price. Once all of them are ready the booking is saved and then processed;
 * the success screen shows the answer.
 */
public class FlightCheckoutFragment extends BaseFragment implements IServiceEvents {
    /**
     * Read from the arguments on every create; passed on to child forms and the success screen,
     * and used to look up the checkout product types.
     */
    public String searchWindowId;
    /**
     * The quote supplies the passengers' defaults, the price, the allowed payment types and the
     * quote id sent with every request.
     */
    public QuoteBookingResponseV4 quote;
    /**
     * Whether the total price includes insurance.
     */
    public boolean insuranceSelected;
    /**
     * Built from the quote on first create and restored from saved state afterwards; each entry
     * gets one row and one set of field checks.
     */
    public ArrayList<PassengerDataV4> passengers;
    /**
     * Null until customer details are given; checkPaymentReady reports it missing, and
     * onPaymentReady reads it directly, so booking relies on that check having passed.
     */
    public CustomerData customerData;
    /** the card that pays what the vouchers leave; its PaymentMethod is null until one is chosen */
    public PaymentCard bookingData;
    /**
     * The card last handed to onPaymentCardSelected; clearPaymentCard sets it back to null.
     */
    public PaymentCard selectedPaymentCard;
    /** VoucherItem entries, with the amounts they pay */
    public ArrayList vouchers = new ArrayList();
    /**
     * Counts calls in flight: booking service calls between Starting and Completed, and the
     * tokeniser and Braintree calls around their callbacks.
     */
    public int pendingRequests;
    /**
     * Kept after the first Braintree answer, so later PayPal attempts go straight to the refusal
     * message.
     */
    public BraintreeInitResponse braintreeInit;
    /** the chosen card's fee, answered for the remaining price (null until a card is chosen) */
    public UpdateCreditCardFeeResponse creditCardFeeResponse;
    public LinearLayout passengersContainer;
    /** the payment option rows: the quote's payment types, all cards in one row */
    public LinearLayout paymentOptionsContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        searchWindowId = args.getString("lannelio.appSearchWindowID");
        quote = (QuoteBookingResponseV4) args.getSerializable("quoteBookingResponse");
        insuranceSelected = args.getBoolean("insuranceSelected");
        if (savedInstanceState != null) {
            passengers = (ArrayList<PassengerDataV4>) savedInstanceState.getSerializable("passengers");
            customerData = (CustomerData) savedInstanceState.getSerializable("lannelio.CustomerData");
            bookingData = (PaymentCard) savedInstanceState.getSerializable("PaymentCard");
            vouchers = (ArrayList) savedInstanceState.getSerializable("voucherPaymentCards");
        } else {
            // On a first create each anonymous passenger of the quote becomes editable passenger
            // data, held in an ArrayList so it can be saved as Serializable.
            passengers = new ArrayList<>(FlightAncillaryGroup.anonymousPassengersToPassengerData(
                    quote, quote.getAnonymousPassengerData(), quote.getPassengerAdditionalFields(), null));
            bookingData = new PaymentCard();
            // The card starts with no payment method, in the app's configured currency.
            bookingData.Currency = AppContext.getConfig().getCurrencyCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_checkout, container, false);
        passengersContainer = view.findViewById(R.id.checkout_passengers_container);
        view.findViewById(R.id.checkout_customer_row).setOnClickListener(v -> showCustomerDetails());
        view.findViewById(R.id.checkout_payment_row).setOnClickListener(v -> showPaymentData());
        paymentOptionsContainer = view.findViewById(R.id.checkout_payment_options);
        // The booking starts only when every check passes; otherwise the problems are shown and
        // nothing is sent.
        view.findViewById(R.id.btn_book).setOnClickListener(v -> {
            if (checkPaymentReady(true)) {
                onPaymentReady();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume shows changes made while a child form was on top.
        refreshViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putSerializable("passengers", passengers);
        outState.putSerializable("lannelio.CustomerData", customerData);
        outState.putSerializable("PaymentCard", bookingData);
        outState.putSerializable("voucherPaymentCards", vouchers);
    }

    /** true while the booking is being made: back is held until it is answered */
    @Override
    public boolean isReady() {
        // Any call in flight counts, not only the booking itself.
        return pendingRequests > 0;
    }

    public BigDecimal getTotalPrice() {
        // The breakdown's total for the quote's itinerary items, with or without insurance.
        return quote.getPriceBreakdownData().getTotalPrice(quote.getItineraryItems(), insuranceSelected);
    }

    /** what the vouchers leave to pay by card */
    public BigDecimal getRemainingPrice() {
        // Each voucher with an amount is taken off the total and the result is floored at zero,
        // e.g. a total of 500 with vouchers of 200 and 400 gives -100, returned as 0.
        BigDecimal remaining = getTotalPrice();
        for (Object voucher : vouchers) {
            PaymentCard card = ((VoucherItem) voucher).paymentCard;
            if (card.Amount != null) {
                remaining = remaining.subtract(card.Amount);
            }
        }
        return remaining.max(BigDecimal.ZERO);
    }

    public List<FlightGroupData> getFlightGroups() {
        // Only the itinerary items that are flight groups.
        return CollectionUtils.filterByType(quote.getItineraryItems(), FlightGroupData.class);
    }

    public void refreshViews() {
        View view = getView();
        // No view exists before onCreateView or after the view is destroyed, so there is nothing
        // to refresh.
        if (view == null) {
            return;
        }
        // Rows are rebuilt from scratch on every refresh, one per passenger.
        passengersContainer.removeAllViews();
        for (int i = 0; i < passengers.size(); i++) {
            // index is a final copy of i, so each row's listener opens its own passenger.
            final int index = i;
            View row = LayoutInflater.from(passengersContainer.getContext()).inflate(R.layout.cell_simple_2_line, passengersContainer, false);
            PassengerDataV4 passenger = passengers.get(i);
            // A passenger with neither a first name nor an email shows its label on both lines;
            // once named, the first line shows the passenger itself.
            boolean unnamed = StringUtils.isNullOrEmpty(passenger.FirstName) && StringUtils.isNullOrEmpty(passenger.EmailAddress);
            ((TextView) row.findViewById(R.id.text1)).setText(unnamed ? getPassengerLabel(i) : passenger.toString());
            ((TextView) row.findViewById(R.id.text2)).setText(getPassengerLabel(i));
            row.setOnClickListener(v -> showPassenger(index));
            passengersContainer.addView(row);
        }
        ((TextView) view.findViewById(R.id.checkout_customer_text)).setText(customerData == null
                ? getString(R.string.checkout_customer_details)
                : customerData.FirstName + " " + customerData.LastName);
        ((TextView) view.findViewById(R.id.checkout_payment_text)).setText(bookingData.PaymentMethod == null
                ? getString(R.string.checkout_choose_payment)
                : bookingData.PaymentMethod.getPaymentType().toStringHR());
        // The fee was asked for the amount stored on the card; if vouchers have since changed what
        // is left, it is asked again, e.g. a fee asked for 300 is asked again for 200 after a 100
        // voucher. requestCreditCardFee stores the new amount first, so the next refresh does not
        // ask again.
        if (creditCardFeeResponse != null && bookingData.PaymentMethod != null && bookingData.Amount != null && bookingData.Amount.compareTo(getRemainingPrice()) != 0) {
            requestCreditCardFee();             // the vouchers changed what the card pays
        }
        // No fee counts while no answer has come or no method is chosen, so clearing the card
        // drops the fee from the total.
        BigDecimal fee = creditCardFeeResponse == null || bookingData.PaymentMethod == null ? BigDecimal.ZERO : creditCardFeeResponse.getPaymentFeesSum();
        TextView feeText = view.findViewById(R.id.checkout_fee_text);
        feeText.setText(getString(R.string.total_price_line_item_flight_payment_fee) + " " + StringUtils.formatPrice(false, fee));
        // The fee line shows only for a positive fee; the total shown is what is left plus the
        // fee, e.g. 200 + 3.50 = 203.50.
        feeText.setVisibility(fee.signum() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.checkout_total_text)).setText(StringUtils.formatPrice(false, getRemainingPrice().add(fee)));
        // The payment rows depend on the same fields, so they are rebuilt on each refresh.
        refreshPaymentOptions();
    }

    /** one row per payment option group of the quote, in the checkout order, as the eGift card checkout lists them; the vouchers' row shows what they pay */
    public void refreshPaymentOptions() {
        // Rows are rebuilt from the quote's allowed payment types each time.
        paymentOptionsContainer.removeAllViews();
        ArrayList options = PaymentFormatter.getAllowedPaymentTypes(quote.getPriceDetails().AvailablePaymentTypes, true);
        // Types are put in the checkout order, then grouped, and the groups themselves sorted, so
        // each group becomes one row.
        ArrayList sorted = CollectionUtils.sortedBy(options, new IndexOfFunction(Enums.PaymentType.CHECKOUT_ORDER, 8));
        ArrayList groups = CollectionUtils.sortedBy(CollectionUtils.groupBy(sorted, new GroupComparator(12)), new PaymentOptionMapper(8));
        // What the vouchers actually cover, never more than the total, since the remaining price
        // is floored at zero: a total of 500 with 600 in vouchers shows 500.
        BigDecimal voucherAmount = getTotalPrice().subtract(getRemainingPrice());
        for (Object group : groups) {
            List<Enums.PaymentType> types = ((KeyedGroup<?, Enums.PaymentType>) group).items;
            boolean isVoucher = types.contains(Enums.PaymentType.Voucher);
            // The vouchers' row counts as chosen once any voucher is applied; any other row counts
            // as chosen when it holds the type of the chosen method.
            boolean selected = isVoucher ? !vouchers.isEmpty()
                    : bookingData.PaymentMethod != null && types.contains(bookingData.PaymentMethod.getPaymentType());
            // The row's first type decides its data class; only the vouchers' row with a positive
            // amount shows a price, with a leading minus sign.
            final PaymentOptionItem item = new PaymentOptionItem(PaymentHelper.getPaymentDataClass(types.get(0)), types, selected,
                    isVoucher && voucherAmount.signum() > 0 ? "-" + StringUtils.formatPrice(false, voucherAmount) : null);
            PaymentCellViewHolder holder = new PaymentCellViewHolder(paymentOptionsContainer);
            holder.bindView(item);
            // item is final, so the listener passes this row's own item.
            holder.itemView.setOnClickListener(v -> onPaymentOptionClicked(item));
            paymentOptionsContainer.addView(holder.itemView);
        }
    }

    /** a row's first type becomes the payment method (a card opens its form); the vouchers' row opens the voucher codes */
    public void onPaymentOptionClicked(PaymentOptionItem option) {
        // The vouchers' row never changes the payment method.
        if (option.paymentTypes.contains(Enums.PaymentType.Voucher)) {
            showVouchers();
            return;
        }
        // Tapping the row already chosen keeps the method and what was entered in it; any other
        // row replaces it with a new method of its first type.
        if (!option.selected) {
            bookingData.PaymentMethod = PaymentFormatter.createPaymentMethod(option.paymentTypes.get(0));
        }
        // A PaymentMethodBase method opens the payment form; any other is chosen at once, which
        // asks for its fee and refreshes.
        if (bookingData.PaymentMethod instanceof PaymentMethodBase) {
            showPaymentData();
        } else {
            onPaymentCardSelected(bookingData, true);
        }
    }

    /** the voucher codes, validated by the payment service; the activity hands the applied ones back (onVouchersSelected) */
    public void showVouchers() {
        Bundle args = new Bundle();
        // The voucher form gets the full total, not what is left, along with a copy of the applied
        // list.
        args.putString("TotalPrice", getTotalPrice().toString());
        args.putSerializable("voucherPaymentCards", new ArrayList<>(vouchers));
        args.putSerializable("PaymentSavings", new ArrayList<>(quote.getPriceDetails().PaymentTypeSavings));
        args.putStringArray("CheckoutProducts", AppSession.instance.getProductTypes(searchWindowId).toArray(new String[0]));
        VoucherPaymentFragment fragment = new VoucherPaymentFragment();
        fragment.setArguments(args);
        getBaseActivity().showFragment(0, fragment, "VoucherPaymentFragment");
    }

    public String getPassengerLabel(int index) {
        // index is zero-based and shown one-based: index 0 reads as the label, then 1, then the
        // passenger type in brackets.
        return getString(R.string.passenger_label) + " " + (index + 1) + " (" + passengers.get(index).getPassengerTypeEnum() + ")";
    }

    /**
     * Every passenger must pass its fields' checks, the customer details theirs, and what the
     * vouchers leave must have a valid payment method. With showErrors the problems are listed.
     */
    public boolean checkPaymentReady(boolean showErrors) {
        ArrayList<String> errors = new ArrayList<>();
        List<PassengerFieldData> fields = quote.getPassengerAdditionalFields();
        for (int i = 0; i < passengers.size(); i++) {
            PassengerDataV4 passenger = passengers.get(i);
            // Each passenger is checked only against the fields meant for its type and position.
            List<PassengerFieldData> passengerFields = PassengerFieldData.filterFieldsForPassenger(fields, passenger.getPassengerTypeEnum(), i);
            // Checks are made against the current time.
            for (String error : passenger.validate(passengerFields, System.currentTimeMillis())) {
                errors.add(getPassengerLabel(i) + ": " + error);
            }
        }
        // A missing customer counts as one error; a customer that is given adds its own errors.
        if (customerData == null) {
            errors.add(getString(R.string.checkout_customer_details));
        } else {
            errors.addAll(customerData.validate());
        }
        // Payment is checked only when something is left to pay, so vouchers covering the whole
        // price need no method.
        if (getRemainingPrice().signum() > 0) {
            if (bookingData.PaymentMethod == null) {
                errors.add(getString(R.string.checkout_choose_payment));
            } else {
                errors.addAll(bookingData.PaymentMethod.validate());
            }
        }
        // The errors are listed one per line in a dialog; the result does not depend on
        // showErrors.
        if (showErrors && !errors.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(StringUtils.join("\n", errors, false))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
        return errors.isEmpty();
    }

    /** the chosen card pays what the vouchers leave */
    public void onPaymentCardSelected(PaymentCard paymentCard, boolean refresh) {
        selectedPaymentCard = paymentCard;
        bookingData.PaymentMethod = paymentCard.PaymentMethod;
        // The old fee is dropped before a new one is asked for, so it is not shown for the new
        // method.
        creditCardFeeResponse = null;
        requestCreditCardFee();
        if (refresh) {
            refreshViews();
        }
    }

    /** asks the booking service for the chosen card's fee on what the vouchers leave (see Completed) */
    public void requestCreditCardFee() {
        UpdateCreditCardFeeRequest request = new UpdateCreditCardFeeRequest();
        request.CultureName = AppContext.getConfig().getCultureNameForDotNet();
        request.QuoteID = quote.getQuoteId();
        request.Payment = new PaymentData();
        // The card's amount is set to what is left before the copy is made; refreshViews compares
        // it with the remaining price to decide when to ask again.
        bookingData.Amount = getRemainingPrice();
        try {
            // the service is sent a copy, made ready for the fee check; the card on screen stays as entered
            PaymentCard card = bookingData.clone();
            if (card.PaymentMethod instanceof PaymentMethodBase) {
                ((PaymentMethodBase) card.PaymentMethod).prepareForUpdateCreditCardFee();
            }
            request.Payment.Cards.add(card);
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // The fee comes back through Completed.
        new BasicHttpBinding_IBookingServiceV4(this).UpdateCreditCardFeeAsync(request);
    }

    public void clearPaymentCard() {
        selectedPaymentCard = null;
        // The fee answer is kept, but with no method refreshViews counts no fee.
        bookingData.PaymentMethod = null;
        refreshViews();
    }

    /** saves the booking, a new card once the tokeniser has its token; its itinerary is then processed (see Completed) */
    public void onPaymentReady() {
        // A card whose CVV is not the placeholder has not been tokenised yet. It goes to the
        // tokeniser, which swaps in the token and the placeholder and calls back here, so the
        // second pass continues past this check.
        if (getRemainingPrice().signum() > 0 && bookingData.PaymentMethod instanceof CreditCardData
                && !"{{CARDCVV}}".equals(((CreditCardData) bookingData.PaymentMethod).getCVV())) {
            tokeniseCard((CreditCardData) bookingData.PaymentMethod);
            return;
        }
        // Other contract methods that are not PaymentMethodBase are fully validated here; PayPal
        // with errors goes to requestPayPal, and any other method shows its first error and stops.
        if (getRemainingPrice().signum() > 0 && bookingData.PaymentMethod instanceof PaymentMethodContract
                && !(bookingData.PaymentMethod instanceof PaymentMethodBase)) {
            List<String> errors = ((PaymentMethodContract) bookingData.PaymentMethod).validate(true);
            if (bookingData.PaymentMethod instanceof PayPalData && !errors.isEmpty()) {
                requestPayPal(bookingData.PaymentMethod.getPaymentType());
                return;
            } else if (!errors.isEmpty()) {
                new AlertDialog.Builder(getActivity()).setMessage(errors.get(0)).setPositiveButton(R.string.ok, null).show();
                return;
            }
        }
        // The itinerary carries the quote, its passenger numbers and options, and the edited
        // passengers.
        BookingDataV4 itinerary = new BookingDataV4();
        itinerary.QuoteId = quote.getQuoteId();
        itinerary.Currency = bookingData.Currency;
        itinerary.PassengerNumbers = quote.getPassengerNumbers();
        itinerary.Passengers.addAll(passengers);
        itinerary.PassengerOptions.addAll(quote.getAnonymousPassengerData());

        PaymentData payment = new PaymentData();
        // Voucher cards go first; the booking card follows only when something is left, with its
        // amount set to that rest.
        for (Object voucher : vouchers) {
            payment.Cards.add(((VoucherItem) voucher).paymentCard);
        }
        BigDecimal remaining = getRemainingPrice();
        if (remaining.signum() > 0) {
            bookingData.Amount = remaining;
            payment.Cards.add(bookingData);
        }

        MakeBookingRequest request = new MakeBookingRequest();
        request.CultureName = AppContext.getConfig().getCultureNameForDotNet();
        // The customer and the itinerary are mapped to the versions the save request takes.
        request.Customer = BookingServiceMappers.toUnderscore_one_Version(customerData);
        request.CustomerReferenceID = customerData.CustomerReferenceID;
        request.Itinerary = BookingServiceMappers.toOldVersion(itinerary);
        request.Payment = payment;
        // The save answer arrives in Completed, which then asks for the booking to be processed.
        new BasicHttpBinding_IBookingServiceV4(this).SaveBookingAsync(request);
    }

    /** the card's number goes to the tokeniser; the booking carries its token in its place */
    public void tokeniseCard(final CreditCardData card) {
        Paymentcard paymentcard = new Paymentcard();
        // The tokeniser gets the name, number, CVV, expiry and whether to store the card.
        paymentcard.holdersName(card.getNameOnCard()).cardNumber(card.getCardNumber()).securityCode(card.getCVV());
        paymentcard.storeCard(Boolean.TRUE.equals(card.getKeepTheCard()));
        paymentcard.expiryYear(card.getExpiryDate().get(java.util.Calendar.YEAR));
        // Calendar months count from zero, so January (0) is sent as 1.
        paymentcard.expiryMonth(card.getExpiryDate().get(java.util.Calendar.MONTH) + 1);
        // The tokeniser call is counted by hand, since it does not go through Starting and
        // Completed.
        pendingRequests++;
        SSHelper.getTokeniserServiceClient().postAsync("", paymentcard, Token.class, new AsyncResult<Token>() {
            @Override
            public void success(Token response) {
                pendingRequests--;
                card.setCardNumber(response.getToken());
                card.setCVV("{{CARDCVV}}");
                // The fragment may be gone when the answer arrives; the card still holds the
                // token.
                if (isAdded()) {
                    // Re-entering onPaymentReady: with the placeholder CVV it now skips tokenising
                    // and saves the booking.
                    onPaymentReady();
                }
            }

            @Override
            public void error(Exception ex) {
                pendingRequests--;
                if (isAdded()) {
                    new AlertDialog.Builder(getActivity()).setMessage(AppContext.errors.getErrorMessage(ex)).setPositiveButton(R.string.ok, null).show();
                }
            }
        });
    }

    /** PayPal goes on after the Braintree set-up (kept, as the voucher checkout keeps it); the app has no PayPal client to approve it, so the customer is asked for another method */
    public void requestPayPal(final Enums.PaymentType type) {
        // Once Braintree has answered, the request is not repeated.
        if (braintreeInit != null) {
            payPalRefused(type);
            return;
        }
        pendingRequests++;
        String path = SSHelper.appendQueryParams("/init", CollectionUtils.mapOf("clientCategory", "AndroidApp"));
        SSHelper.getServiceClient(AppContext.getSettings().getBraintreeUrl()).getAsync(path, BraintreeInitResponse.class, new AsyncResult<BraintreeInitResponse>() {
            @Override
            public void success(BraintreeInitResponse response) {
                pendingRequests--;
                braintreeInit = response;       // set up, but not approved
                payPalRefused(type);
            }

            @Override
            public void error(Exception ex) {
                pendingRequests--;
                // A failed set-up ends the same way as a successful one.
                payPalRefused(type);
            }
        });
    }

    private void payPalRefused(Enums.PaymentType type) {
        // No dialog is shown once the fragment is detached.
        if (isAdded()) {
            new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.voucher_paypal_unavailable, type.toStringHR()))
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    @Override
    public void Starting() {
        // Starting and Completed bracket each booking service call made with this fragment as its
        // listener, keeping pendingRequests in step.
        pendingRequests++;
    }

    @Override
    public void Completed(OperationResult<?> result) {
        // The count drops for every answer before anything else, so it stays in step even when the
        // fragment is gone.
        pendingRequests--;
        if (getActivity() == null) {
            return;
        }
        // Errors go to the app's handler whatever the request was; answers are told apart by their
        // result type.
        if (result.Exception != null) {
            AppContext.instance.errorHandler.handle(result);
        } else if (result.Result instanceof UpdateCreditCardFeeResponse) {
            creditCardFeeResponse = (UpdateCreditCardFeeResponse) result.Result;
            refreshViews();
        } else if (result.Result instanceof SaveBookingResponse_1) {
            SaveBookingResponse_1 saved = (SaveBookingResponse_1) result.Result;
            ProcessBookingRequest request = new ProcessBookingRequest();
            request.CustomerReferenceID = saved.CustomerReferenceID;
            request.ItineraryID = saved.ItineraryID;
            request.DigitalFingerprintGuid = ((CheckoutListener) getActivity()).getProductName();
            new BasicHttpBinding_IBookingServiceV4(this).ProcessBookingAsync(request);
        } else if (result.Result instanceof MakeBookingResponse) {
            Bundle args = new Bundle();
            args.putSerializable("makeBookingResponse", (MakeBookingResponse) result.Result);
            args.putInt("itineraryID", ((ProcessBookingRequest) result.Request).ItineraryID);
            args.putString("lannelio.appSearchWindowID", searchWindowId);
            Fragment success = new BookingSuccessFragment();
            success.setArguments(args);
            getBaseActivity().replaceFragment(0, success, "BookingSuccessFragment");
        }
    }

    public void showPassenger(int index) {
        Bundle args = new Bundle();
        args.putString("lannelio.appSearchWindowID", searchWindowId);
        args.putSerializable("flightGroupDataList", new ArrayList<>(getFlightGroups()));
        // The form edits a copy of the passenger; the first passenger is passed only to the later
        // ones, and null for the first itself.
        args.putSerializable("passengerData", passengers.get(index).clone());
        args.putSerializable("firstPassengerData", index > 0 ? passengers.get(0) : null);
        args.putInt("passengerIndex", index);
        args.putSerializable("lannelio.CustomerData", customerData);
        args.putSerializable("passengerFieldData", new ArrayList<>(quote.getPassengerAdditionalFields()));
        args.putString("passengerLabel", getPassengerLabel(index));
        // Every passenger's display name goes along too.
        ArrayList<String> names = new ArrayList<>();
        for (PassengerDataV4 passenger : passengers) {
            names.add(passenger.toString());
        }
        args.putStringArrayList("passengerNames", names);
        PersonDataFragment fragment = new PersonDataFragment();
        fragment.setArguments(args);
        getBaseActivity().showFragment(0, fragment, "PersonDataFragment");
    }

    public void showCustomerDetails() {
        Bundle args = new Bundle();
        // the details form edits a customer: a guest's, until one is given
        args.putSerializable("lannelio.CustomerData", customerData != null ? customerData
                : CustomerData.makeDefault(au.com.lannelio.easywsdl.Enums.CustomerStatus.ReturningGuestCustomer));
        // The form opens editable and is told it was opened from checkout.
        args.putBoolean("isEditable", true);
        args.putBoolean("isFromCheckout", true);
        CustomerDetailsFragment fragment = new CustomerDetailsFragment();
        fragment.setArguments(args);
        getBaseActivity().showFragment(0, fragment, "CustomerDetailsFragment");
    }

    public void showPaymentData() {
        Bundle args = new Bundle();
        // The payment form gets what the vouchers leave, not the total.
        args.putString("TotalPrice", getRemainingPrice().toString());
        args.putStringArray("CheckoutProducts", AppSession.instance.getProductTypes(searchWindowId).toArray(new String[0]));
        args.putStringArray("AllowedPaymentTypes", quote.getPriceDetails().AvailablePaymentTypes.toArray(new String[0]));
        // The current card is passed only once a method is chosen; otherwise null is passed.
        args.putSerializable("PaymentCard", bookingData.PaymentMethod == null ? null : bookingData);
        args.putSerializable("voucherPaymentCards", vouchers);
        args.putSerializable("PaymentSavings", new ArrayList<>(quote.getPriceDetails().PaymentTypeSavings));
        args.putString("quoteId", quote.getQuoteId());
        PaymentDataFragment fragment = new PaymentDataFragment();
        fragment.setArguments(args);
        getBaseActivity().showFragment(0, fragment, "PaymentDataFragment");
    }

    // The payment rows of a checkout list; the eGift card checkout (VoucherCheckoutFragment) lists them too.

    /** a payment option row: the payment types it offers, whether it is the chosen method, and the price it shows (null: none) */
    public static class PaymentOptionItem extends cells.CellAdapter.CellData {
        public final Class<? extends au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData> dataClass;
        public final java.util.List<au.com.lannelio.easywsdl.Enums.PaymentType> paymentTypes;
        public final boolean selected;
        public final String displayedPrice;

        public PaymentOptionItem(Class<? extends au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData> dataClass,
                                 java.util.List<au.com.lannelio.easywsdl.Enums.PaymentType> paymentTypes, boolean selected, String displayedPrice) {
            // The cell id is the hash of the data class name followed by the types list, so rows
            // with the same class and types share an id.
            super(PaymentCellViewHolder.class, (String.valueOf(dataClass) + paymentTypes).hashCode(), paymentTypes);
            this.dataClass = dataClass;
            this.paymentTypes = paymentTypes;
            this.selected = selected;
            this.displayedPrice = displayedPrice;
        }
    }

    /** a payment option: the icon and names of its types, and its price */
    public static class PaymentCellViewHolder extends cells.CellAdapter.CellViewHolder<PaymentOptionItem> {
        public PaymentCellViewHolder(android.view.ViewGroup parent) {
            super(parent, au.com.lannelio.R.layout.cell_payment_option);
        }

        @Override
        public void bindView(PaymentOptionItem item) {
            // The types' display names are joined with commas; the icon comes from the first type,
            // none when the list is empty, and the selected state marks the chosen row.
            java.util.ArrayList<String> names = new java.util.ArrayList<>();
            for (au.com.lannelio.easywsdl.Enums.PaymentType type : item.paymentTypes) {
                names.add(type.toStringHR());
            }
            ((android.widget.TextView) itemView.findViewById(au.com.lannelio.R.id.text1)).setText(android.text.TextUtils.join(", ", names));
            ((android.widget.TextView) itemView.findViewById(au.com.lannelio.R.id.text2)).setText(item.displayedPrice);
            ((android.widget.ImageView) itemView.findViewById(au.com.lannelio.R.id.image1)).setImageDrawable(item.paymentTypes.isEmpty() ? null
                    : au.com.lannelio.models.checkout.PaymentHelper.getIcon(getContext(), item.paymentTypes.get(0), false));
            itemView.setSelected(item.selected);
        }
    }

    /** the payment heading; once a method is chosen (the cell's data is true) its reset button shows */
    public static class PaymentOptionTitleVH extends cells.CellAdapter.CellViewHolder<cells.CellAdapter.CellData> {
        public PaymentOptionTitleVH(android.view.ViewGroup parent) {
            super(parent, au.com.lannelio.R.layout.cell_payment_option_title);
        }

        public void setOnResetPaymentOptionClick(android.view.View.OnClickListener listener) {
            itemView.findViewById(au.com.lannelio.R.id.btn_reset).setOnClickListener(listener);
        }

        @Override
        public void bindView(cells.CellAdapter.CellData data) {
            // Only a Boolean true shows the reset button; null or any other value hides it.
            itemView.findViewById(au.com.lannelio.R.id.btn_reset).setVisibility(Boolean.TRUE.equals(data.data) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /** what paying later with PayPal means, under its option */
    public static class PayPalPayLaterVH extends cells.CellAdapter.CellViewHolder<cells.CellAdapter.CellData> {
        public PayPalPayLaterVH(android.view.ViewGroup parent) {
            super(parent, au.com.lannelio.R.layout.cell_paypal_pay_later);
        }

        /**
         * Nothing to bind: the row's content comes from its layout alone.
         */
        @Override
        public void bindView(cells.CellAdapter.CellData data) {
        }
    }
}
