/*
 * Holds one journey's flight groups and travel date. Equality and hashing depend only on
 * flightGroups, so journeys differing just in dateOfTravel compare equal and hash alike.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Journey implements Serializable {
  
  private java.util.ArrayList<FareFirstFlightGroup> flightGroups = null;
  private java.util.Date dateOfTravel = null;
  
  @Override
  public boolean equals(Object o) {
    // The instanceof test lets a subclass instance equal a Journey when the flight group lists
    // match.
    if (o instanceof Journey) {
      return ObjectUtils.equal(this.flightGroups, ((Journey)o).flightGroups);
    } else {
      return false;
    }
  } 
  
  public java.util.Date getDateOfTravel() {
    return dateOfTravel;
  }

  public java.util.ArrayList<FareFirstFlightGroup> getFlightGroups() {
    return flightGroups;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (this.flightGroups == null ? 0 : this.flightGroups.hashCode());
    return result;
  }

  public void setFlightGroups(ArrayList<FareFirstFlightGroup> flightGroups) {
    this.flightGroups = flightGroups;
  }

}
