/*
 * Extends AirportLookupItem with an isMetro flag, always built without an ICAO code. Its own
 * CREATOR hides the base one, so unparcelling yields this subclass, and both parcel methods pass
 * this class to ParcelReflector.
 */
package au.com.lannelio.models.flights;

import util.ParcelReflector;

import android.os.Parcel;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class AirportLookupItemMetro extends AirportLookupItem
{
    public static final Creator<AirportLookupItemMetro> CREATOR = new Creator()
    {
        @Override
        public final AirportLookupItemMetro createFromParcel(Parcel parcel)
        {
            return new AirportLookupItemMetro(parcel);
        }

        @Override
        public final AirportLookupItemMetro[] newArray(int size)
        {
            return new AirportLookupItemMetro[size];
        }
    };
    private boolean isMetro;

    public AirportLookupItemMetro(String baseCode, String code, String airport, String cityName, String country, double latitude, double longitude, String timezone, boolean isMetro)
    {
        super(baseCode, code, null, airport, cityName, country, latitude, longitude, timezone);
        this.isMetro = isMetro;
    }

    public AirportLookupItemMetro(Parcel parcel)
    {
        // The base no-argument constructor runs first, then the overridden readFromParcel fills
        // the fields using this class.
        this.readFromParcel(parcel);
    }

    public static Creator<AirportLookupItemMetro> getCreator2()
    {
        return CREATOR;
    }

    @Override
    public AirportLookupItemMetro clone()
    {
        // The cast holds because Object.clone keeps the runtime class.
        return (AirportLookupItemMetro)super.clone();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean hasMetro()
    {
        // The inverse of isMetro, e.g. a metro entry reports false; the base class hasMetro field
        // is not consulted.
        return this.isMetro ^ true;
    }

    @Override
    public boolean isMetro()
    {
        return this.isMetro;
    }

    @Override
    public void readFromParcel(Parcel parcel)
    {
        ParcelReflector.read(AirportLookupItemMetro.class, (Object)this, parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        ParcelReflector.write(AirportLookupItemMetro.class, (Object)this, parcel);
    }
}
