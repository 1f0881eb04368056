package geo;

import au.com.lannelio.models.IKeyValuePair;

/**
 * A state of a country as the signup options service lists it (User/GetStates, UpperCamelCase
 * JSON: Code, Name); the customer's address keeps its code.
 */
public class State implements IKeyValuePair {
    private String code;
    private String name;

    @Override
    public String getKey() {
        return code;
    }

    @Override
    public String getValue() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
