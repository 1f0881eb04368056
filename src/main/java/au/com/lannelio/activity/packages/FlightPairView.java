package au.com.lannelio.activity.packages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import au.com.lannelio.models.packages.PackageSearch;

/** The chosen flights on the package hotel detail: the same row as above the hotel list. */
public class FlightPairView extends EnvelopeFactory {
    public FlightPairView(ViewGroup parent, View.OnClickListener legListener) {
        super(parent, legListener);
    }

    public static String buildOffsetText(Context context, PackageSearch search, int offset) {
        return getReducedNightText(context, search, offset);
    }
}
