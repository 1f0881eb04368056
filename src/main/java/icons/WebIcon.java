package icons;

/**
 * Glyphs of the web icon font (R.string.font_web_icon) that the extras rows show.
 */
public final class WebIcon {
    private WebIcon() {
    }

    public static final String seatIcon = "\uE9F0";
    public static final String baggageCarryOnIcon = Icons.ICON_CARRYON;
    public static final String baggageCheckedIcon = Icons.ICON_CHECKIN;
    public static final String mealIcon = "\uE9F1";
    public static final String voucherIcon = "\uE9F2";
}
