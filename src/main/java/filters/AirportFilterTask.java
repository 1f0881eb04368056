package filters;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Filterable;

import au.com.lannelio.activity.flights.AirportSearchFragment;

/**
 * Runs the airport picker's search a moment after the typing stops: each new text replaces the
 * one waiting, and only the last is searched, by the list's filter, reporting to the fragment.
 */
public class AirportFilterTask extends Handler {
    private static final int SEARCH = 1;
    public final AirportSearchFragment fragment;

    public AirportFilterTask(AirportSearchFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    /** searches text after delayMs, in place of a search still waiting */
    public void schedule(CharSequence text, long delayMs) {
        removeMessages(SEARCH);
        sendMessageDelayed(obtainMessage(SEARCH, text), delayMs);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == SEARCH && fragment.listAdapter instanceof Filterable) {
            fragment.pendingFilterCount++;
            ((Filterable) fragment.listAdapter).getFilter().filter((CharSequence) message.obj, fragment);
        }
    }
}
