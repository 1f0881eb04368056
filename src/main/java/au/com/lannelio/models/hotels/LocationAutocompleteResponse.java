/*
 * Holds a location autocomplete result for a search term as named groups of suggestions, and
 * serves it as a SuggestionsSource through getItems and getTerm. Each LocationSuggestion uses its
 * name as both its display text and its IHotelLocationSearch text.
 */
package au.com.lannelio.models.hotels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import hotelsearch.SuggestionsSource;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class LocationAutocompleteResponse implements Serializable, SuggestionsSource<LocationAutocompleteResponse.SuggestionGroup> {

    public static final String GROUP_AREA = "Area";
    public static final String GROUP_CITY = "City and vicinity";
    public static final String GROUP_Neighbourhood = "Neighbourhood";
    public static final String GROUP_POI = "Point of interest";

    public ArrayList<SuggestionGroup> suggestions;

    public String term;

    /**
     * Returns the stored list itself, or null if no suggestions were set.
     */
    public List<SuggestionGroup> getItems() {
        return suggestions;
    }

    @Override
    public String getTerm() {
        return term;
    }

    /*------------------------------*
     * Nested classes
     *------------------------------*/

    @KeepClassMembers
    public static final class SuggestionGroup implements Serializable {
        public String group;
        public ArrayList<LocationSuggestion> areas;

        /**
         * Returns the group name, so any text built from a group shows its label.
         */
        @Override
        public String toString() {
            return group;
        }
    }

    @KeepClassMembers
    public static final class LocationSuggestion implements Serializable, IHotelLocationSearch {

        public String name;
        public String areaId;
        public String airportCode;

        public String getAreaId() {
            return areaId;
        }

        /**
         * Always false for this type.
         */
        public boolean isMyLocation() {
            return false;
        }

        @Override
        public String getAutoText() {
            return name;
        }

        @Override
        public String[] getAutoTextSplit() {
            // Splits on a comma followed by a space, so "Sydney, NSW" gives ["Sydney", "NSW"]; a
            // null name throws a NullPointerException.
            return name.split(", ");
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
