package payment;

/** Card numbers as shown to the user. */
public final class PaymentFormatter {
    private PaymentFormatter() {
    }

    /** The digits in groups of four: "4111111111111111" gives "4111 1111 1111 1111". */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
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
        for (int i = 0; i < digits.length() - 4; i++) {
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
}
