/*
 * Holds one airport suggestion for an autocomplete list, filled either from a JSON result by
 * fromJSONObject or copied from another Airport. It implements Airport.MetroInfo so callers can
 * treat it like other airports, with metro flags and a display summary, though it never reports a
 * location. Parcelable and Serializable support let it be passed between Android components;
 * parcelling is handed to ParcelReflector with this class, and CREATOR rebuilds instances through
 * the Parcel constructor.
 */
package au.com.lannelio.models.flights;

import util.ParcelReflector;
import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class AirportAutoComplete implements Parcelable, Airport.MetroInfo, java.io.Serializable
{
    /**
     * JSON keys read by fromJSONObject.
     */
    public static final String ApiResult_AirportCode = "AirportCode";
    public static final String ApiResult_TsaAirportCode = "TsaAirportCode";
    public static final String ApiResult_City = "City";
    public static final String ApiResult_Airport = "Airport";
    public static final String ApiResult_Country = "Country";
    public static final String ApiResult_IsMetro = "IsMetro";
    public static final String ApiResult_HasMetro = "HasMetro";
    public static final String ApiResult_NearKeyword = "NearKeyword";
    /**
     * Android rebuilds Parcelable objects through a public static CREATOR; each call here goes to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<AirportAutoComplete> CREATOR = new Parcelable.Creator()
    {
        @Override
        public final AirportAutoComplete createFromParcel(Parcel parcel)
        {
            return new AirportAutoComplete(parcel);
        }

        @Override
        public final AirportAutoComplete[] newArray(int size)
        {
            return new AirportAutoComplete[size];
        }
    };
    private String airport;
    private String airportCode;
    private String city;
    private String country;
    private String nearKeyword;
    private String tsaAirportCode;
    /**
     * Both flags stay false unless set from JSON or copied from a MetroInfo source.
     */
    private boolean hasMetro;
    private boolean isMetro;

    public AirportAutoComplete()
    {
    }

    /**
     * Copies the common fields; the metro flags are copied only when the source also implements
     * MetroInfo, otherwise they stay false, and nearKeyword is never copied.
     */
    public AirportAutoComplete(Airport airport)
    {
        this.airport = airport.getAirport();
        this.airportCode = airport.getBaseAirportCode();
        this.tsaAirportCode = airport.getTsaAirportCode();
        this.city = airport.getCity();
        this.country = airport.getCountry();
        if (airport instanceof Airport.MetroInfo)
        {
            Airport.MetroInfo metroInfo = (Airport.MetroInfo)airport;
            this.isMetro = metroInfo.isMetro();
            this.hasMetro = metroInfo.hasMetro();
        }
    }

    /**
     * Fills a blank instance from the parcel; Parcel data is read in sequence, so this has to
     * mirror writeToParcel, which is why both pass the same class to ParcelReflector.
     */
    public AirportAutoComplete(Parcel parcel)
    {
        this.readFromParcel(parcel);
    }

    public static Parcelable.Creator<AirportAutoComplete> getCreator()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getAirport()
    {
        return this.airport;
    }

    @Override
    public String getBaseAirportCode()
    {
        return this.airportCode;
    }

    @Override
    public String getCity()
    {
        return this.city;
    }

    @Override
    public String getCountry()
    {
        return this.country;
    }

    @Override
    public LatLng getLocation()
    {
        // Suggestions keep no coordinates, so this is always null.
        return null;
    }

    public String getNearKeyword()
    {
        return this.nearKeyword;
    }

    @Override
    public String getSummary()
    {
        // Shows the city only when it is set and differs from the airport name, e.g. city Sydney,
        // airport Kingsford Smith and code SYD give "Sydney (Kingsford Smith) (SYD)".
        if ((!StringUtils.isNullOrEmpty(this.city)) && (!this.city.equals(this.airport)))
        {
            return String.format("%s (%s) (%s)", new Object[]{this.city, this.airport, this.airportCode});
        }
        // Otherwise one name plus the code, e.g. city and airport both Sydney with code SYD give
        // "Sydney (SYD)".
        return String.format("%s (%s)", new Object[]{StringUtils.defaultIfEmpty(this.city, this.airport), this.airportCode});
    }

    @Override
    public String getTsaAirportCode()
    {
        return this.tsaAirportCode;
    }

    @Override
    public boolean hasMetro()
    {
        return this.hasMetro;
    }

    @Override
    public boolean isMetro()
    {
        return this.isMetro;
    }

    public void readFromParcel(Parcel parcel)
    {
        ParcelReflector.read(AirportAutoComplete.class, (Object)this, parcel);
    }

    public void setAirport(String airport)
    {
        this.airport = airport;
    }

    public void setAirportCode(String airportCode)
    {
        this.airportCode = airportCode;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setTsaAirportCode(String tsaAirportCode)
    {
        this.tsaAirportCode = tsaAirportCode;
    }

    /**
     * optString and optBoolean do not throw on a missing key: an absent string becomes an empty
     * string rather than null, and an absent flag becomes false.
     */
    public static AirportAutoComplete fromJSONObject(JSONObject object)
    {
        AirportAutoComplete complete = new AirportAutoComplete();

        complete.setTsaAirportCode(object.optString(ApiResult_TsaAirportCode));
        complete.setCity(object.optString(ApiResult_City));
        complete.setAirport(object.optString(ApiResult_Airport));
        complete.setAirportCode(object.optString(ApiResult_AirportCode));
        complete.setCountry(object.optString(ApiResult_Country));
        // The metro flags are assigned directly because the class has no setters for them.
        complete.isMetro = object.optBoolean(ApiResult_IsMetro);
        complete.hasMetro = object.optBoolean(ApiResult_HasMetro);
        complete.nearKeyword = object.optString(ApiResult_NearKeyword);

        return complete;
    }

    @Override
    public String toString()
    {
        // Returns only the airport name; getSummary adds the city and code.
        return this.airport;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Writes through ParcelReflector with this exact class, matching readFromParcel.
        ParcelReflector.write(AirportAutoComplete.class, (Object)this, parcel);
    }
}
