package util;

/** The span text builders under the names some screens use; their work is in ViewUtils.SpanTextBuilder. */
public final class SpanUtils {
    private SpanUtils() {
    }

    public static class SpanTextBuilder extends ViewUtils.SpanTextBuilder {
    }

    public static class Builder extends ViewUtils.SpanTextBuilder {
        /** Cuts the text back to length characters (no change when it is shorter). */
        public Builder setLength(int length) {
            if (length < length()) delete(Math.max(0, length), length());
            return this;
        }
    }
}
