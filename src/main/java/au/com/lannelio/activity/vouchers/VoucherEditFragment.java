/*
 * Edits one eGift voucher and, when needed, the buyer's contact details. onCreate takes the
 * voucher index from the arguments and restores any saved voucher and typed details. onResume
 * makes a new voucher, copies one from the session cart, or closes the activity if the index is
 * out of range. It then decides whether the details are editable, fills the form through
 * bindVoucherForm, and shows an offer from the offer catalog. readVoucherForm reverses the binding
 * and writes the typed values back into the voucher and the customer; onSaveInstanceState calls it
 * before storing them.
 */
package au.com.lannelio.activity.vouchers;

import helpers.SimpleViewBinder;
import util.StringUtils;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.DobClickListener;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;
import au.com.lannelio.ui.CustomTabUrlSpan;

import collections.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import offers.EgiftOfferSource;
import offers.Offer;
import offers.OfferCatalog;

import cart.CustomerCart;

import icons.ColorResources;
import inputfilter.FlyerNumberInputFilter;
import widgets.MessageInputFilter;

import v4.OfferCallback;
import v4.OfferPredicate;

import drawables.IconDrawable;

/**
 * Edits an eGift card voucher.
 * <p/>
 * The voucherIndex indicates which eGift card in the cart is being edited. A voucherIndex of -1
 * indicates that a new eGift card needs to be created.
 * <p/>
 * For the first eGift Card (voucherIndex is 0), or when the cart holds no vouchers, the My Details
 * section is made editable. Otherwise the contact details of the customer already stored in the cart
 * are shown read-only.
 */
public class VoucherEditFragment extends BaseFragment {

    /**
     * The index indicating which voucher is being edited.
     */
    public int voucherIndex;

    /**
     * The index of the first voucher being created, signaling that the user needs to enter customer details
     */
    public static final int FIRST_INDEX = 0;

    /**
     * Working voucher bound to the form: restored in onCreate, otherwise created or taken from the
     * cart in onResume. readVoucherForm writes the typed values into it.
     */
    public BuyVoucherData voucher;

    /**
     * Customer shown in the details section; in editable mode readVoucherForm writes the typed
     * details straight into this object.
     */
    public CustomerData customer;

    /**
     * Saved state holding typed customer details, applied to a default customer on resume.
     */
    private Bundle savedDetails;

    /**
     * Signals whether the "My details" section is editable.
     */
    public boolean editableDetails;

    /**
     * Cursor-style helper: each find selects the view that the following setText, gone, onClick or
     * getText calls act on.
     */
    public SimpleViewBinder binder;

    /**
     * Wraps the offer container so bindVoucherForm can fill it or hide it.
     */
    public VoucherCheckoutFragment.OfferViewHolder offerHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1, the new-voucher marker, when the argument is absent.
        voucherIndex = getArguments().getInt("voucherIndex", -1);
        if (savedInstanceState != null) {
            voucher = (BuyVoucherData) savedInstanceState.getSerializable("voucher");
            // A saved index takes precedence over the argument; the argument is only the fallback.
            voucherIndex = savedInstanceState.getInt("voucherIndex", voucherIndex);
            // The whole bundle is kept so onResume can copy the typed customer fields into a
            // default customer.
            savedDetails = savedInstanceState;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_voucher_edit, container, false);

        offerHolder = new VoucherCheckoutFragment.OfferViewHolder(view.findViewById(R.id.voucher_offer_container));

        binder = new SimpleViewBinder(view);
        binder.find(R.id.btn_continue);
        // Attaches the continue button's click handler.
        binder.onClick(new DobClickListener(this, 7));

        // The same terms link is used both in the title message and in the terms text below.
        String termsLink = AppContext.get().getStringResource(AppConfig2.ConfigKey2.link_voucher_terms);

        binder.find(R.id.voucher_buy_new_title);
        // Setting LinkMovementMethod on the view is what makes the anchors in this HTML respond to
        // taps.
        binder.setText(
                CustomTabUrlSpan.fromHtml(
                        getString(R.string.voucher_buy_new_msg_html_format, termsLink)));
        ((TextView) binder.view).setMovementMethod(LinkMovementMethod.getInstance());

        String balanceLink = AppContext.get().getStringResource(AppConfig2.ConfigKey2.link_voucher_balance);

        // Builds two linked paragraphs separated by a blank line: the terms text linked to the
        // terms URL and the balance text linked to the balance URL, each anchor built by
        // insertAnchor from the opening tag given here.
        String htmlTerms =
                StringUtils.insertAnchor(getString(R.string.voucher_terms), "a href=\"" + termsLink + "\"") +
                        "<br /><br />" +
                        StringUtils.insertAnchor(getString(R.string.voucher_balance), "a href=\"" + balanceLink + "\"");

