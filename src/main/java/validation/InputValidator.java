package validation;

import java.util.regex.Pattern;

/** The form rules for names, numbers, e-mail addresses and card numbers. */
public final class InputValidator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");

    private InputValidator() {
    }

    private static int length(String s) {
        return s == null ? -1 : s.trim().length();
    }

    /** At least min characters (surrounding spaces not counted); null fails. */
    public static boolean hasMinLength(int min, String s) {
        return length(s) >= min;
    }

    public static boolean isValid(int min, String s) {
        return hasMinLength(min, s);
    }

    /** Between min and max characters inclusive (surrounding spaces not counted); null fails. */
    public static boolean hasLengthBetween(int min, int max, String s) {
        int n = length(s);
        return n >= min && n <= max;
    }

    public static boolean isLengthBetween(int min, int max, String s) {
        return hasLengthBetween(min, max, s);
    }

    public static boolean isValidLength(int min, int max, String s) {
        return hasLengthBetween(min, max, s);
    }

    public static boolean isValid(int min, int max, String s) {
        return hasLengthBetween(min, max, s);
    }

    /** Digits only, between min and max of them. */
    public static boolean isNumberLengthBetween(int min, int max, String s) {
        return s != null && DIGITS.matcher(s).matches() && s.length() >= min && s.length() <= max;
    }

    public static boolean isNumericWithLength(int min, int max, String s) {
        return isNumberLengthBetween(min, max, s);
    }

    /** Exactly length digits. */
    public static boolean isNumberOfLength(int length, String s) {
        return isNumberLengthBetween(length, length, s);
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return isValidEmail(s);
    }

    /** 12 to 19 digits (spaces allowed) passing the Luhn check. */
    public static boolean isValidCardNumber(String s) {
        if (s == null) return false;
        String digits = s.replace(" ", "");
        if (!DIGITS.matcher(digits).matches() || digits.length() < 12 || digits.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
