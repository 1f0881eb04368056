package au.com.lannelio.models.routehappy;

/** One amenity of a flight: its kind, text, icon glyph and whether it costs extra. */
public class AmenitiesResponseAmenity {
    public enum TypeEnum {
        aircraft, aircrafttype, layout, seat, wifi, power, entertainment, food, beverage
    }

    public enum CostEnum {
        free, pay
    }

    private TypeEnum type;
    private String desc;
    private String typeIcon;
    private CostEnum cost;

    public TypeEnum getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public CostEnum getCost() {
        return cost;
    }
}
