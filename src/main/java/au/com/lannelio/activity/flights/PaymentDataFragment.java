/*
 * Lets the user choose and fill in a payment method for a flight booking. The choice is kept in a
 * serializable PaymentCard that survives instance-state saves and is handed to the host activity
 * when Done is pressed. updatePaymentForm is the hub: it picks a form layout from the current
 * PaymentMethodData, inflates it into paymentContainer only when the layout changes, and binds
 * each field to listeners that write back into that data. selectPaymentType switches types, either
 * in place or by building a new method, and sends the voucher type to a separate fragment.
 * Starting and Completed share a pending-request counter that drives a single loading dialog, and
 * a points-retrieval response moves the AXPP form from its initial layout to its slider layout.
 */
package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BankWestRewardsPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.FlyBuysPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PayPalData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;
import au.com.lannelio.easywsdl.customerservice.ArrayOfStoredCreditCardData;
import au.com.lannelio.easywsdl.customerservice.GetStoredCreditCardsResponse;
import au.com.lannelio.easywsdl.paymentservicev2.RetrievePointsRequest;
import au.com.lannelio.easywsdl.paymentservicev2.RetrievePointsResponse;
import au.com.lannelio.ui.CustomTabUrlSpan;

import lists.ListUtils;
import binder.FormBinder;
import collections.CollectionUtils;
import drawables.IconDrawable;
import payment.PaymentFormatter;
import payment.PaymentMethodBase;
import payment.PointsRedemptionState;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import icons.ColorResources;
import ui.PaymentFeeText;
import util.StringUtils;
import util.ViewUtils;
import v4.LinkHandler;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The arguments must carry the TotalPrice, AllowedPaymentTypes and CheckoutProducts strings, which
 * onCreate parses. onCreateView builds a fresh credit-card PaymentCard when none was saved. The
 * host activity must implement OnPaymentCardSelectedListener, because isSearchable casts
 * getActivity() to it.
 */
public class PaymentDataFragment extends BaseFragment implements IServiceEvents {

    /**
     * Attached to the card-number field only in the editable credit-card form. On each edit it
     * copies the text into the CreditCardData. If the guessed type differs from the current one,
     * it calls selectPaymentType, which rebinds the whole form. Edits made while another method
     * class is current are ignored.
     */
    public final class CardNumberWatcher implements TextWatcher {

