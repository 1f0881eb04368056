/*
 * Holds one car-hire pick-up or drop-off location: its codes, a heading and sub text for display,
 * and a name type taken from the ICarLocationName constants. Instances come from another
 * ICarLocationName, an Airport, explicit values, or a Parcel, and writeToParcel writes the fields
 * in the same order the Parcel constructor reads them back. makeSameAsPickUp builds a drop-off
 * entry that carries only a localized heading and a marker name type.
 */
package au.com.lannelio.models.cars;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.flights.Airport;

import java.io.Serializable;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class CarLocationName implements ICarLocationName, Parcelable, Cloneable, Serializable {

    /**
     * Android rebuilds instances from a Parcel through this field, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CarLocationName> CREATOR = new Parcelable.Creator<CarLocationName>()
    {
        @Override
        public CarLocationName createFromParcel(Parcel p) {
            return new CarLocationName(p);
        }

        @Override
        public CarLocationName[] newArray(int size) {
            return new CarLocationName[size];
        }
    };

    private String locationCode;
    private String locationType;
    private String airportCode;

    private String headingText;
    private String subText;

    /**
     * The factory and the Airport constructor set one of the ICarLocationName constants here; the
     * other constructors copy whatever value they are given.
     */
    private String nameType;

    /**
     * Location, type and airport codes stay null, so this entry only marks the drop-off as the
     * pick-up place; AppContext must already hold a context for the string lookup.
     */
    public static CarLocationName makeSameAsPickUp() {
        CarLocationName dropOffSameLocation = new CarLocationName();
        dropOffSameLocation.nameType = NAME_SAME_AS_PICKUP;
        dropOffSameLocation.headingText = AppContext.getContext().getString(R.string.title_drop_off_location_same);
        return dropOffSameLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // This write order must match the read order in the Parcel constructor; a new field has to
        // be added to both in the same position.
        p.writeString(this.locationCode);
        p.writeString(this.locationType);
        p.writeString(this.airportCode);
        p.writeString(this.headingText);
        p.writeString(this.subText);
        p.writeString(this.nameType);
    }

    /**
     * Because the class implements Cloneable, Object.clone makes a field-by-field copy, and
     * sharing the String fields is harmless since Strings are immutable.
     */
    public CarLocationName clone() {
        CarLocationName that = null;
        try {
            that = (CarLocationName) super.clone();
        } catch (CloneNotSupportedException cex) {
            cex.printStackTrace();
        }
        return that;
    }

    /**
     * Copies every interface property, so it can turn any ICarLocationName implementation into
     * this concrete, parcelable type.
     */
    public CarLocationName(ICarLocationName inf) {
        this.locationCode = inf.getLocationCode();
        this.locationType = inf.getLocationType();
        this.airportCode = inf.getAirportCode();
        this.headingText = inf.getHeadingText();
        this.subText = inf.getSubText();
        this.nameType = inf.getNameType();
    }

    public CarLocationName(Parcel p) {
        this.locationCode = p.readString();
        this.locationType = p.readString();
        this.airportCode = p.readString();
        this.headingText = p.readString();
        this.subText = p.readString();
        this.nameType = p.readString();
    }

    /**
     * airportCode is not a parameter and stays null.
     */
    public CarLocationName(String locationCode, String locationType, String headingText, String subText, String nameType) {
        this.locationCode = locationCode;
        this.locationType = locationType;
        this.headingText = headingText;
        this.subText = subText;
        this.nameType = nameType;
    }

    /**
     * Both locationCode and airportCode take the airport's code; when a country is present it is
     * put on a second line of the sub text, so summary "S" and country "C" give "S\nC".
     */
    public CarLocationName(Airport value) {
        locationCode = value.getTsaAirportCode();
        locationType = "IATA";
        airportCode = value.getTsaAirportCode();
        headingText = value.getAirport();
        subText = value.getSummary();
        if (value.getCountry() != null) subText += "\n" + value.getCountry();
        nameType = NAME_AIRPORT;
    }

    /**
     * Leaves every field null; makeSameAsPickUp fills in only two of them.
     */
    public CarLocationName() {
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getHeadingText() {
        return headingText;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getNameType() {
        return nameType;
    }

    public String getSubText() {
        return subText;
    }
}
