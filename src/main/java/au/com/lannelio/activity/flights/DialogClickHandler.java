package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

import au.com.lannelio.activity.hotels.HotelResultsActivity;
import au.com.lannelio.application.AppSession;

/** Dialog buttons, one case per selector (compiler-merged lambdas). */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object host;
    public final int selector;
    public final String value;

    public DialogClickHandler(Object host, int selector, String value) {
        this.host = host;
        this.selector = selector;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 1: // HotelResultsActivity.showEmptyResultsDialog OK: the empty search is dropped and the results close
                AppSession.instance.searchWindowManager.clearSearch(value);
                ((HotelResultsActivity) host).finish();
                break;
        }
    }
}
