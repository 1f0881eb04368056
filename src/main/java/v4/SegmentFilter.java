package v4;

import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment;

import collections.Function;

/**
 * Mappers and filters over lists, one case per selector (compiler-merged lambdas; each part
 * writes its own case). 0: a booked flight segment gives its cancellation status, "CANCELLED"
 * when the airline cancelled it, else null.
 */
public final class SegmentFilter implements Function<Object, String> {
    public final int selector;

    public SegmentFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        if (selector == 0) {
            Segment segment = (Segment) item;
            return segment.getValidationMessage() != null && segment.getValidationMessage().isCancelled() ? "CANCELLED" : null;
        }
        return null;
    }
}
