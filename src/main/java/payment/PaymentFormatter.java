/*
 * Turns card numbers into display text and maps payment type names to enum values, payment data
 * and logos. maskCardNumber hides digits and then passes the result to formatCardNumber, so both
 * methods strip spaces the same way and group by four characters.
 */
package payment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.Enums;

/** Card numbers as shown to the user. */
public final class PaymentFormatter {
    private PaymentFormatter() {
    }

    /** The digits in groups of four: "4111111111111111" gives "4111 1111 1111 1111". */
    public static String formatCardNumber(String cardNumber) {
        // A null number gives an empty string instead of throwing, so callers can show the result
        // without a check.
        if (cardNumber == null) {
            return "";
        }
        // Spaces are stripped first so that grouped input is regrouped from scratch, but other
        // separators such as dashes are kept and counted as characters.
        String digits = cardNumber.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before indices 4, 8 and 12, so 16 characters give 19. A short last
            // group stays short: 15 characters give groups of 4, 4, 4 and 3.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** All but the last four digits hidden: "4111111111111111" gives "**** **** **** 1111". */
    public static String maskCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.replace(" ", "");
        StringBuilder sb = new StringBuilder(digits);
        // The bound leaves the last four characters as they are. With four or fewer characters the
        // loop never runs and nothing is hidden.
        for (int i = 0; i < digits.length() - 4; i++) {
            // Only digits become asterisks, so any other character in the hidden part stays
            // visible.
            if (Character.isDigit(sb.charAt(i))) {
                sb.setCharAt(i, '*');
            }
        }
        return formatCardNumber(sb.toString());
    }

    /** the payment types named, in their order; Voucher only where vouchers are allowed, unknown names left out */
    public static java.util.ArrayList<au.com.lannelio.easywsdl.Enums.PaymentType> getAllowedPaymentTypes(java.util.List<String> names, boolean isVoucherAllowed) {
        java.util.ArrayList<au.com.lannelio.easywsdl.Enums.PaymentType> types = new java.util.ArrayList<>();
        for (String name : names) {
            au.com.lannelio.easywsdl.Enums.PaymentType type = au.com.lannelio.easywsdl.Enums.PaymentType.fromString(name);
            // A type named twice is added once, at its first position. Names that fromString
            // cannot match come back null and are dropped.
            if (type != null && (isVoucherAllowed || type != au.com.lannelio.easywsdl.Enums.PaymentType.Voucher) && !types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    /** new payment data of the class that holds that type */
    public static au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData createPaymentMethod(au.com.lannelio.easywsdl.Enums.PaymentType type) {
        return au.com.lannelio.models.checkout.PaymentHelper.instantiatePaymentMethodData(type);
    }

    /** The logo of a payment type (the generic card for types without one); large is unused here. */
    public static Drawable getPaymentIcon(Context context, Enums.PaymentType type, boolean large) {
        int icon;
        // A null type is treated as Unknown, so it gets the default logo instead of throwing in
        // the switch.
        switch (type == null ? Enums.PaymentType.Unknown : type) {
            case Visa: case VisaDebit: case VisaCheckout: icon = R.drawable.ic_payment_visa; break;
            case Mastercard: case MasterCardDebit: case MasterPass: icon = R.drawable.ic_payment_mastercard; break;
            case AmericanExpress: case AmericanExpressDebit: icon = R.drawable.ic_payment_amex; break;
            case DinersClub: icon = R.drawable.ic_payment_diners; break;
            case JCB: case JCBDebit: icon = R.drawable.ic_payment_jcb; break;
            case PayPal: icon = R.drawable.ic_payment_paypal; break;
            case PayPalPayLater: icon = R.drawable.ic_payment_paypal_paylater; break;
            case AXPP: case DJAXPP: case BAAXPP: case SafeKeyAXPP: icon = R.drawable.ic_payment_axpp; break;
            case HSBC: case HSBCApplication: icon = R.drawable.ic_payment_hsbc; break;
            case AfterPay: icon = R.drawable.ic_payment_afterpay; break;
            case BraintreeGooglePay: icon = R.drawable.ic_payment_googlepay; break;
            default: icon = R.drawable.ic_payment_default; break;
        }
        return context.getResources().getDrawable(icon);
    }
}