        @Override
        public final void afterTextChanged(Editable s) {
            PaymentMethodData cardData = paymentCard.PaymentMethod;
            if (cardData instanceof CreditCardData) {
                CreditCardData creditCardData = (CreditCardData) cardData;
                // The number is stored before the guess so that a rebind triggered below already
                // sees it. If the type is then set on this same CreditCardData, updatePaymentForm
                // finds the view text equal to the stored number and skips setText, so the watcher
                // is not re-entered.
                creditCardData.setCardNumber(s.toString());
                // Switch the payment type when the number belongs to another card type
                Enums.PaymentType guessedType = CreditCardData.guessPaymentTypeFromCardNumber(s.toString(),
                        creditCardData.getPaymentType(), paymentTypes);
                // The guess is given the current type and the allowed list. Any different result
                // rebuilds the form for the new type.
                if (guessedType != creditCardData.getPaymentType()) {
                    selectPaymentType(guessedType);
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * One row per stored payment method. paymentMethod is replaced on every bind because rows are
     * recycled, and the click listener is handed this holder itself, not a fixed card.
     */
    public final class PaymentCardViewHolder extends BaseViewHolder {

        public PaymentMethodData paymentMethod;

        public PaymentCardViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);

            // The binder is fetched once here; onBindViewHolder later reads cvh.binder directly.
            getBinder();
            itemView.setOnClickListener(new StoredCardClickListener(this, 1));
        }

    }

    /**
     * Shows the methods held in cards. The shared EMPTY_CARD instance is a sentinel shown as a
     * one-line empty message. View types are the layout resource ids themselves, so
     * onCreateViewHolder can pass viewType straight on as the layout to inflate.
     */
    public final class PaymentCardAdapter extends BaseAdapter2 {

        public List<PaymentMethodData> cards = new ArrayList<>();

        public PaymentCardAdapter() {
            // Stable ids let RecyclerView match rows across notifyDataSetChanged, so getItemId
            // must return the same value for the same card on every call.
            setHasStableIds(true);
        }

        @Override
        public final long getItemId(int position) {
            PaymentMethodData card = (PaymentMethodData) getItem(position);
            // Stored cards use their TSACardID. Every other item, EMPTY_CARD included, falls back
            // to hashCode.
            if (card instanceof StoredCreditCardData) {
                return ((StoredCreditCardData) card).getTSACardID();
            }
            return card.hashCode();
        }

        @Override
        public final int getItemViewType(int index) {
            PaymentMethodData card = (PaymentMethodData) getItem(index);
            // This is an identity check: only the shared EMPTY_CARD instance gets the empty
            // layout. A separately built PaymentMethodData gets the card row.
            if (card == EMPTY_CARD)
                return R.layout.cell_empty_small;

            return R.layout.cell_payment_stored_credit_card;
        }

        @Override
        public final List<PaymentMethodData> getItems() {
            return cards;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The empty row uses a plain BaseViewHolder, so no StoredCardClickListener is attached
            // to it.
            if (viewType == R.layout.cell_empty_small)
                return new BaseViewHolder(parent, viewType);

            return new PaymentCardViewHolder(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseViewHolder vh = (BaseViewHolder) viewHolder;
            PaymentMethodData card = (PaymentMethodData) getItem(position);
            if (vh instanceof PaymentCardViewHolder) {
                PaymentCardViewHolder cvh = (PaymentCardViewHolder) vh;
                cvh.paymentMethod = card;

                // A row is marked selected only when both equals and toString match the current
                // method. If the current method is null, equals returns false under its contract,
                // so toString is called only on a non-null value.
                boolean isSelected = card.equals(paymentCard.PaymentMethod) && card.toString().equals(paymentCard.PaymentMethod.toString());
                cvh.binder.id(R.id.image1)
                        .image(isSelected ? R.drawable.ic_payment_on : R.drawable.ic_payment_off);

                // description1: card type and name, description2: masked card number,
                // description3: hint for stored cards that need a CVV

                String description1;
                String description2 = null;
                String description3 = null;

                if (card instanceof PaymentMethodBase) {
                    PaymentMethodBase creditCardData = (PaymentMethodBase) card;
                    // validate(false) returns a list of problems. An empty list counts as a
                    // complete stored card; otherwise the row gets the CVV hint below.
                    boolean isValidStoredCard = creditCardData.validate(false).size() == 0;

                    description2 = PaymentFormatter.maskCardNumber(creditCardData.getCardNumber());
                    String cardName;
                    if (card instanceof StoredCreditCardData) {
                        // A non-empty alias wins over the name on the card.
                        cardName = StringUtils.firstNonEmpty(((StoredCreditCardData) card).getAlias(), creditCardData.getNameOnCard());
                        if (!isValidStoredCard) description3 = "CVV Required";
                    } else {
                        cardName = creditCardData.getNameOnCard();
                    }

                    // With no name, only the readable type label is shown. With a type label
                    // "Card" and the name "A Smith", the text is "Card - A Smith".
                    description1 = StringUtils.isEmpty(cardName)
                            ? card.getPaymentType().toStringHR()
                            : String.format("%s - %s", card.getPaymentType().toStringHR(), cardName);
                } else {
                    // Non-card methods have no number, so description2 stays null for them.
                    description1 = card.toString();
                }

                ViewUtils.setTexts(cvh.itemView, description1, description2);
                // text3 is set on every bind, null included, because a recycled row may still show
                // an earlier hint.
                cvh.binder.id(R.id.text3).text(description3);
            } else {
                // In this adapter, the only other holder type comes from EMPTY_CARD, which shows
                // the empty-list message.
                if (card == EMPTY_CARD) {
                    vh.getBinder()
                            .id(R.id.text1).textRes(R.string.get_saved_payment_details_empty);
                }
            }

        }

    }


    /**
     * isSearchable calls this with the final PaymentCard. Its method has been set to null if it
     * failed validation.
     */
    public interface OnPaymentCardSelectedListener {

        void onPaymentCardSelected(PaymentCard paymentCard);

    }

    /**
     * Expiry month labels "01" to "12". A spinner position equals the 0-based Calendar.MONTH, so
     * position 0 is "01".
     */
    public static final String[] MONTHS = new String[12];
    /**
     * Twenty expiry years starting at CURRENT_YEAR. A spinner position p maps back to CURRENT_YEAR
     * + p, so positions 0 to 19 cover the current year through nineteen years ahead.
     */
    public static final Integer[] YEARS = new Integer[20];

    /**
     * Read once when the class loads. YEARS and every position-to-year conversion use this same
     * value, so they stay consistent with each other.
     */
    public static final int CURRENT_YEAR;

    /**
     * A sentinel that the adapter compares by identity, never by equals.
     */
    public static final PaymentMethodData EMPTY_CARD;

    static {
        // i = 0 gives "01" and i = 11 gives "12", zero-padded to two digits.
        for (int i = 0; i < MONTHS.length; i++) {
            MONTHS[i] = String.format("%02d", i + 1);
        }

        Calendar calendar = Calendar.getInstance();
        CURRENT_YEAR = calendar.get(Calendar.YEAR);

        for (int i = 0; i < YEARS.length; i++) {
            YEARS[i] = CURRENT_YEAR + i;
        }

        EMPTY_CARD = new PaymentMethodData();
    }

    /**
     * The payment being edited; every form writes into its PaymentMethod. It is saved in
     * onSaveInstanceState and restored in onCreate under the key "PaymentCard".
     */
    public PaymentCard paymentCard;
    /**
     * Parsed once from the TotalPrice argument. It is the amount of a new PaymentCard and the base
     * for the points figures.
     */
    public BigDecimal totalPrice;
    /**
     * The allowed Enums.PaymentType values, sorted in onCreate. Later code only reads it, through
     * contains and iteration.
     */
    public ArrayList paymentTypes;

    public RecyclerView storedCardsView;
    public PaymentCardAdapter cardAdapter;
    public LinearLayout paymentContainer;
    /**
     * The layout resource currently inflated in paymentContainer, with 0 meaning none.
     * updatePaymentForm compares against it so it only reinflates when the form changes.
     */
    public int currentLayoutRes = 0;
    /**
     * Created on the first bind of the points layout and reused by later binds.
     */
    public PointsRedemptionState pointsState;
    public AlertDialog loadingDialog;
    /**
     * Counts service calls between Starting and Completed. The loading dialog is dismissed only
     * when the count drops back to zero.
     */
    public int pendingRequests = 0;
    public FormBinder formBinder;
    /**
     * A single instance, so removeTextChangedListener can detach exactly what was added and the
     * watcher is never attached twice.
     */
    public CardNumberWatcher cardNumberWatcher = new CardNumberWatcher();

    public static void showDateOfBirthPicker(final PaymentDataFragment fragment) {
        // Date of birth must lie between 100 and 18 years ago
        Calendar minDateCal = Calendar.getInstance();
        // The same calendar is moved twice: first to 18 years ago for maxDate, then a further 82
        // years back, giving 100 years ago for minDate.
        minDateCal.add(Calendar.YEAR, -18);
        final long maxDate = minDateCal.getTimeInMillis();
        minDateCal.add(Calendar.YEAR, -(100 - 18));
        final long minDate = minDateCal.getTimeInMillis();
        // getDateOfBirth throws for any method other than AxppPaymentData or HSBCPaymentData. That
        // is why the picker is wired only in those two forms.
        final Calendar dateOfBirth = fragment.getDateOfBirth();
        // With no saved date, the dialog opens on today's date taken in UTC.
        final Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        DatePickerDialog datePicker = new DatePickerDialog(fragment.getActivity(), R.style.DOBPickerDialog,
                new DateOfBirthSetListener(fragment),
                dateOfBirth != null ? dateOfBirth.get(Calendar.YEAR) : today.get(Calendar.YEAR),
                dateOfBirth != null ? dateOfBirth.get(Calendar.MONTH) : today.get(Calendar.MONTH),
                dateOfBirth != null ? dateOfBirth.get(Calendar.DAY_OF_MONTH) : today.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = datePicker.getDatePicker();
        // An IllegalArgumentException from either limit is swallowed so the dialog still opens. If
        // setMinDate throws, setMaxDate is skipped as well.
        try {
            dp.setMinDate(minDate);
            dp.setMaxDate(maxDate);
        } catch (IllegalArgumentException ignored) {
        }
        datePicker.setOnShowListener(new au.com.lannelio.activity.account.DatePickerShowListener(fragment, datePicker, 1));
        datePicker.show();
    }

    /*************************************************************************
     *                               OVERRIDES
     *************************************************************************/


    @Override
    public final void Completed(OperationResult<?> r) {
        // The counter is decremented before anything else so it stays paired with Starting even
        // when the activity is gone. Any exception from dismiss, including a null dialog, is
        // ignored.
        if (--pendingRequests == 0) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
            loadingDialog = null;
        }

        // Once the counter is updated, results that arrive with no activity are dropped, because
        // the dialogs below need a context.
        if (getActivity() == null) {
            Log.e("PaymentDataFragment", "Activity gone");
            return;
        }

        if (r.Request instanceof RetrievePointsRequest) {
            // A single retry listener serves both dialogs below, and it is also run directly when
            // the error is neither a fault nor a result.
            AxppPointsRetryListener retryListener = new AxppPointsRetryListener(this);
            RetrievePointsResponse rpr = (RetrievePointsResponse) r.Result;

            // If no error but insufficient points let the user know
            if (rpr != null) {
                // The points are enough when the available total is non-null, non-zero and at
                // least the minimum. For example, 5,000 available against a 2,000 minimum passes,
                // while 1,500 fails and shows the insufficient-balance dialog.
                if (!StringUtils.isNullOrZero(rpr.TotalPointsAvailable)
                        && rpr.TotalPointsAvailable >= rpr.MinRedeemablePointsRequired) {
                    // If the user has switched away from AxppPaymentData in the meantime, the
                    // response is dropped.
                    PaymentMethodData fd = paymentCard.PaymentMethod;
                    if (fd instanceof AxppPaymentData) {
                        ((AxppPaymentData) fd).set_pointsResponse(rpr);
                        // The stored response makes updatePaymentForm choose the points layout.
                        // Clearing AmountPaidByPoints means a newly created pointsState starts
                        // from PointsForTransaction.
                        paymentCard.AmountPaidByPoints = null;
                        updatePaymentForm();
                    }

                } else {

                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.axpp_insufficient_points_balance)
                            .setPositiveButton(R.string.ok, retryListener)
                            .setCancelable(false)
                            .show();
                }
            }

            // Service faults are shown as dialogs, other errors are reported.
            else if (r.Exception instanceof BaseFaultContractException) {
                // A null result with a service fault shows the fault's message. The dialog cannot
                // be cancelled, so the user must press OK, which runs the retry listener.
                String errorMessage = AppContext.instance.errorHandler.getMessage((BaseFaultContractException) r.Exception);
                new AlertDialog.Builder(getContext())
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.ok, retryListener)
                        .setCancelable(false)
                        .show();

            } else {
                // Any other failure is reported, and the retry action runs at once without a
                // dialog.
                AppContext.instance.errorHandler.report(r);
                retryListener.onClick(null, 0);
            }
        } else {
            // For every other request, fault dialogs close with no action and can be cancelled.
            if (r.Exception != null) {
                if (r.Exception instanceof BaseFaultContractException) {
                    String errorMessage = AppContext.instance.errorHandler.getMessage((BaseFaultContractException) r.Exception);
                    new AlertDialog.Builder(getContext())
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else {
                    AppContext.instance.errorHandler.report(r);
                }
            } else {
                Object result = r.Result;
                if (result instanceof GetStoredCreditCardsResponse) {
                    ArrayOfStoredCreditCardData storedCards = ((GetStoredCreditCardsResponse) result).StoredCreditCards;

                    // A successful stored-cards response empties the list and hides its label
                    // through clearStoredCards.
                    clearStoredCards();
                }
            }
        }
    }

    @Override
    public final boolean isReady() {
        // Always returns false.
        return false;
    }

    @Override
    public final void Starting() {
        // Counted even when there is no activity, so the decrement in Completed stays paired. Only
        // the first outstanding call creates the dialog; later calls reuse it.
        ++pendingRequests;

        if (getActivity() != null && loadingDialog == null)
            showLoadingDialog(getString(R.string.requesting));
    }

    @Override
    public final boolean isSearchable() {

        // Clearing focus first fires the fields' focus-change listeners, each of which was given
        // the payment data, before validation reads it.
        View focussedView = getView().findFocus();
        if (focussedView != null) focussedView.clearFocus();

        PaymentMethodData cardData = paymentCard.PaymentMethod;
        // A method with any validation error is replaced by null. The listener then receives a
        // PaymentCard with no method rather than an invalid one.
        if (cardData != null && cardData.validate().size() > 0) paymentCard.PaymentMethod = null;
        ((OnPaymentCardSelectedListener) getActivity()).onPaymentCardSelected(paymentCard);
        return false;
    }

    @Override
    public final void onSearchResult(AppSession.AppEvent event) {
        // Only the AppEvent constant at ordinal 0 is handled, so reordering that enum changes
        // which event this responds to.
        if (event.ordinal() == 0) {
            hideKeepTheCard();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // TotalPrice must be a decimal string. A missing argument or a malformed value throws
        // here, before any view exists.
        totalPrice = new BigDecimal(args.getString("TotalPrice"));
        // Vouchers are allowed only when CheckoutProducts contains "vouchers".
        boolean isVoucherAllowed = ListUtils.contains(args.getStringArray("CheckoutProducts"), "vouchers");
        paymentTypes = PaymentFormatter.getAllowedPaymentTypes(Arrays.asList(args.getStringArray("AllowedPaymentTypes")), isVoucherAllowed);

        // Sorted once here, so everything that iterates paymentTypes later sees the same order.
        Collections.sort(paymentTypes, new PaymentTypeComparator());

        // After recreation, the saved copy wins over the argument, so edits survive a
        // configuration change. Either source may yield null; onCreateView handles that.
        Bundle savedData = savedInstanceState != null ? savedInstanceState : args;
        paymentCard = (PaymentCard) savedData.getSerializable("PaymentCard");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_payment_data, container, false);

        storedCardsView = v.findViewById(R.id.stored_cards_recyclerview);
        storedCardsView.setLayoutManager(new LinearLayoutManager(getContext()));
        storedCardsView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));
        cardAdapter = new PaymentCardAdapter();
        storedCardsView.setAdapter(cardAdapter);

