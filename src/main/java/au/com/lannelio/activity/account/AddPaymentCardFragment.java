/*
 * Form for adding a payment card. A serializable CreditCardData, restored from saved state or
 * arguments, is bound to inputs and expiry spinners in onResume. A text watcher and spinner
 * listeners keep the card updated as the user edits. The Save menu action re-guesses the card type
 * and validates. A valid card is sent as a Paymentcard to the tokeniser service behind a
 * non-cancelable loading dialog. An invalid card gets a dialog listing the errors.
 */
package au.com.lannelio.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.models.tokeniser.Paymentcard;
import au.com.lannelio.models.tokeniser.Token;
import collections.CollectionUtils;
import payment.PaymentFormatter;
import util.FormQuery;
import util.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AddPaymentCardFragment extends BaseFragment {
  /**
   * Two-digit month labels "01".."12"; index i is Calendar month i, so Calendar.MONTH can be used
   * directly as the spinner position.
   */
  public static final String[] MONTHS = new String[12];
  static {
    for (int i = 0; i < MONTHS.length; i++) {
      MONTHS[i] = String.format("%02d", i + 1);
    }
  }
  /**
   * Twenty selectable years, from the current year through the current year plus 19, fixed when
   * the class loads.
   */
  public static final Integer[] YEARS = new Integer[20];
  public static final int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
  static {
    for (int i = 0; i < YEARS.length; i++) {
      YEARS[i] = CURRENT_YEAR + i;
    }
  }

  /**
   * Dismiss failures are logged rather than thrown, and the field is nulled in all cases so the
   * next save can show a new dialog.
   */
  public static void tryDismissDialog(AddPaymentCardFragment single) {
    if (single.loadingDialog != null) {
      try {
        single.loadingDialog.dismiss();
      } catch (Exception e) {
        Log.e("AddPaymentCardFragment", "tryDismissDialog", e);
      }
      single.loadingDialog = null;
    }
  }

  public CreditCardData card;
  public FormQuery formBinder;
  public AlertDialog loadingDialog;
  /**
   * Each edit copies the number into the card and re-guesses the payment type, limited to credit
   * and debit card types and given the current type as well.
   */
  public TextWatcher cardNumberWatcher = new TextWatcher() {
    @Override
    public final void afterTextChanged(Editable s) {
      card.setCardNumber(s.toString());
      card.setPaymentType(CreditCardData.guessPaymentTypeFromCardNumber(s.toString(), card.getPaymentType(), CollectionUtils.enumSet(Enums.PaymentType.CREDIT_AND_DEBIT_CARDS)));
      card.getPaymentType();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
  };

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restore order: saved state first, then fragment arguments, then an empty card.
    if (savedInstanceState == null) {
      savedInstanceState = getArguments();
    }
    if (savedInstanceState != null) {
      card = (CreditCardData) savedInstanceState.getSerializable("card");
    }
    if (card == null) {
      card = new CreditCardData();
    }

    setHasOptionsMenu(true);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_save, menu);
  }

  @Override
  public final boolean isSearchable() {
    return true;
  }

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.payment_form_creditcarddata, container, false);
    formBinder = new FormQuery(view);
    return view;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_save) {
      {
        // clear focus from the current input
        View currentFocus = getView().findFocus();
        if (currentFocus != null) {
          currentFocus.clearFocus();
        }
      }
      card.setKeepTheCard(Boolean.TRUE);

      // update card type if necessary
      Enums.PaymentType prevCardType = card.getPaymentType();
      // The type is re-guessed in case the number changed without passing through the watcher,
      // such as a restored card.
      Enums.PaymentType cardType = CreditCardData.guessPaymentTypeFromCardNumber(card.getCardNumber(), card.getPaymentType(), CollectionUtils.enumSet(Enums.PaymentType.CREDIT_AND_DEBIT_CARDS));
      if (cardType != prevCardType) {
        card.setPaymentType(cardType);
      }

      List<String> errors = card.validateForAddPaymentCardFragment();
      if (errors.size() == 0) {
        CreditCardData creditCard = card;
        Paymentcard paymentcard = new Paymentcard();
        paymentcard.holdersName(creditCard.NameOnCard);
        paymentcard.cardNumber(creditCard.CardNumber);
        // No security code is sent; expiry year and month come from the card's Calendar.
        paymentcard.securityCode("");
        paymentcard.storeCard(creditCard.KeepTheCard);
        Calendar expiryDate = creditCard.getExpiryDate();
        paymentcard.expiryYear(expiryDate.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March (2) becomes 3.
        paymentcard.expiryMonth(1 + expiryDate.get(Calendar.MONTH));

        // The guard avoids stacking a second loading dialog when Save is tapped again while a
        // request is pending.
        if (loadingDialog == null) {
          showLoadingDialog(getString(R.string.submitting));
        }
        // submit request
        SSHelper.getTokeniserServiceClient().postAsync("", paymentcard, Token.class, new TokenResponseListener(this, creditCard));
      } else {
        // show error dialog if invalid form
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_validation_failed, null);
        view.findViewById(R.id.text1).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.text2)).setText(StringUtils.join("\n", errors, false));
        dialog.setView(view);
        dialog.setTitle(R.string.payment_validation_dialog_title);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();

    boolean formEnabled = true;
    CreditCardData card = this.card;
    formBinder.select(R.id.card_cvv_label).clear();

    // card number
    final TextView cardNumber = (TextView) formBinder.select(R.id.card_number).view;
    // The watcher is removed first so the setText calls below do not feed back into the card, and
    // repeated resumes do not attach it twice.
    cardNumber.removeTextChangedListener(cardNumberWatcher);
    // A card with a number whose CVV holds the literal placeholder string is treated as already
    // stored: the number shows formatted and name and expiry are locked.
    if (!StringUtils.isEmpty(card.getCardNumber()) && "{{CARDCVV}}".equals(card.getCVV())) {
      // card already exists, so disable input form
      formEnabled = false;
      cardNumber.setText(PaymentFormatter.formatCardNumber(card.getCardNumber()));
      cardNumber.setEnabled(false);
      CardFocusListener listener = new CardFocusListener();
      cardNumber.setOnFocusChangeListener(listener);

      formBinder.select(R.id.card_cvv).clear();
      formBinder.select(R.id.card_name).setText(card.getNameOnCard()).setEnabled(false).view.setOnFocusChangeListener(listener);
    } else {
      // new card entered, listen for card input
      cardNumber.setEnabled(true);
      // Text is only reset when it differs, so resuming with unchanged input keeps the cursor
      // position.
      if (!cardNumber.getText().toString().equals(card.getCardNumber())) {
        cardNumber.setText(card.getCardNumber());
      }
      cardNumber.addTextChangedListener(cardNumberWatcher);

      formBinder.select(R.id.card_cvv).clear();
      formBinder.select(R.id.card_name).setText(card.getNameOnCard()).setEnabled(true).view.setOnFocusChangeListener(new HotelUpsellCallback(card));
    }

    // keep the card checkbox
    formBinder.select(R.id.cb_keep_the_card).clear();

    // expiry month
    Calendar expiryDate = card.getExpiryDate();
    if (expiryDate == null) {
      // With no expiry set, the spinners default to the current UTC month and year.
      expiryDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
    }

    ArrayAdapter<?> spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, MONTHS);
    spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    formBinder.select(R.id.card_expiry_month).setAdapter(spinnerAdapter).setEnabled(formEnabled).setSelection(expiryDate.get(Calendar.MONTH)).setOnItemSelected(new CarSearchTask(this, card));

    // expiry year
    spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, YEARS);
    spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    // The year position is found by value, since YEARS starts at the current year rather than a
    // fixed year.
    int yearIndex = CollectionUtils.indexOf(YEARS, expiryDate.get(Calendar.YEAR));
    formBinder.select(R.id.card_expiry_year).setAdapter(spinnerAdapter).setEnabled(formEnabled).setSelection(yearIndex).setOnItemSelected(new BookingSaveTask(this, card));
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The card, including edits captured by the listeners, is saved so onCreate can restore it
    // after recreation.
    outState.putSerializable("card", card);
  }

  /**
   * The dialog cannot be cancelled by the user and is kept in loadingDialog so tryDismissDialog
   * can close it later.
   */
  public final void showLoadingDialog(String message) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_loading, null);
    TextView text1 = view.findViewById(R.id.text1);
    text1.setText(message);
    dialog.setView(view);
    dialog.setCancelable(false);
    loadingDialog = dialog.show();
  }
}
