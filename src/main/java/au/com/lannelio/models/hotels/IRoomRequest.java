/*
 * Describes one room's guests as an adult count plus one shared list of child and infant ages,
 * edited by index, add and remove, with maximums for guests and child age.
 */
package au.com.lannelio.models.hotels;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Defines basic access methods to retrieve room request members
 */
public interface IRoomRequest extends Serializable, Cloneable, Parcelable {

	public int getAdults();
	
	public int getChildren();
	
	public void setAdults(int adults);
	
	public void setChildOrInfantAge(int index, int age);
	
	public List<Integer> getChildAndInfantAges();
	
	public boolean removeChildOrInfant();
	
	public void addChildOrInfant(int age);
	
	public int getMaxNumChildren();
	
	public int getMaxNumAdults();
	
	public int getMaxChildAge();
	
	public int getMaxGuestPerRoom();
}