        paymentContainer = v.findViewById(R.id.payment_data_container);

        // formBinder.id selects a view, and the following calls act on it. formBinder.view is the
        // view last selected, so every cast of formBinder.view must come straight after the
        // matching id call.
        formBinder = new FormBinder(v);
        formBinder.id(R.id.airline_payment_fees_text);
        TextView feesView = (TextView) formBinder.view;
        ViewUtils.SpanTextBuilder ptc = PaymentFeeText.build(AppSession.instance.getBooking().getFlights());
        // When fee text is built from the booking's flights, LinkMovementMethod makes its spans
        // clickable. Otherwise a generic fee note is shown.
        if (ptc != null) {
            feesView.setText(ptc);
            feesView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feesView.setText(R.string.total_price_flight_maybe_payment_fee);
        }

        // When there is no saved card, or a card without a method, a fresh one is built from the
        // total price and the configured currency.
        if (paymentCard == null || paymentCard.PaymentMethod == null) {
            paymentCard = new PaymentCard();
            paymentCard.Currency = AppContext.getConfig().getCurrencyCode();
            paymentCard.Amount = totalPrice;
            paymentCard.PaymentMethod = new CreditCardData();
            // Prefer the first allowed credit-only card, else the first allowed credit or debit card
            boolean typeSet = false;
            // The first allowed type in CREDIT_ONLY_CARDS wins. If none of those is allowed, the
            // second loop tries CREDIT_AND_DEBIT_CARDS. If neither list matches, the new
            // CreditCardData keeps whatever type it was created with.
            for (Enums.PaymentType pt : Enums.PaymentType.CREDIT_ONLY_CARDS)
                if (paymentTypes.contains(pt)) {
                    paymentCard.PaymentMethod.setPaymentType(pt);
                    typeSet = true;
                    break;
                }
            if (!typeSet) for (Enums.PaymentType pt : Enums.PaymentType.CREDIT_AND_DEBIT_CARDS)
                if (paymentTypes.contains(pt)) {
                    paymentCard.PaymentMethod.setPaymentType(pt);
                    break;
                }
        }

