/*
 * Exposes a hotel location's search text, both whole and split into parts.
 */
package au.com.lannelio.models.hotels;

import proguard.annotation.Keep;

@Keep
public interface IHotelLocationSearch {

    String getAutoText();

    String[] getAutoTextSplit();

}
