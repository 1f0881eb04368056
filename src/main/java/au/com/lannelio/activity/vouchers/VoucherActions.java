package au.com.lannelio.activity.vouchers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.account.CustomerDetailsFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;

import cart.CustomerCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** What the eGift card screens' buttons and rows do (their click cases call these). */
public final class VoucherActions {
    private VoucherActions() {
    }

    /** opens the voucher form: a new card for index -1, else the card at that place in the cart */
    public static void editVoucher(Fragment fragment, int voucherIndex) {
        Bundle args = new Bundle();
        args.putInt("voucherIndex", voucherIndex);
        Fragment edit = new VoucherEditFragment();
        edit.setArguments(args);
        ((BaseActivity) fragment.getActivity()).showFragment(0, edit, "VoucherEditFragment");
    }

    /** the card of a checkout row leaves the cart; the total is quoted again */
    public static void deleteVoucher(VoucherCheckoutFragment fragment, BuyVoucherData voucher) {
        AppSession.instance.voucherCart.vouchers.remove(voucher);
        fragment.quoteResponse = null;
        fragment.creditCardFeeResponse = null;
        if (!AppSession.instance.voucherCart.vouchers.isEmpty()) {
            fragment.requestQuote(AppSession.instance.voucherCart.vouchers, fragment.getCustomer());
        }
        fragment.refreshBuyButton();
    }

    /** the voucher form's continue: a valid card goes into the cart and the checkout shows again */
    public static void saveVoucher(VoucherEditFragment fragment) {
        fragment.readVoucherForm();
        List<String> errors = new ArrayList<>();
        if (fragment.voucher.Amount == null || fragment.voucher.Amount.compareTo(BigDecimal.ZERO) <= 0) {
            errors.add(fragment.getString(R.string.voucher_error_amount));
        }
        if (fragment.voucher.RecipientName == null || fragment.voucher.RecipientName.isEmpty()) {
            errors.add(fragment.getString(R.string.voucher_error_recipient));
        }
        if (!errors.isEmpty()) {
            Toast.makeText(fragment.getActivity(), errors.get(0), Toast.LENGTH_LONG).show();
            return;
        }
        CustomerCart cart = AppSession.instance.voucherCart;
        if (fragment.voucherIndex >= 0 && fragment.voucherIndex < cart.vouchers.size()) {
            cart.vouchers.set(fragment.voucherIndex, fragment.voucher);
        } else {
            cart.vouchers.add(fragment.voucher);
        }
        if (fragment.editableDetails) {
            cart.customer = fragment.customer;
        }
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.startActivity(new Intent(activity, VoucherCheckoutActivity.class));
            activity.finish();
        }
    }

    /** the customer row opens the customer's details for editing */
    public static void editCustomer(VoucherCheckoutFragment fragment, CustomerData customer) {
        Bundle args = new Bundle();
        args.putSerializable("lannelio.CustomerData", customer);
        args.putBoolean("isEditable", true);
        args.putBoolean("isFromVoucherCheckout", true);
        args.putInt("submitButtonType", 1);
        Fragment details = new CustomerDetailsFragment();
        details.setArguments(args);
        ((BaseActivity) fragment.getActivity()).showFragment(0, details, "CustomerDetailsFragment");
    }

    /** the failed request's dialog: a failed quote is asked for again */
    public static void retry(VoucherCheckoutFragment fragment, boolean isQuote) {
        if (isQuote && fragment.isAdded() && !AppSession.instance.voucherCart.vouchers.isEmpty()) {
            fragment.requestQuote(AppSession.instance.voucherCart.vouchers, fragment.getCustomer());
        }
    }

    /** a payment step that could not go on: the checkout waits for the customer again */
    public static void paymentFailed(VoucherCheckoutFragment fragment, String message) {
        fragment.checkingPayment = false;
        fragment.hideProgress();
        if (fragment.getActivity() != null) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /** the fragment with the tag in the screen the view is shown in, or null */
    public static Fragment fragmentOf(android.view.View view, String tag) {
        android.content.Context context = view.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof androidx.fragment.app.FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof androidx.fragment.app.FragmentActivity
                ? ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(tag) : null;
    }

    /** the checkout the view is shown in */
    public static VoucherCheckoutFragment checkoutOf(android.view.View view) {
        return (VoucherCheckoutFragment) fragmentOf(view, "VoucherCheckoutFragment");
    }

    /** the chosen payment method is dropped: the options show again and a new payment transaction starts */
    public static void clearPayment(VoucherCheckoutFragment fragment) {
        fragment.paymentCard.PaymentMethod = null;
        fragment.creditCardFeeResponse = null;
        ((k5.CheckoutListener) fragment.getActivity()).clearPaymentMethod();
        fragment.refreshBuyButton();
    }
}
