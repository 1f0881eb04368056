package format;

/** Joins values into one text, e.g. join("", 3) gives "3" and join("-", "a", 1) gives "a-1". */
public final class TextFormat {
    private TextFormat() {
    }

    public static String join(String separator, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(parts[i]);
        }
        return text.toString();
    }
}