        // Set done button action
        formBinder.id(R.id.btn_done).clicked(btn -> isSearchable());

        return v;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // On leaving an AxppPaymentData form before points were retrieved, a card whose CVV equals
        // "{{CARDCVV}}" has its number and CVV cleared.
        PaymentMethodData cardData = paymentCard.PaymentMethod;
        if (cardData instanceof AxppPaymentData
                && ((AxppPaymentData) cardData).get_pointsResponse() == null) {
            AxppPaymentData fd = (AxppPaymentData) cardData;
            if ("{{CARDCVV}}".equals(fd.getCVV())
                    && fd.get_pointsResponse() == null) {
                fd.setCardNumber(null);
                fd.setCVV(null);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // hideKeepTheCard also empties the stored-card list. The form is then rebuilt from
        // paymentCard.
        hideKeepTheCard();

        updatePaymentForm();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The whole PaymentCard, including its method data, goes through Java serialization.
        // onCreate reads it back under the same key.
        outState.putSerializable("PaymentCard", paymentCard);
    }

    /**
     * Only AxppPaymentData and HSBCPaymentData carry a date of birth; any other method throws
     * InvalidParameterException. The result is null when the date is unset, which updateDobText
     * shows as "Select".
     */
    public final Calendar getDateOfBirth() {
        Calendar cal = null;
        PaymentMethodData paymentMethod = paymentCard.PaymentMethod;
        if (paymentMethod instanceof AxppPaymentData) {
            cal = ((AxppPaymentData) paymentMethod).getDateOfBirth();

        } else if (paymentMethod instanceof HSBCPaymentData) {
            cal = ((HSBCPaymentData) paymentMethod).getDateOfBirth();

        } else {
            throw new InvalidParameterException("Invalid payment type " + paymentCard.PaymentMethod.getPaymentType());
        }

        return cal;
    }

    /**
     * Binds the form shared by the HSBC and HSBCApplication types. When both are allowed, a
     * segmented choice switches between them. Then either the card fields or the application-id
     * and date-of-birth fields are shown.
     */
    public final void bindHsbcPayment(final HSBCPaymentData hsbcPaymentData) {
        AppConfig2 ac = AppContext.getConfig();

        // The message holds links, so it needs LinkMovementMethod. The cast on the next line
        // relies on formBinder.view still being this text view.
        formBinder.id(R.id.hsbc_message_2).text(CustomTabUrlSpan.fromHtml(getString(R.string.hsbc_message_2_format, getString(R.string.link_hsbc_terms))));
        ((TextView) formBinder.view).setMovementMethod(LinkMovementMethod.getInstance());

        formBinder.id(R.id.btn_apply_now).clicked(new HsbcApplyClickListener(this, 2));
        ((TextView) formBinder.view).setCompoundDrawablesWithIntrinsicBounds(null, null, IconDrawable.create(getContext(), ColorResources.APPLY_NOW_ICON, 16, R.color.pl_body_text_1), null);

        formBinder.id(R.id.hsbc_application_id_help).clicked(new HsbcHelpClickListener(ac, 4));

        // The choice control appears only when both variants are allowed.
        boolean isAllowedPayment = paymentTypes.contains(Enums.PaymentType.HSBC);
        boolean isAllowedApplication = paymentTypes.contains(Enums.PaymentType.HSBCApplication);


        // Bind card details which are shared for both types of payment
        TextView cardNumberView = (TextView) formBinder.id(R.id.card_number).view;
        // The watcher is detached here and never re-attached in this form, so typing a number in
        // it never switches the payment type.
        cardNumberView.removeTextChangedListener(cardNumberWatcher);

        // Bind input type
        SegmentedGroup choiceGroup = (SegmentedGroup) formBinder.id(R.id.hsbc_choice).view;
        // The listener is removed so that the programmatic check below does not fire it, then
        // attached again afterwards.
        choiceGroup.setOnCheckedChangeListener(null);
        if (isAllowedPayment && isAllowedApplication) {
            formBinder.id(R.id.hsbc_application_question).visibility(View.VISIBLE);
            choiceGroup.setVisibility(View.VISIBLE);
            choiceGroup.check(hsbcPaymentData.getPaymentType() == Enums.PaymentType.HSBCApplication ? R.id.hsbc_choice_application : R.id.hsbc_choice_card);
        } else {
            formBinder.id(R.id.hsbc_application_question).gone();
            choiceGroup.setVisibility(View.GONE);
        }
        choiceGroup.setOnCheckedChangeListener(new HsbcChoiceListener(this, hsbcPaymentData));


        // Bind hsbcPaymentData.getPaymentType()
        if (hsbcPaymentData.getPaymentType() == Enums.PaymentType.HSBC) {
            formBinder.id(R.id.hsbc_container_card).visibility(View.VISIBLE);
            formBinder.id(R.id.hsbc_container_application).gone();

            // Decides whether the expiry spinners can be edited. It stays false for the locked
            // saved card.
            boolean isNewCard = false;
            // A saved card: show it masked and read-only
            if (!StringUtils.isEmpty(hsbcPaymentData.getCardNumber())
                    && "{{CARDCVV}}".equals(hsbcPaymentData.getCVV())) {
                // When the CVV equals "{{CARDCVV}}", the number is masked, all three fields are
                // disabled, and they share one locked focus listener.
                cardNumberView.setText(PaymentFormatter.maskCardNumber(hsbcPaymentData.getCardNumber()));
                cardNumberView.setEnabled(false);
                HsbcLockedFocusListener listener = new HsbcLockedFocusListener();
                cardNumberView.setOnFocusChangeListener(listener);
                formBinder.id(R.id.card_cvv).text(hsbcPaymentData.getCVV()).enabled(false).view.setOnFocusChangeListener(listener);
                formBinder.id(R.id.card_name).text(hsbcPaymentData.getNameOnCard()).enabled(false).view.setOnFocusChangeListener(listener);

            } else {
                cardNumberView.setEnabled(true);
                // setText runs only when the text differs, so rebinding the same data does not
                // reset the cursor.
                if (!cardNumberView.getText().toString().equals(hsbcPaymentData.getCardNumber())) {
                    cardNumberView.setText(hsbcPaymentData.getCardNumber());
                }
                cardNumberView.setOnFocusChangeListener(new HsbcCardNumberFocusListener(hsbcPaymentData, 0));
                formBinder.id(R.id.card_cvv).text(hsbcPaymentData.getCVV()).enabled(true).view.setOnFocusChangeListener(new HsbcCvvFocusListener(hsbcPaymentData));
                formBinder.id(R.id.card_name).text(hsbcPaymentData.getNameOnCard()).enabled(true).view.setOnFocusChangeListener(new HsbcNameFocusListener(hsbcPaymentData));
                isNewCard = true;
            }

            // Bind expiry date
            Calendar ed = hsbcPaymentData.getExpiryDate();
            // With no expiry, the current UTC month and year are preselected. In January, for
            // example, Calendar.MONTH is 0 and selects "01".
            if (ed == null) {
                ed = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            }
            ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, MONTHS);
            monthsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            int monthIndex = ed.get(Calendar.MONTH);
            formBinder.id(R.id.card_expiry_month).adapter(monthsAdapter).enabled(isNewCard).selection(monthIndex)
                    .itemSelected(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The year comes from the other spinner's position. Month position 2
                            // with year position 3 stores month index 2 of CURRENT_YEAR + 3.
                            int year = CURRENT_YEAR + formBinder.id(R.id.card_expiry_year).selectedPosition();
                            hsbcPaymentData.setExpiryDate(position, year);
                        }

                        @Override
                        public final void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

            ArrayAdapter<Integer> yearsAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, YEARS);
            yearsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            // The position of the expiry year in YEARS; an expiry two years ahead selects position
            // 2.
            int yearIndex = ListUtils.indexOf(YEARS, ed.get(Calendar.YEAR));
            formBinder.id(R.id.card_expiry_year).adapter(yearsAdapter).enabled(isNewCard).selection(yearIndex)
                    .itemSelected(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            int month = formBinder.id(R.id.card_expiry_month).selectedPosition();
                            // Mirrors the month listener: the month position is read from the
                            // other spinner, and the year is CURRENT_YEAR plus this spinner's
                            // position.
                            hsbcPaymentData.setExpiryDate(month, CURRENT_YEAR + position);
                        }

                        @Override
                        public final void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


        } else {
            formBinder.id(R.id.hsbc_container_card).gone();
            formBinder.id(R.id.hsbc_container_application).visibility(View.VISIBLE);

            // The application id is written back through its focus listener.
            formBinder.id(R.id.hsbc_application_id).text(hsbcPaymentData.getApplicationID())
                    .view.setOnFocusChangeListener(new HsbcApplicationIdFocusListener(hsbcPaymentData));

            // The date of birth is chosen only through the picker. updateDobText then shows the
            // value already stored.
            formBinder.id(R.id.card_dob_text).clicked(view -> showDateOfBirthPicker(this));
            updateDobText();
        }
    }

