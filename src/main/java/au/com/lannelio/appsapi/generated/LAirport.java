/*
 * Holds one airport's codes, names, place and time zone behind the Airport interface, building
 * LatLng and TimeZone values from the raw coordinates and zone id when asked, and making a display
 * label from city, name and code.
 */
package au.com.lannelio.appsapi.generated;

import util.StringUtils;

import au.com.lannelio.models.flights.Airport;

import com.google.android.gms.maps.model.LatLng;

import java.util.TimeZone;

public class LAirport implements Airport {

	private String AirportCode = null;
	private String ICAOAirportCode = null;
	private String Name = null;
	private String City = null;
	private String Country = null;
	private Float Latitude = null;
	private Float Longitude = null;
	private String Timezone = null;

	@Override
	public LatLng getLocation() {
		// Both coordinates must be set; if either is missing, no location is returned rather than
		// a half-filled point.
		if (StringUtils.isNull(Latitude) || StringUtils.isNull(Longitude)) {
			return null;
		}
		return new LatLng(Latitude.doubleValue(), Longitude.doubleValue());
	}

	@Override
	public String getSummary() {
		// With no city, or a city equal to the name, one label is shown; otherwise both appear.
		// For example, City "Perth", Name "Perth Intl" and code "PER" give "Perth (Perth Intl)
		// (PER)".
		if (StringUtils.isNullOrEmpty(City)) {
			return String.format("%s (%s)", StringUtils.firstNonEmpty(City, Name), AirportCode);
		}
		if (City.equals(Name)) {
			return String.format("%s (%s)", StringUtils.firstNonEmpty(City, Name), AirportCode);
		}
		return String.format("%s (%s) (%s)", City, Name, AirportCode);
	}

	public TimeZone getTimezone() {
		if (StringUtils.isNullOrEmpty(Timezone)) {
			return null;
		}
		return TimeZone.getTimeZone(Timezone);
	}

	@Override
	public String getAirport() {
		return Name;
	}

	@Override
	public String getBaseAirportCode() {
		return AirportCode;
	}

	@Override
	public String getCity() {
		return City;
	}

	@Override
	public String getCountry() {
		return Country;
	}

	public String getICAOAirportCode() {
		return ICAOAirportCode;
	}

	@Override
	public String getTsaAirportCode() {
		// Returns the same AirportCode as getBaseAirportCode, because no separate field exists for
		// this code.
		return AirportCode;
	}
}
