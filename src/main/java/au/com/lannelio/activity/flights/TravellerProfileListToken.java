/*
 * Gson type token that captures ArrayList<TravellerProfile>, keeping the element type available at
 * runtime.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.models.travellerprofile.TravellerProfile;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TravellerProfileListToken extends TypeToken<ArrayList<TravellerProfile>> {

    public TravellerProfileListToken() {}
}
