/*
 * Holds one airline for a filter list: its code and name, a checked flag driven through Checkable,
 * and optional subtext, exposed as a key-value pair and sorted by name.
 */
package au.com.lannelio.models.flights;

import android.widget.Checkable;

import au.com.lannelio.models.IKeyValuePair;

import java.io.Serializable;

public class CarrierFilterItem implements IKeyValuePair, Comparable<CarrierFilterItem>, Checkable, Serializable{
	String carrierCode = null;
	String carrierName = null;
	boolean isChecked = false;

	public CarrierFilterItem(String carrierCode, String carrierName, boolean isChecked){
		this.carrierCode = carrierCode;
		this.carrierName = carrierName;
		this.isChecked = isChecked;
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

	/**
	 * Sorts by carrier name alone, so a null name on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(CarrierFilterItem another) {
		return carrierName.compareTo(another.carrierName);
	}

	/**
	 * Equality needs the same code and the same checked flag, so toggling an item changes its
	 * equality and hash code; name and subtext are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CarrierFilterItem)) return false;

		CarrierFilterItem that = (CarrierFilterItem) o;

		return carrierCode.equals(that.carrierCode)&& isChecked == that.isChecked;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (isChecked ? 1 : 0);
		result = 31 * result + carrierCode.hashCode();
		return result;
	}

    String subText;
    public String getSubText() { return subText; }
    public void setSubText(String subText) { this.subText = subText; }

	public String getKey() {
		return carrierCode;
	}
	public String getValue() {
		return carrierName;
	}
}
