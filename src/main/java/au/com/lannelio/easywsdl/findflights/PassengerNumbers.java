/*
 * Holds adult, child and infant counts and moves them between forms: ksoap2 property access by
 * index, a constructor that reads a SoapObject, Android Parcel writing and reading through
 * ParcelReflector, and Java serialization. enumerate expands the counts into one PassengerType per
 * passenger. hashCode and equals compare those arrays, so instances with the same counts are
 * equal. toShortString and toString turn the counts into display text, taking string resources
 * from the Context that AppContext supplies.
 */
package au.com.lannelio.easywsdl.findflights;

import util.ParcelReflector;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PassengerNumbers extends AbsAttributeContainer implements Parcelable, java.io.Serializable 
{	
	/**
	 * totalPassengers sums these public counts. All three start at 0: this explicit initializer
	 * gives the same value the int default gives the other two.
	 */
	public int NumAdults = 0;
	public int NumChildren;
	public int NumInfants;
	
	public PassengerNumbers()
	{
				
	}
	
	/**
	 * Sizes the array by the total, then fills it with adults, then children, then infants, each
	 * loop running until i reaches the running sum. Example: 2 adults, 1 child and 1 infant give
	 * [Adult, Adult, Child, Infant]. A negative total makes the allocation throw
	 * NegativeArraySizeException.
	 */
	public Enums.PassengerType[] enumerate()
	{
		Enums.PassengerType[] list = new Enums.PassengerType[this.totalPassengers()];
		int i=0;
		while(i < NumAdults)
			list[i++] = Enums.PassengerType.Adult;
		while(i < NumAdults + NumChildren)
			list[i++] = Enums.PassengerType.Child;
		while(i < NumAdults + NumChildren + NumInfants)
			list[i++] = Enums.PassengerType.Infant;
		
		return list;
		
	}
	
	@Override
	public Object getProperty(int propertyIndex) 
	{
		// Indexes 0 to 2 follow the order NumAdults, NumChildren, NumInfants that getPropertyInfo
		// also uses. Each int is autoboxed to Integer, and any other index returns null.
		if(propertyIndex==0)
			return NumAdults;
		if(propertyIndex==1)
			return NumChildren;
		if(propertyIndex==2)
			return NumInfants;
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		return 3;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties,
			PropertyInfo info) {
		
		// Only indexes 0 to 2 fill info, each as an Integer named after its field in the data
		// namespace. Any other index leaves info as passed in.
		if(propertyIndex==0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumAdults";
			info.namespace = "urn:lannelio.com.au/data";
			
		}
		if(propertyIndex==1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumChildren";
			info.namespace = "urn:lannelio.com.au/data";
			
		}
		if(propertyIndex==2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumInfants";
			info.namespace = "urn:lannelio.com.au/data";
			
		}
		
	}

	/**
	 * Values passed here are dropped, so the counts change only through the SOAP constructor, a
	 * Parcel or direct assignment.
	 */
	@Override
	public void setProperty(int index,Object value) {
	}
	
	/**
	 * An empty booking returns "-". When every passenger is an adult, the count is followed by the
	 * singular or plural adult resource, so 1 adult gives "1 " plus pax_adult. Any mix falls back
	 * to the total, so 2 adults and 1 infant give "3 Passengers".
	 */
	@SuppressLint("DefaultLocale")
	public String toShortString()
	{		
		if(this.totalPassengers()==0)
			return "-";
		
		Context context = AppContext.getContext();
		
		if(NumAdults==totalPassengers())
			return String.format("%d %s", NumAdults, context.getString(NumAdults==1? R.string.pax_adult : R.string.pax_adults));
		else
			return String.format("%d Passenger%s", totalPassengers(), totalPassengers() == 1 ? "" : "s");
	}

	/**
	 * In an English locale the labels are built inline with English plurals; otherwise the
	 * singular or plural string resource is chosen for each count. Zero counts add no part, so 2
	 * adults and 1 child yield the parts "2 adults" and "1 child", which go to StringUtils.join
	 * with ", ". With no parts the result is "-".
	 */
	@SuppressLint("DefaultLocale")
	public String toString()
	{		
		ArrayList<String> strings = new ArrayList<>();
		if (AppContext.isEnglishLocale()) {
			if (NumAdults > 0) strings.add(String.format("%d adult%s", NumAdults, NumAdults == 1 ? "" : "s"));
			if (NumChildren > 0) strings.add(String.format("%d %s", NumChildren, NumChildren == 1 ? "child" : "children"));
			if (NumInfants > 0) strings.add(String.format("%d infant%s", NumInfants, NumInfants == 1 ? "" : "s"));
		} else {
			Context context = AppContext.getContext();
			if (NumAdults > 0) strings.add(String.format("%d %s", NumAdults, context.getString(NumAdults == 1 ? R.string.pax_adult : R.string.pax_adults)));
			if (NumChildren > 0) strings.add(String.format("%d %s", NumChildren, context.getString(NumChildren == 1 ? R.string.pax_child : R.string.pax_children)));
			if (NumInfants > 0) strings.add(String.format("%d %s", NumInfants, context.getString(NumInfants == 1 ? R.string.pax_infant : R.string.pax_infants)));
		}

		return strings.size() == 0 ? "-" : StringUtils.join(", ", strings, false);
	}
	
	
	public int totalPassengers()
	{
		return NumAdults + NumChildren + NumInfants;
	}
	
	/**
	 * Builds the copy with the no-argument constructor and copies the three counts, so the copy
	 * equals this instance under equals.
	 */
	@Override
	public PassengerNumbers clone()
	{
		PassengerNumbers newPax = new PassengerNumbers();
		newPax.NumAdults = this.NumAdults;
		newPax.NumChildren = this.NumChildren;
		newPax.NumInfants = this.NumInfants;
		return newPax;
	}
	
	/**
	 * A null soapObject or a missing property leaves that count at zero. Each count arrives either
	 * as an SoapPrimitive, parsed from its text, or as an Integer. Text that is not a whole number throws
	 * NumberFormatException. The class test is exact, so a subclass of SoapPrimitive is not parsed.
	 */
	public PassengerNumbers(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		
		if(soapObject == null)
			return;
		// A non-null argument that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject ks = (SoapObject) soapObject;
		if(ks.hasProperty("NumAdults")){
			Object j = ks.getProperty("NumAdults");
			if(j!=null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null){
					this.NumAdults = Integer.parseInt(j2.toString());
				}
			}else if (j!=null && j instanceof Integer ){
				this.NumAdults =(Integer) j;
			}
		}
		if(ks.hasProperty("NumChildren")){
			Object j = ks.getProperty("NumChildren");
			if(j!=null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null){
					this.NumChildren = Integer.parseInt(j2.toString());
				}
			}else if (j!=null && j instanceof Integer ){
				this.NumChildren =(Integer) j;
			}
		}
		if(ks.hasProperty("NumInfants")){
			Object j = ks.getProperty("NumInfants");
			if(j!=null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null){
					this.NumInfants = Integer.parseInt(j2.toString());
				}
			}else if (j!=null && j instanceof Integer ){
				this.NumInfants =(Integer) j;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Writing and reading both pass PassengerNumbers.class to ParcelReflector, which keeps the
		// two sides paired. describeContents reports 0.
		ParcelReflector.writeFields(PassengerNumbers.class, this, dest);
		
	}
	public static final Parcelable.Creator<PassengerNumbers> CREATOR = new Parcelable.Creator<PassengerNumbers>() 
	{
	    public PassengerNumbers createFromParcel(Parcel in) {
	        return new PassengerNumbers(in);
	    }
	    public PassengerNumbers[] newArray(int size) {
	        return new PassengerNumbers[size];
	    }
	};
	/**
	 * CREATOR calls this constructor. The counts keep their defaults until readFromParcel fills
	 * them from the Parcel.
	 */
	public PassengerNumbers(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{		
		ParcelReflector.readFields(PassengerNumbers.class, this, in);
		
	}
	
	/**
	 * Hashing the enumerated array keeps hashCode consistent with equals, because both depend only
	 * on the type sequence. For example, 1 adult and 2 children hash [Adult, Child, Child].
	 */
	@Override
	public int hashCode()
	{
		return Arrays.hashCode(this.enumerate());
	}
	
	@Override
	public boolean equals(Object o)
	{
		// Null or any object that is not a PassengerNumbers fails this test, so equals returns
		// false for it.
		if(o instanceof PassengerNumbers)
			return Arrays.equals(this.enumerate(), ((PassengerNumbers)o).enumerate());
		else
			return false;
		
		
	}
	
}
