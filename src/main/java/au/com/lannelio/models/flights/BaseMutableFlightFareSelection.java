/*
 * Declares a changeable fare choice for one leg: implementers check flight groups by class or
 * object, expose fare, group and leg indices, accept a group number, clear, and report
 * completeness.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.models.flights.jsonapi.FlightGroup;

public interface BaseMutableFlightFareSelection {
	public abstract boolean checkFlightGroupClass(
			Class<? extends FlightGroup> flightGroupSubClass);

	public abstract boolean checkFlightGroupObject(FlightGroup flightGroup);

	public abstract long getFareIndexNo();

	public abstract long getFlightGroupNo();

	public abstract int getLegIndex();

	public abstract void clearSelection();

	public abstract boolean isSelectionComplete();

	public abstract void setFlightGroupNo(long flightGroupNo);

}
