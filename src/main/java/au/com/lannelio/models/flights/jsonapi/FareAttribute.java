package au.com.lannelio.models.flights.jsonapi;

/**
 * Contains fare attributes.
 * Fare attributes indicate any differentiating factors of the fare, such as fees,
 * fare class, or package inclusions.
 */
public class FareAttribute {
    private String attributeType;

    /**
     * @return String attributeType
     */
    public String getAttributeType() {
        return attributeType;
    }

    /**
     * Returns the raw type, so this is null when attributeType was never set.
     */
    @Override
    public String toString() {
        return attributeType;
    }
}
