/*
 * Declares a Parcelable contract exposing a creation date and a date-adjustment hook.
 */
package au.com.lannelio.models.booking;

import android.os.Parcelable;

public interface IRecentSearchEntry extends Parcelable {

    void incrementOldDates();
    long getCreationDate();

}
