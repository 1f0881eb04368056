/*
 * Gson type token that keeps the full List<AirportAutoComplete> type, so a JSON array deserializes
 * into that list.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.AirportAutoComplete;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AirportAutoCompleteListToken extends TypeToken<List<AirportAutoComplete>> {
    public AirportAutoCompleteListToken() {
    }
}
