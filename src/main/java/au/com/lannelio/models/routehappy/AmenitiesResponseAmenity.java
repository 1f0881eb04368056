package au.com.lannelio.models.routehappy;

import com.google.gson.annotations.SerializedName;

/** One amenity of a flight: its kind, description, icon glyph and whether it is paid for. */
public class AmenitiesResponseAmenity {
    public enum TypeEnum { aircraft, aircrafttype, layout, seat, wifi, power, entertainment, fresh_food, beverage }

    public enum CostEnum { free, pay }

    private TypeEnum type;
    private String desc;
    private CostEnum cost;
    @SerializedName("type_icon")
    private String typeIcon;

    public TypeEnum getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public CostEnum getCost() {
        return cost;
    }

    public String getTypeIcon() {
        return typeIcon;
    }
}