    public final void updatePaymentForm() {
        PaymentMethodData cardData = paymentCard.PaymentMethod;
        int paymentFormLayoutRes = 0;

        // Stored cards are matched by class before the type switch, since they also carry a card
        // type.
        if (cardData instanceof StoredCreditCardData)
            paymentFormLayoutRes = R.layout.payment_form_storedcreditcarddata;
        else switch (cardData.getPaymentType()) {
            case FlyBuys:
                paymentFormLayoutRes = R.layout.payment_form_flybuyspaymentdata;
                break;
            case BankWestRewards:
                paymentFormLayoutRes = R.layout.payment_form_bankwestrewardspaymentdata;
                break;
            case VisaDebit:
            case Visa:
            case AmericanExpress:
            case Mastercard:
            case DinersClub:
            case AmericanExpressDebit:
            case MasterCardDebit:
            case JCB:
            case JCBDebit:
                paymentFormLayoutRes = R.layout.payment_form_creditcarddata;
                break;
            case AXPP:
                paymentFormLayoutRes = R.layout.payment_form_axpppaymentdata;
                break;
            case HSBC:
            case HSBCApplication:
                paymentFormLayoutRes = R.layout.payment_form_hsbcpaymentdata;
                break;
            case BraintreeGooglePay:
                paymentFormLayoutRes = R.layout.payment_form_braintree;
                break;
            case PayPal:
                // A value of 0 means no form: the container is emptied and nothing is inflated.
                paymentFormLayoutRes = 0;
                break;
            case Voucher:
                paymentFormLayoutRes = -1;
                break;
            default:
                paymentFormLayoutRes = 0;
                break;
        }

        // The AXPP layout id serves only as a marker here. It becomes the initial layout until a
        // points response is stored, and the points layout after that.
        if (paymentFormLayoutRes == R.layout.payment_form_axpppaymentdata) {
            AxppPaymentData fd = ((AxppPaymentData) paymentCard.PaymentMethod);
            paymentFormLayoutRes = fd.get_pointsResponse() == null ?
                    R.layout.payment_form_axpppaymentdata_initial :
                    R.layout.payment_form_axpppaymentdata_points;
        }

        // Show / Hide payment forms.
        if (paymentFormLayoutRes != currentLayoutRes) {
            // Reinflating only when the layout changes keeps typed text when the same form is
            // rebound. removeAllViews drops the old form, so later formBinder lookups find the new
            // views.
            paymentContainer.removeAllViews();
            if (paymentFormLayoutRes != 0)
                LayoutInflater.from(paymentContainer.getContext()).inflate(paymentFormLayoutRes, paymentContainer);
            currentLayoutRes = paymentFormLayoutRes;
        }

        // Set the heading text
        String heading = getString(R.string.payment_data_title);
        // Defaults that the cases below may override: the standard heading, the Done label, and a
        // visible fee note.
        String btnSubmitText = getString(R.string.done);
        boolean showPaymentFees = true;

        // Bind Card Data
        switch (paymentFormLayoutRes) {

            case R.layout.payment_form_creditcarddata: {
                CreditCardData cdPaymentData = (CreditCardData) paymentCard.PaymentMethod;
                TextView cardNumberView = (TextView) formBinder.id(R.id.card_number).view;
                // The watcher is detached while text is set, so programmatic setText does not run
                // type guessing. The editable branch attaches it again afterwards.
                cardNumberView.removeTextChangedListener(cardNumberWatcher);

                boolean isNewCard;
                // A saved card: show it masked and read-only
                if (!StringUtils.isEmpty(cdPaymentData.getCardNumber())
                        && "{{CARDCVV}}".equals(cdPaymentData.getCVV())) {
                    // A CVV equal to "{{CARDCVV}}" locks the card: the number is masked and the
                    // fields and expiry spinners are disabled.
                    cardNumberView.setText(PaymentFormatter.maskCardNumber(cdPaymentData.getCardNumber()));
                    cardNumberView.setEnabled(false);
                    CardLockedFocusListener listener = new CardLockedFocusListener();
                    cardNumberView.setOnFocusChangeListener(listener);
                    formBinder.id(R.id.card_cvv).text(cdPaymentData.getCVV()).enabled(false).view.setOnFocusChangeListener(listener);
                    formBinder.id(R.id.card_name).text(cdPaymentData.getNameOnCard()).enabled(false).view.setOnFocusChangeListener(listener);
                    isNewCard = false;

                } else {
                    cardNumberView.setEnabled(true);
                    if (!cardNumberView.getText().toString().equals(cdPaymentData.getCardNumber())) {
                        cardNumberView.setText(cdPaymentData.getCardNumber());
                    }
                    cardNumberView.addTextChangedListener(cardNumberWatcher);
                    formBinder.id(R.id.card_cvv).text(cdPaymentData.getCVV()).enabled(true).view.setOnFocusChangeListener(new CardCvvFocusListener(cdPaymentData));
                    formBinder.id(R.id.card_name).text(cdPaymentData.getNameOnCard()).enabled(true).view.setOnFocusChangeListener(new CardNameFocusListener(cdPaymentData));
                    isNewCard = true;
                }
                // Keep-the-card can be changed only for a newly entered card. Its state is written
                // back by KeepCardCheckedListener.
                formBinder.id(R.id.cb_keep_the_card).spanned(Html.fromHtml(getString(R.string.keep_the_card_checkbox_html)))
                        .enabled(isNewCard).checked(cdPaymentData.getKeepTheCard());
                ((CheckBox) formBinder.view).setOnCheckedChangeListener(new KeepCardCheckedListener(cdPaymentData));

                // Bind expiry date
                Calendar ed = cdPaymentData.getExpiryDate();
                if (ed == null) {
                    ed = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                }
                ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, MONTHS);
                monthsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // Calendar.MONTH is 0-based, matching the MONTHS spinner positions.
                int monthIndex = ed.get(Calendar.MONTH);
                formBinder.id(R.id.card_expiry_month).adapter(monthsAdapter).enabled(isNewCard).selection(monthIndex)
                        .itemSelected(new CardExpiryMonthListener(this, cdPaymentData));

                ArrayAdapter<Integer> yearsAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, YEARS);
                yearsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                int yearIndex = ListUtils.indexOf(YEARS, ed.get(Calendar.YEAR));
                formBinder.id(R.id.card_expiry_year).adapter(yearsAdapter).enabled(isNewCard).selection(yearIndex)
                        .itemSelected(new CardExpiryYearListener(this, cdPaymentData));

            }
            break;

