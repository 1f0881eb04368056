/*
 * Captures List<HotelSearchRequest> as a runtime type so Gson can parse stored hotel searches.
 */
package au.com.lannelio.config;

import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HotelSearchRequestListType extends TypeToken<List<HotelSearchRequest>> {
    public HotelSearchRequestListType() {}
}
