package text;

/** Small text joins for addresses, ids and templates. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    /** A carrier code joined onto a flight number: ("QF", "12") gives "QF12". */
    public static String combine(String a, String b) {
        return concat(a, b);
    }

    /** The text with suffix at its end, added only when missing. */
    public static String ensureSuffix(String text, String suffix) {
        if (text == null) return suffix;
        return text.endsWith(suffix) ? text : text + suffix;
    }

    /** base and path joined with a single "/" where both have one. */
    public static String appendPath(String base, String path) {
        if (base == null) return path;
        if (path == null) return base;
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        return base + path;
    }

    /** The template with value in its place: a "%s" or a "{...}" placeholder. */
    public static String fillTemplate(String template, String value) {
        if (template == null) return null;
        if (template.contains("%s")) return String.format(template, value);
        return template.replaceFirst("\\{[^}]*\\}", java.util.regex.Matcher.quoteReplacement(value == null ? "" : value));
    }

    /** The text followed by its footnote mark, e.g. "$120*". */
    public static String withFootnote(String text, String mark) {
        return text + mark;
    }
}