            // Only the CVV is editable here. Name, number and expiry are display only.
            case R.layout.payment_form_storedcreditcarddata: {
                StoredCreditCardData scdPaymentData = (StoredCreditCardData) paymentCard.PaymentMethod;

                formBinder.id(R.id.card_name).text(scdPaymentData.getNameOnCard());

                formBinder.id(R.id.card_number).text(scdPaymentData.getCardNumber());

                formBinder.id(R.id.card_cvv).text(scdPaymentData.getCVV()).view.setOnFocusChangeListener(new StoredCardCvvFocusListener(scdPaymentData));

                // Bind card expiry date
                scdPaymentData.getExpiryDate();
                // The 0-based month is shifted by one and zero-padded, so month index 8 gives
                // "09/" followed by the four-digit year. With no expiry, "----" is shown.
                formBinder.id(R.id.card_expiry).text(scdPaymentData.getExpiryDate() != null ? String.format("%02d/%d", scdPaymentData.getExpiryDate().get(Calendar.MONTH) + 1, scdPaymentData.getExpiryDate().get(Calendar.YEAR)) : "----");
                heading = getString(R.string.payment_data_title);
            }
            break;

            case R.layout.payment_form_bankwestrewardspaymentdata: {
                BankWestRewardsPaymentData bwpData = (BankWestRewardsPaymentData) paymentCard.PaymentMethod;
                // Both credential fields are written back through their focus listeners.
                formBinder.id(R.id.bankwest_id).text(bwpData.getBankWestId()).view.setOnFocusChangeListener(new BankWestIdFocusListener(bwpData));
                formBinder.id(R.id.bankwest_password).text(bwpData.getBankWestPassword()).view.setOnFocusChangeListener(new BankWestPasswordFocusListener(bwpData));
            }
            break;

            case R.layout.payment_form_flybuyspaymentdata: {
                FlyBuysPaymentData fbpData = (FlyBuysPaymentData) paymentCard.PaymentMethod;
                formBinder.id(R.id.flybuys_number).text(fbpData.getCardNumber()).view.setOnFocusChangeListener(new FlyBuysNumberFocusListener(fbpData));
                formBinder.id(R.id.flybuys_postcode).text(fbpData.getPostcode()).view.setOnFocusChangeListener(new FlyBuysPostcodeFocusListener(fbpData));
                formBinder.id(R.id.cb_keep_the_card).checked(fbpData.getKeepTheCard());
                ((CheckBox) formBinder.view).setOnCheckedChangeListener(new FlyBuysKeepCardListener(fbpData));

                // The date of birth is shown as dd/MM/yyyy, or "----" when unset. Tapping the row
                // opens FlyBuysDobClickListener.
                formBinder.id(R.id.flybuys_dob).text(fbpData.getDateOfBirth() != null ? StringUtils.formatDate("dd/MM/yyyy", fbpData.getDateOfBirth()) : "----");
                formBinder.id(R.id.flybuys_dob_row).clicked(new FlyBuysDobClickListener(this, fbpData));
                break;
            }
            case R.layout.payment_form_hsbcpaymentdata: {
                HSBCPaymentData hsbcPaymentData = (HSBCPaymentData) paymentCard.PaymentMethod;
                // The shared form hides both the heading and the fee note.
                bindHsbcPayment(hsbcPaymentData);
                heading = null;
                showPaymentFees = false;
                break;
            }
            case R.layout.payment_form_braintree:
                PayPalData payPalData = (PayPalData) paymentCard.PaymentMethod;
                // This form only hides the heading; no fields are bound here.
                heading = null;

