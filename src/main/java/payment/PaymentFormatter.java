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
}
