/*
 * Describes one airport from a lookup, with its code, a base code, an ICAO code, names,
 * coordinates and a time-zone ID. The full constructor derives hasMetro from whether the base code
 * differs from the code, and getLocation prefers stored coordinates before parsing a text
 * location. Parcelling goes through ParcelReflector keyed by the concrete class, which the metro
 * subclass overrides, and clone gives a shallow copy.
 */
package au.com.lannelio.models.flights;

import util.ObjectUtils;
import util.ParcelReflector;
import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.TimeZone;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class AirportLookupItem implements Parcelable, Cloneable, Airport.MetroInfo
{
    public static final Creator<AirportLookupItem> CREATOR = new Creator()
    {
        @Override
        public final AirportLookupItem createFromParcel(Parcel parcel)
        {
            return new AirportLookupItem(parcel);
        }

        @Override
        public final AirportLookupItem[] newArray(int size)
        {
            return new AirportLookupItem[size];
        }
    };
    private String airport;
    private String baseCode;
    private String cityName;
    private String code;
    private String country;
    private String icaoCode;
    private boolean hasMetro;
    private LatLng latLng;
    private String location;
    private String timezone;

    /**
     * Placeholder built from a single code: each code and name field reuses it, hasMetro is false
     * and no location or time zone is set.
     */
    public AirportLookupItem(String baseCode)
    {
        this.baseCode = baseCode;
        this.code = baseCode;
        this.airport = baseCode;
        this.icaoCode = baseCode;
        this.cityName = baseCode;
    }

    public AirportLookupItem(String baseCode, String code, String icaoCode, String airport, String cityName, String country, double latitude, double longitude, String timezone)
    {
        // An empty base code falls back to the code, so hasMetro below is false when no separate
        // base code is given.
        this.baseCode = StringUtils.defaultIfEmpty(baseCode, code);
        this.code = code;
        this.icaoCode = StringUtils.defaultIfEmpty(icaoCode, null);
        // A base code different from the code marks a metro member, e.g. base NYC with code JFK
        // gives true.
        this.hasMetro = !ObjectUtils.equals(this.baseCode, this.code);
        this.airport = airport;
        this.cityName = cityName;
        this.country = country;
        this.timezone = timezone;
        // A zero in either coordinate is treated as missing and leaves latLng null.
        if (latitude != 0.0 && longitude != 0.0)
        {
            this.latLng = new LatLng(latitude, longitude);
        }
    }

    public AirportLookupItem()
    {
    }

    public AirportLookupItem(Parcel parcel)
    {
        this.readFromParcel(parcel);
    }

    public static Creator<AirportLookupItem> getCreator()
    {
        return CREATOR;
    }

    @Override
    public AirportLookupItem clone()
    {
        // Shallow copy; the class implements Cloneable, so the checked exception is not expected
        // and is rethrown unchecked.
        try
        {
            AirportLookupItem item = (AirportLookupItem)super.clone();
            return item;
        }
        catch (CloneNotSupportedException e)
        {
            throw new RuntimeException(e);
        }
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
        return this.baseCode;
    }

    @Override
    public String getCity()
    {
        return this.cityName;
    }

    public String getCityHR()
    {
        // Falls back from city to airport name to code to give a display name.
        return StringUtils.defaultIfEmpty(this.cityName, StringUtils.defaultIfEmpty(this.airport, this.code));
    }

    @Override
    public String getCountry()
    {
        return this.country;
    }

    public String getIcaoAirportCode()
    {
        return this.icaoCode;
    }

    @Override
    public LatLng getLocation()
    {
        LatLng latLng = this.latLng;
        if (latLng != null)
        {
            return latLng;
        }
        // Reached only when no LatLng was stored: text of the form lat;lng, e.g. "-33.9;151.2",
        // while "-1;-1" means no location.
        String location = this.location;
        if ((location != null) && (!location.equals("-1;-1")))
        {
            try
            {
                String[] parts = this.location.split(";");
                // A bad number or a missing second part throws and is caught below, giving null.
                return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getSummary()
    {
        if ((!StringUtils.isNullOrEmpty(this.cityName)) && (!this.cityName.equals(this.airport)))
        {
            return String.format("%s (%s) (%s)", new Object[]{this.cityName, this.airport, this.code});
        }
        return String.format("%s (%s)", new Object[]{StringUtils.defaultIfEmpty(this.cityName, this.airport), this.code});
    }

    public TimeZone getTimezone()
    {
        if (StringUtils.isNullOrEmpty(this.timezone))
        {
            return null;
        }
        // TimeZone.getTimeZone returns GMT for an unrecognised ID rather than null.
        return TimeZone.getTimeZone(this.timezone);
    }

    @Override
    public String getTsaAirportCode()
    {
        // The TSA code is the plain code field; no separate value is kept.
        return this.code;
    }

    @Override
    public boolean hasMetro()
    {
        return this.hasMetro;
    }

    @Override
    public boolean isMetro()
    {
        // Plain lookup items are never metro entries; AirportLookupItemMetro overrides this.
        return false;
    }

    public void readFromParcel(Parcel p)
    {
        ParcelReflector.read(AirportLookupItem.class, this, p);
    }

    public void setHasMetro(boolean hasMetro)
    {
        this.hasMetro = hasMetro;
    }

    @Override
    public String toString()
    {
        return this.airport;
    }

    @Override
    public void writeToParcel(Parcel p, int i)
    {
        // Keyed by AirportLookupItem.class; the subclass overrides both parcel methods with its
        // own class.
        ParcelReflector.write(AirportLookupItem.class, this, p);
    }
}