                break;
            // Before points are retrieved, every card field is editable and written back through
            // its own focus listener.
            case R.layout.payment_form_axpppaymentdata_initial: {
                AxppPaymentData fd = (AxppPaymentData) paymentCard.PaymentMethod;

                formBinder.id(R.id.axpp_terms).text(CustomTabUrlSpan.linkifyHtml(getString(R.string.axpp_terms), new LinkHandler(10)));
                ((TextView) formBinder.view).setMovementMethod(LinkMovementMethod.getInstance());

                // Bind card number
                TextView cardNumberView = (TextView) formBinder.id(R.id.card_number).view;
                cardNumberView.setEnabled(true);
                if (!cardNumberView.getText().toString().equals(fd.getCardNumber())) {
                    cardNumberView.setText(fd.getCardNumber());
                }
                cardNumberView.setOnFocusChangeListener(new AxppCardNumberFocusListener(fd));

                // Bind CVV
                formBinder.id(R.id.card_cvv).text(fd.getCVV())
                        .enabled(true).view.setOnFocusChangeListener(new AxppCvvFocusListener(fd));
                // Bind name on card
                formBinder.id(R.id.card_name).text(fd.getNameOnCard())
                        .enabled(true).view.setOnFocusChangeListener(new AxppNameFocusListener(fd));
                // Bind card postcode
                formBinder.id(R.id.card_postcode).text(fd.Postcode)
                        .enabled(true).view.setOnFocusChangeListener(new AxppPostcodeFocusListener(fd));

                formBinder.id(R.id.card_dob_text).clicked(view -> showDateOfBirthPicker(this));
                updateDobText();

                // Bind expiry date
                Calendar ed = fd.getExpiryDate() != null
                        ? fd.getExpiryDate()
                        : Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, MONTHS);
                monthsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                formBinder.id(R.id.card_expiry_month).adapter(monthsAdapter).enabled(true).selection(ed.get(Calendar.MONTH))
                        .itemSelected(new AxppExpiryMonthListener(this, fd));

