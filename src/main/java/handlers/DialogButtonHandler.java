/*
 * Runs a dialog button action chosen by selector. With 2, it drops the saved quote and clears the
 * search window of the owning flight confirmation fragment, then closes its activity. Other
 * selectors throw.
 */
package handlers;

import android.content.DialogInterface;

import au.com.lannelio.activity.flights.FlightConfirmationFragment;
import au.com.lannelio.application.AppSession;

/** Dialog buttons (compiler-merged lambdas, one case per selector). */
public class DialogButtonHandler implements DialogInterface.OnClickListener {
    private final Object owner;
    private final int selector;

    public DialogButtonHandler(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 2: // FlightConfirmationFragment error dialog "Clear Cart": the window is emptied and the review closes
                FlightConfirmationFragment fragment = (FlightConfirmationFragment) owner;
                // The quote is set to null before the window is cleared, and both steps are keyed
                // by the fragment's searchWindowId.
                AppSession.instance.saveQuote(fragment.searchWindowId, null);
                AppSession.instance.clearWindow(fragment.searchWindowId);
                // The fragment may be detached when the button is pressed, so getActivity can be
                // null, and then nothing is closed.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
