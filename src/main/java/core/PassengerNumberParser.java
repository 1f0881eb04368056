/*
 * Counts a list of passenger entries into adult, child and infant numbers for a flight search. The
 * whole list is rejected at the first entry it cannot recognise. It is also rejected when the
 * resulting party has no adult, or has more infants than adults.
 */
package core;

import java.util.List;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;

/**
 * Counts a list of passenger types (by name, "Adult", "Child", "Infant", or by code, 0, 1, 2) into
 * the passenger numbers of a flight search.
 */
public final class PassengerNumberParser {
    private PassengerNumberParser() {
    }

    public static PassengerNumbers parse(List<?> codes) throws InvalidPassengerException {
        PassengerNumbers pax = new PassengerNumbers();
        pax.NumAdults = 0;
        for (Object code : codes) {
            // Each entry is turned into text and trimmed, so " Adult " and the integer code both
            // match; a null entry becomes the text "null".
            switch (typeOf(String.valueOf(code).trim())) {
                case Adult:
                    pax.NumAdults++;
                    break;
                case Child:
                    pax.NumChildren++;
                    break;
                // Any matched type other than Adult or Child lands here and counts as an infant.
                default:
                    pax.NumInfants++;
                    break;
            }
        }
        if (pax.NumAdults == 0) {
            throw new InvalidPassengerException("No adult in " + codes);
        }
        // For example Adult, Infant, Infant gives one adult and two infants, and is refused here.
        if (pax.NumInfants > pax.NumAdults) {
            throw new InvalidPassengerException("More infants than adults in " + codes);
        }
        return pax;
    }

    private static Enums.PassengerType typeOf(String code) throws InvalidPassengerException {
        for (Enums.PassengerType type : Enums.PassengerType.values()) {
            // Names match without regard to case, while codes match only as exact decimal text.
            if (type.name().equalsIgnoreCase(code) || String.valueOf(type.getCode()).equals(code)) {
                return type;
            }
        }
        throw new InvalidPassengerException("Unknown passenger type " + code);
    }
}