                ArrayAdapter<Integer> yearsAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, YEARS);
                yearsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                int yearIndex = ListUtils.indexOf(YEARS, ed.get(Calendar.YEAR));
                formBinder.id(R.id.card_expiry_year).adapter(yearsAdapter).enabled(true).selection(yearIndex)
                        .itemSelected(new AxppExpiryYearListener(this, fd));

                heading = getString(R.string.payment_data_title);
                // Only the label changes; the button's click still runs isSearchable, as set in
                // onCreateView.
                btnSubmitText = getString(R.string.axpp_retrieve_points);
                break;
            }
            case R.layout.payment_form_axpppaymentdata_points: {
                AxppPaymentData fd = (AxppPaymentData) paymentCard.PaymentMethod;
                // pointsState is built once, so later rebinds keep the slider position the user
                // chose.
                if (pointsState == null) {
                    pointsState = new PointsRedemptionState();
                    pointsState.paymentData = fd;
                    pointsState.amount = totalPrice;
                    pointsState.points = fd.get_pointsResponse().PointsForTransaction;

                    // Start from the amount previously paid by points, if any
                    if (paymentCard.AmountPaidByPoints != null) {
                        BigDecimal amountOfPoints = paymentCard.AmountPaidByPoints;
                        BigDecimal pointsPerDollar = pointsState.paymentData.get_pointsResponse().PointsPerDollar;
                        BigDecimal pointsToBeRedeemed = amountOfPoints.multiply(pointsPerDollar);
                        // A previous dollar amount is turned back into points as amount ×
                        // PointsPerDollar, rounded half-up. For example, 12.50 × 100 gives 1250,
                        // and 12.345 × 10 gives 123.45, which rounds to 123. intValueExact throws
                        // if the result does not fit in an int.
                        pointsState.points = pointsToBeRedeemed.setScale(0, RoundingMode.HALF_UP).intValueExact();
                        pointsState.fees = null; // force recompute
                    }
                }

                formBinder.id(R.id.card_number).text(PaymentFormatter.maskCardNumber(fd.getCardNumber()));

                formBinder.id(R.id.btn_reset).clicked(new PointsResetClickListener(this, 4));
                // %,d groups thousands under the default locale, so 12345 becomes "12,345"
                // followed by the points label.
                formBinder.id(R.id.axpp_balance_existing).text(String.format("%,d %s", fd.get_pointsResponse().TotalPointsAvailable, getString(R.string.axpp_points)));

                // The points equivalent of the total is PointsPerDollar × amount, rounded half-up.
                // At 100 points per dollar, a total of 249.99 gives 24999.
                formBinder.id(R.id.axpp_total_due)
                        .text(getString(R.string.form_axpp_total_due_format,
                                StringUtils.formatPrice(true, totalPrice),
                                pointsState.paymentData.get_pointsResponse().PointsPerDollar.multiply(pointsState.amount).setScale(0, RoundingMode.HALF_UP).intValueExact()));

                formBinder.id(R.id.form_axpp_currency_code).text(AppContext.getConfig().getCurrencyCode());

                final SeekBar pointsSlider = ((SeekBar) formBinder.id(R.id.axpp_points_slider).view);
                // The slider covers only points above the minimum: max = PointsForTransaction −
                // getMinPoints(), and the initial progress below uses the same offset. For
                // example, 10000 points with a 2000 minimum gives progress 0 to 8000.
                pointsSlider.setMax(pointsState.paymentData.get_pointsResponse().PointsForTransaction.intValue() - pointsState.getMinPoints());
                String quoteId = getArguments().getString("quoteId");
                pointsSlider.setOnSeekBarChangeListener(new PointsSliderListener(this, quoteId));
                // Points at or below the minimum start the slider at 0.
                int initialValue = pointsState.points > pointsState.getMinPoints()
                        ? pointsState.points - pointsState.getMinPoints()
                        : 0;
                // From API 24 (Build.VERSION_CODES.N) on, progress is set through SeekBarApi24;
                // older versions call setProgress directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    SeekBarApi24.setProgress(pointsSlider, initialValue);
                else
                    pointsSlider.setProgress(initialValue);
                // The labels are filled from pointsState once the slider has its initial position.
                updatePointsText();

                // Fees are requested only when none are known, a quoteId argument exists and no
                // request is in flight, so repeated rebinds do not send duplicate requests.
                if (pointsState.fees == null && quoteId != null && pointsState.requestsInFlight <= 0) {
                    pointsState.requestFees(quoteId, new PointsFeesCallback(this, 4));
                }

                heading = getString(R.string.axpp_title_points);
            }
            break;
        }

        // These shared views sit outside paymentContainer, so they are updated on every bind
        // whatever form is shown.
        formBinder.id(R.id.airline_payment_fees_text).visibility(showPaymentFees ? View.VISIBLE : View.GONE);
        formBinder.id(R.id.payment_data_heading).text(heading).visibility(heading == null ? View.GONE : View.VISIBLE);
        formBinder.id(R.id.btn_done).text(btnSubmitText);

        // Run last, so the keep-the-card checkbox bound above ends up hidden and the stored-card
        // list is empty after every bind.
        hideKeepTheCard();
    }

    public final void selectPaymentType(Enums.PaymentType pt) {
        // Vouchers open VoucherPaymentFragment with the total and the voucher-related arguments
        // forwarded, and paymentCard is left unchanged.
        if (pt == Enums.PaymentType.Voucher) {
            VoucherPaymentFragment newPaymentMethod = new VoucherPaymentFragment();
            Bundle args = new Bundle();
            args.putString("TotalPrice", totalPrice.toString());
            args.putSerializable("voucherPaymentCards", getArguments().getSerializable("voucherPaymentCards"));
            args.putSerializable("PaymentSavings", getArguments().getSerializable("PaymentSavings"));
            args.putStringArray("CheckoutProducts", getArguments().getStringArray("CheckoutProducts"));
            newPaymentMethod.setArguments(args);
            getBaseActivity().showFragment(0, newPaymentMethod, "VoucherPaymentFragment");

        } else {
            try {
                // On a real type change, a card whose CVV equals "{{CARDCVV}}" has its CVV and
                // number cleared, so the new type starts with both empty.
                if (paymentCard.PaymentMethod.getPaymentType() != pt) {
                    PaymentMethodData cardData = paymentCard.PaymentMethod;
                    if (cardData instanceof CreditCardData
                            && "{{CARDCVV}}".equals(((CreditCardData) cardData).getCVV())) {
                        ((CreditCardData) paymentCard.PaymentMethod).setCVV(null);
                        ((CreditCardData) paymentCard.PaymentMethod).setCardNumber(null);
                    }
                }
                // An InvalidParameterException here means the current data class cannot take the
                // type. The catch then swaps in a new method built by createPaymentMethod, and the
                // entered values are not carried over.
                paymentCard.PaymentMethod.setPaymentType(pt);
            } catch (InvalidParameterException e) {
                // The current payment data can't take this type
                paymentCard.PaymentMethod = PaymentFormatter.createPaymentMethod(pt);
            }
            // Rebinds after both paths, so the form matches either the updated type or the new
            // method.
            updatePaymentForm();
        }
    }

    /*************************************************************************
     *                              UI INTERNALS
     *************************************************************************/

    public final void showLoadingDialog(String msg) {
        // Any earlier dialog is dismissed first. Exceptions from that, including a null field, are
        // ignored.
        try {
            loadingDialog.dismiss();
        } catch (Exception ignored) {
        }
        loadingDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View content = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_loading, null);
        TextView tv = content.findViewById(R.id.text1);
        tv.setText(msg);
        // The dialog cannot be cancelled, so only Completed or a later call here closes it.
        builder.setView(content).setCancelable(false);
        loadingDialog = builder.show();
    }

    public final void updatePointsText() {
        // Points are shown with thousands separators, so 12000 shows as "12,000".
        formBinder.id(R.id.edit_points)
                .text(String.format("%,d", pointsState.points));
        // The amount left to pay by card is amount − getPointsValue(). For example, 249.99 with
        // points worth 100.00 leaves 149.99.
        formBinder.id(R.id.edit_money)
                .text(StringUtils.formatPrice(false, pointsState.amount.subtract(pointsState.getPointsValue())));
        // The new balance is the available points minus the chosen points, so 30000 − 12000 shows
        // 18000.
        formBinder.id(R.id.axpp_balance_new)
                .text(String.format("%,d %s", pointsState.paymentData.get_pointsResponse().TotalPointsAvailable.intValue() - pointsState.points, getString(R.string.axpp_points)));

        List<ItemPriceBreakdownData> breakdowns = pointsState.fees;
        // The fee total is the sum of every breakdown's Price, starting from zero, so a null list
        // totals zero.
        BigDecimal fees = BigDecimal.ZERO;
        if (breakdowns != null)
            for (ItemPriceBreakdownData ipb : breakdowns)
                fees = fees.add(ipb.Price);

        // The fee rows are shown only for a non-empty list with a non-zero total. Otherwise they
        // are set INVISIBLE, which keeps their space in the layout.
        if (!StringUtils.isEmptyList(breakdowns)
                && !StringUtils.isNullOrZero(fees)) {
            formBinder.id(R.id.payment_fees_heading).visibility(View.VISIBLE);
            formBinder.id(R.id.payment_fees_container).visibility(View.VISIBLE);
            formBinder.id(R.id.axpp_payment_fees_description).text(
                    StringUtils.join(", ", CollectionUtils.map(breakdowns, new au.com.lannelio.activity.account.PriceBreakdownLabel(13)), true));
            formBinder.id(R.id.axpp_payment_fees_amount).text(StringUtils.formatPrice(false, fees));
        } else {
            formBinder.id(R.id.payment_fees_heading).visibility(View.INVISIBLE);
            formBinder.id(R.id.payment_fees_container).visibility(View.INVISIBLE);
        }

    }

    public final void updateDobText() {
        Calendar dateOfBirth = getDateOfBirth();
        // Formatted dd/MM/yyyy with the 0-based month shifted by one, so day 5 of month index 0
        // gives "05/01/" followed by the year. With no date it shows "Select". Any exception from
        // getDateOfBirth for other method types propagates.
        String dobText = dateOfBirth != null
                ? String.format("%02d/%02d/%d", dateOfBirth.get(Calendar.DAY_OF_MONTH), dateOfBirth.get(Calendar.MONTH) + 1, dateOfBirth.get(Calendar.YEAR))
                : "Select";
        formBinder.id(R.id.card_dob_text).text(dobText);
    }

    public final void clearStoredCards() {
        for (Enums.PaymentType pt : (ArrayList<Enums.PaymentType>) paymentTypes) {
            if (Enums.PaymentType.CREDIT_AND_DEBIT_CARDS.contains(pt)) {
                break;
            }
        }

        Enums.PaymentType.CREDIT_AND_DEBIT_CARDS.contains(paymentCard.PaymentMethod.getPaymentType());
        // A new empty list replaces the old one, so notifyDataSetChanged must follow for the view
        // to redraw.
        cardAdapter.cards = new ArrayList<>();
        cardAdapter.notifyDataSetChanged();

        formBinder.id(R.id.stored_cards_label).gone();
    }

    public final void hideKeepTheCard() {
        // Hides the checkbox in whatever form is inflated and then empties the stored-card list.
        // It runs after every bind, on resume, and on the AppEvent at ordinal 0.
        formBinder.id(R.id.cb_keep_the_card).visibility(View.GONE);
        clearStoredCards();
    }

}
