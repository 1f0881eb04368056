/*
 * Captures List<FindFlightsRequest> as a runtime type so Gson can parse stored flight searches.
 */
package au.com.lannelio.config;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FindFlightsRequestListType extends TypeToken<List<FindFlightsRequest>> {
    public FindFlightsRequestListType() {}
}
