package utils;

/** The span text builder under another name; its work is in util.ViewUtils.SpanTextBuilder. */
public final class Spans {
    private Spans() {
    }

    public static class SpanTextBuilder extends util.ViewUtils.SpanTextBuilder {
    }
}
