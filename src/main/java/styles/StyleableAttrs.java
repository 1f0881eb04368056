package styles;

/**
 * Attribute sets read with obtainStyledAttributes (in place of generated R.styleable arrays).
 */
public final class StyleableAttrs {
    public static final int[] minWidthAttrs = {android.R.attr.minWidth};

    private StyleableAttrs() {
    }
}
