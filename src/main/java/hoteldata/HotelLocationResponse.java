package hoteldata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The hotel location search's answer: suggested places for the typed term.
 */
public class HotelLocationResponse implements Serializable {
    public String term;
    public ArrayList<Suggestion> suggestions;

    public static class Suggestion implements Serializable {
        public String id;
        public String name;
        public String type;
        public String areaId;
        public String airportCode;

        @Override
        public String toString() {
            return name;
        }
    }
}
