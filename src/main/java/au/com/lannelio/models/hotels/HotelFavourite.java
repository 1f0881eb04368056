/*
 * Saves a hotel as a favourite that also serves as a recent-search entry. The IHotelDetail
 * constructor copies the hotel's name, city, location name, coordinates, token and a photo URL,
 * and stamps the creation time. Parcel writing and reading both delegate to ParcelReflector with
 * this class, and CREATOR rebuilds instances through the Parcel constructor. incrementOldDates
 * does nothing, so that call never shifts the creation date.
 */
package au.com.lannelio.models.hotels;

import util.ParcelReflector;
import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.models.booking.IRecentSearchEntry;

import au.com.lannelio.models.hotels.IHotelDetail;

import proguard.annotation.KeepClassMembers;

/**
 * A favourite hotel entry.
 */
@KeepClassMembers
public class HotelFavourite implements IRecentSearchEntry {

    private String name;
    private String location;
    private String city;
    private String photoUrl;
    private String hotelToken;
    private long creationDate;
    private double latitude;
    private double longitude;

    /**
     * Both hotel and hotel.getLocation() must be non-null, or a NullPointerException is thrown
     * when the coordinates are read.
     */
    public HotelFavourite(final IHotelDetail hotel) {
        this.city = hotel.getCity();
        this.hotelToken = hotel.getHotelToken();
        this.latitude = hotel.getLocation().latitude;
        this.longitude = hotel.getLocation().longitude;
        this.location = hotel.getLocationName();
        this.name = hotel.getName();
        // The main image URL is passed to StringUtils.coalesce ahead of the general photo URL.
        this.photoUrl = StringUtils.coalesce(
                hotel.getMainImageUrl(),
                hotel.getPhotoUrl()
        );
        // Wall-clock milliseconds since the epoch at the moment the favourite is made;
        // setCreationDate can replace it afterwards.
        this.creationDate = System.currentTimeMillis();
    }

    /**
     * Leaves all fields at Java defaults: null strings, and 0 for the date and coordinates.
     */
    public HotelFavourite() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    @Override
    public long getCreationDate() {
        return this.creationDate;
    }

    public String getHotelToken() {
        return this.hotelToken;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return this.location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public void incrementOldDates() {
        // dates are left unchanged
    }

    public void setCreationDate(final long creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * PARCELABLE METHODS
     */
    public static final Parcelable.Creator<HotelFavourite> CREATOR = new Parcelable.Creator<HotelFavourite>() {
        @Override
        public HotelFavourite createFromParcel(final Parcel in) {
            return new HotelFavourite(in);
        }

        @Override
        public HotelFavourite[] newArray(final int size) {
            return new HotelFavourite[size];
        }
    };

    public HotelFavourite(final Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used in CREATOR
     */
    public void readFromParcel(final Parcel in) {
        ParcelReflector.read(HotelFavourite.class, this, in);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelReflector.write(HotelFavourite.class, this, dest);
    }
}
