/*
 * Runs a deferred step on a target chosen by a selector number; the target is cast to the type
 * that selector expects, and unknown selectors do nothing.
 */
package au.com.lannelio.activity.flights;

/**
 * Delayed actions, one case per selector.
 */
public class DelayedApplyRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public DelayedApplyRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: { // FlightCalendarFragment: after a return-date change, the prices are drawn again
                FlightCalendarFragment fragment = (FlightCalendarFragment) target;
                // The step runs later, so the fragment may have lost its calendar or been detached
                // by then; either case skips the redraw.
                if (fragment.calendarView != null && fragment.isAdded()) {
                    fragment.calendarView.setDecorators(fragment.calendarView.getDecorators());
                    fragment.updatePriceInfo();
                }
                break;
            }
            default:
                break;
        }
    }
}
