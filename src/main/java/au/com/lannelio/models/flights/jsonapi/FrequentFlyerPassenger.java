/*
 * Plain data holder for one passenger's index, type, title and names, plus memberships pairing a
 * carrier with a number.
 */
package au.com.lannelio.models.flights.jsonapi;

import au.com.lannelio.easywsdl.Enums;

import java.util.List;

public class FrequentFlyerPassenger {
  public int passengerIndex;
  public Enums.PassengerType type;
  public String title;
  public String firstName;
  public String lastName;

  public List<MembershipNumber> numbers;

  public static class MembershipNumber {
    public String carrier;
    public String number;
  }
}