        binder.find(R.id.voucher_terms_text);
        binder.setText(
                CustomTabUrlSpan.fromHtml(htmlTerms));
        ((TextView) binder.view).setMovementMethod(LinkMovementMethod.getInstance());

        binder.find(R.id.voucher_footer_msg);
        TextView ftv = (TextView) binder.view;
        // Puts a 38dp email icon, tinted to the footer's text colour, at the start of the footer
        // text.
        IconDrawable emailIcon = IconDrawable.create(getContext(), ColorResources.EMAIL_ICON);
        emailIcon.setSizeDp(38);
        emailIcon.setIconColor(ftv.getCurrentTextColor());
        ftv.setCompoundDrawablesWithIntrinsicBounds(emailIcon, null, null, null);

        FlyerNumberInputFilter flyerNumberFilter = new FlyerNumberInputFilter();

        // The two sender-name fields and the recipient-name field share one FlyerNumberInputFilter
        // instance; the message field gets a MessageInputFilter instead.
        for (int id : new int[]{R.id.voucher_from_firstname, R.id.voucher_from_lastname, R.id.voucher_to_name, R.id.voucher_message}) {
            EditText et = view.findViewById(id);

            // Add the new filter but keep existing ones
            List<InputFilter> filters = new ArrayList<>();
            filters.addAll(CollectionUtils.asList(et.getFilters()));

            if (id == R.id.voucher_message) {
                filters.add(new MessageInputFilter());
            } else {
                filters.add(flyerNumberFilter);
            }

            // The new filter is appended after the existing filters, so it runs after them on each
            // edit.
            et.setFilters(CollectionUtils.toArray(InputFilter.class, filters));
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppSession session = AppSession.instance;

        CustomerCart cart = session.cart;

        // Create or copy the voucher unless it was restored from the saved state
        if (voucher == null) {
            if (voucherIndex == -1) {
                voucher = new BuyVoucherData();
            } else if (voucherIndex <= cart.vouchers.size() - 1) {
                voucher = cart.vouchers.get(voucherIndex).clone();
            } else {
                getActivity().finish();
                // Returning here skips bindVoucherForm, which would otherwise read fields of a
                // null voucher.
                return;
            }
        }

        // The first voucher, or any voucher while the cart is empty, has editable customer details.
        // The customer details are taken from the cart.
        boolean firstTimeCustomer = voucherIndex == FIRST_INDEX || cart.vouchers.size() == 0;

        // The customer is chosen again only on the first resume or when the editable mode has
        // changed since the last one. A voucher at index 1 becomes editable, for example, once the
        // cart's vouchers are emptied.
        if (customer == null || editableDetails != firstTimeCustomer) {
            editableDetails = firstTimeCustomer;
            customer = AppSession.instance.cart.customer;
            if (customer == null) {
                // Without a cart customer a default returning-guest customer is used. Saved typed
                // details are applied only if the first-name key exists, which onSaveInstanceState
                // writes only in editable mode.
                customer = CustomerData.makeDefault(Enums.CustomerStatus.ReturningGuestCustomer);
                if (savedDetails != null && savedDetails.containsKey("customerFirstName")) {
                    customer.FirstName = savedDetails.getString("customerFirstName");
                    customer.LastName = savedDetails.getString("customerLastName");
                    customer.EmailAddress = savedDetails.getString("customerEmailAddress");
                    customer.PhoneNumber = savedDetails.getString("customerPhoneNumber");
                }
                // Cleared so that a later resume does not apply the saved values again.
                savedDetails = null;
            }
        }

        // Binds before the offers arrive; bindVoucherForm hides the offer section while the
        // session has no catalog.
        bindVoucherForm();

        // Use the loaded offers, otherwise fetch them.
        OfferCallback offerCallback = new OfferCallback(this, 5);
        OfferCatalog loadedCatalog = session.offerCatalog;
        // A catalog already held by the session is applied at once; otherwise it is loaded and
        // handed to the same callback.
        if (loadedCatalog != null) {
            offerCallback.apply(loadedCatalog);
        } else {
            session.loadOfferCatalog(AppContext.getContext(), offerCallback);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Reads the form only while the views exist, so typed but unsubmitted values go into the
        // saved voucher.
        if (getView() != null && voucher != null) {
            readVoucherForm();
        }
        bundle.putSerializable("voucher", voucher);
        bundle.putInt("voucherIndex", voucherIndex);
        // Customer fields are saved only in editable mode; onResume uses them only when the cart
        // has no customer.
        if (editableDetails && customer != null) {
            bundle.putString("customerFirstName", customer.FirstName);
            bundle.putString("customerLastName", customer.LastName);
            bundle.putString("customerEmailAddress", customer.EmailAddress);
            bundle.putString("customerPhoneNumber", customer.PhoneNumber);
        }
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Shows either the editable details form or the read-only summary, then fills the voucher
     * fields and the offer row.
     */
    public final void bindVoucherForm() {

        // Editable details show the full form for the customer details,
        // otherwise only read-only customer details are shown.
        if (editableDetails) {
            binder.find(R.id.voucher_my_details_container);
            binder.setVisibility(View.VISIBLE);
            binder.find(R.id.voucher_my_details_readonly_container);
            binder.gone();
            binder.find(R.id.voucher_from_firstname);
            binder.setText(customer.FirstName);
            binder.find(R.id.voucher_from_lastname);
            binder.setText(customer.LastName);
            binder.find(R.id.voucher_from_email);
            binder.setText(customer.EmailAddress);
            binder.find(R.id.voucher_from_phone);
            binder.setText(customer.PhoneNumber);
        } else {
            binder.find(R.id.voucher_my_details_container);
            binder.gone();

            binder.find(R.id.voucher_my_details_readonly_container);
            binder.setVisibility(View.VISIBLE);

            String details;

            // The summary lists name, email and phone on three lines only when
            // validateForVoucherEditScreen returns no problems; otherwise an error message
            // replaces it.
            if (customer.validateForVoucherEditScreen().size() == 0) {
                details = String.format("%s %s\n%s\n%s",
                        customer.FirstName,
                        customer.LastName,
                        customer.EmailAddress,
                        customer.PhoneNumber);
            } else {
                details = getString(R.string.voucher_my_details_readonly_error);
            }
            binder.find(R.id.voucher_my_details_readonly);
            binder.setText(details);
        }

        // Populate voucher information into the empty form
        binder.find(R.id.voucher_value);
        // A null or zero amount shows an empty field. Other amounts show as a whole number with US
        // digits, so 50.5 becomes "51" under HALF_UP rounding, and readVoucherForm can parse the
        // text back with parseInt.
        binder.setText(StringUtils.isNullOrZero(voucher.Amount) ?
                "" : String.format(Locale.US, "%.0f", voucher.Amount));

        binder.find(R.id.voucher_to_name);
        binder.setText(voucher.RecipientName);

        binder.find(R.id.voucher_message);
        // The decoded getter here pairs with setRecipientMessageDecoded in readVoucherForm.
        binder.setText(voucher.getRecipientMessageDecoded());

        // Offer.
        OfferCatalog catalog = AppSession.instance.offerCatalog;
        // The offer comes from the catalog's app-locale source; the first eGift checkout offer
        // accepted by the predicate is shown, and with none the row is hidden.
        EgiftOfferSource src = (catalog == null ? null : catalog.forAppLocale());
        Offer eco = null;
        if (src != null) {
            eco = CollectionUtils.findFirst(src.getEgiftCardCheckoutOffers(), new OfferPredicate(8));
        }
        if (eco != null) {
            offerHolder.itemView.setVisibility(View.VISIBLE);
            offerHolder.bindView(eco, false);
        } else {
            offerHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Read values entered in the voucher and customer fields into the relevant objects.
     */
    public final void readVoucherForm() {
        // Customer fields are read back only in editable mode; read-only details are never
        // overwritten.
        if (editableDetails) {
            binder.find(R.id.voucher_from_firstname);
            customer.FirstName = binder.getText().toString().trim();
            binder.find(R.id.voucher_from_lastname);
            customer.LastName = binder.getText().toString().trim();
            binder.find(R.id.voucher_from_email);
            customer.EmailAddress = binder.getText().toString().trim();
            binder.find(R.id.voucher_from_phone);
            customer.PhoneNumber = binder.getText().toString().trim();
        }

        binder.find(R.id.voucher_value);
        String amount = binder.getText().toString().trim();
        BigDecimal amountDec;
        try {
            // Only a whole number parses. "50" gives 50, while "50.5", an empty field or a value
            // beyond int range throws and leaves the amount null.
            amountDec = new BigDecimal(Integer.parseInt(amount));
        } catch (Exception ex) {
            amountDec = null;
        }
        voucher.Amount = amountDec;

        binder.find(R.id.voucher_to_name);
        String recipient = binder.getText().toString().trim();
        voucher.RecipientName = recipient;

        binder.find(R.id.voucher_message);
        // Values are trimmed before storing, like every other field read here.
        voucher.setRecipientMessageDecoded(binder.getText().toString().trim());
    }

}
