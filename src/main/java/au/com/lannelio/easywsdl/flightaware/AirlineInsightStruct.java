/*
 * Holds one airline insight row (route airports, carriers, flight counts, traffic totals, a
 * percentage and three fares) and exposes it to ksoap2 as 15 indexed properties. getPropertyCount,
 * getProperty and getPropertyInfo share one index order from 0 to 14. A serializer walking indices
 * 0 to count minus 1 therefore gets each value together with its name, type and namespace. The
 * two-argument constructor reads a SoapObject response by element name. setProperty does nothing,
 * so fields otherwise change only when the public fields are assigned directly.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class AirlineInsightStruct extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * The route and carrier strings stay null unless the response supplies them.
	 */
	public String origin;
	public String layover;
	public String destination;
	public String carrier;
	public String opcarrier;

	/**
	 * Counts start at 0 rather than null, so getProperty returns 0 for a count the response did
	 * not carry, and a reader cannot tell it from a real zero.
	 */
	public Integer flights_scheduled = 0;
	public Integer flights_performed = 0;
	public Integer total_passengers = 0;
	public Integer total_seats = 0;
	public Integer total_payload = 0;
	public Integer total_mail = 0;
	public Float percent = 0f;

	/**
	 * Fares are held as the text received and are never parsed into numbers.
	 */
	public String fare_min;
	public String fare_median;
	public String fare_max;

	/**
	 * Leaves every default in place: strings null, counts 0 and percent 0f.
	 */
	public AirlineInsightStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
		// Positions here must match getPropertyInfo. For example, index 5 returns
		// flights_scheduled, and getPropertyInfo(5) describes it as an INTEGER_CLASS named
		// flights_scheduled.
		if (index == 0)
			return origin;
		else if (index == 1)
			return layover;
		else if (index == 2)
			return destination;
		else if (index == 3)
			return carrier;
		else if (index == 4)
			return opcarrier;
		else if (index == 5)
			return flights_scheduled;
		else if (index == 6)
			return flights_performed;
		else if (index == 7)
			return total_passengers;
		else if (index == 8)
			return total_seats;
		else if (index == 9)
			return total_payload;
		else if (index == 10)
			return total_mail;
		else if (index == 11)
			return percent;
		else if (index == 12)
			return fare_min;
		else if (index == 13)
			return fare_median;
		else if (index == 14)
			return fare_max;
		// Any index outside 0 to 14, negatives included, yields null instead of an exception.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at 15, one per branch in getProperty. Adding a field means changing this count,
		// getProperty and getPropertyInfo together, or the indices fall out of step.
		return 15;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		// Fills the caller's PropertyInfo in place and ignores the Hashtable. The tests are
		// separate ifs, but each checks a different index, so at most one runs; an index outside 0
		// to 14 leaves info untouched.
		if(index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "origin";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "layover";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destination";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carrier";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "opcarrier";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "flights_scheduled";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "flights_performed";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "total_passengers";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "total_seats";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 9) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "total_payload";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "total_mail";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 11) {
			// percent is the only field given Float.class. The other numbers use PropertyInfo.INTEGER_CLASS and the
			// strings use PropertyInfo.STRING_CLASS.
			info.type = Float.class;
			info.name = "percent";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fare_min";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fare_median";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 14) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fare_max";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	/**
	 * Discards both arguments, so a caller that assigns properties by index leaves the object
	 * unchanged.
	 */
	@Override
	public void setProperty(int index, Object arg1) {
	}
	/**
	 * Reports no inner text, and setInnerText discards what it is given.
	 */
	public String getInnerText() {
		return null;
	}
	public void setInnerText(String s) {
	}

	/**
	 * Builds the row from a response object. A null response keeps every default; any other value
	 * must be an SoapObject, or the cast throws ClassCastException.
	 */
	public AirlineInsightStruct(Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		// Returning early leaves the object as the no-argument constructor would.
		if (response == null)
			return;
		SoapObject soapObject = (SoapObject) response;
		// Every field below follows the same pattern. It is read only when o accepts its name. An
		// SoapPrimitive value is taken through its string form, a value already of the field's type is used
		// as is, and any other value, null included, keeps the default.
		if(soapObject.hasProperty("origin"))
		{
			Object obj = soapObject.getProperty("origin");
			// The class must equal SoapPrimitive exactly. A subclass skips this branch and, not
			// being a String, leaves the field unchanged.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					origin = j.toString();
			}
			else if (obj != null && obj instanceof String){
				origin = (String)obj;
			}
		}
		if(soapObject.hasProperty("layover"))
		{
			Object obj = soapObject.getProperty("layover");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					layover = j.toString();
			}
			else if (obj != null && obj instanceof String){
				layover = (String)obj;
			}
		}
		if(soapObject.hasProperty("destination"))
		{
			Object obj = soapObject.getProperty("destination");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					destination = j.toString();
			}
			else if (obj != null && obj instanceof String){
				destination = (String)obj;
			}
		}
		if(soapObject.hasProperty("carrier"))
		{
			Object obj = soapObject.getProperty("carrier");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					carrier = j.toString();
			}
			else if (obj != null && obj instanceof String){
				carrier = (String)obj;
			}
		}
		if(soapObject.hasProperty("opcarrier"))
		{
			Object obj = soapObject.getProperty("opcarrier");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					opcarrier = j.toString();
			}
			else if (obj != null && obj instanceof String){
				opcarrier = (String)obj;
			}
		}
		if(soapObject.hasProperty("flights_scheduled"))
		{
			Object obj = soapObject.getProperty("flights_scheduled");
			// Integer.parseInt reads the primitive's text: "42" gives 42. Empty text or a decimal
			// such as "4.5" throws NumberFormatException out of the constructor, so no object is
			// built. The same holds for each count below.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					flights_scheduled = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				// Only an Integer is taken here; a Long or other number type leaves the count at
				// 0.
				flights_scheduled = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("flights_performed"))
		{
			Object obj = soapObject.getProperty("flights_performed");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					flights_performed = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				flights_performed = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("total_passengers"))
		{
			Object obj = soapObject.getProperty("total_passengers");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					total_passengers = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				total_passengers = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("total_seats"))
		{
			Object obj = soapObject.getProperty("total_seats");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					total_seats = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				total_seats = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("total_payload"))
		{
			Object obj = soapObject.getProperty("total_payload");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					total_payload = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				total_payload = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("total_mail"))
		{
			Object obj = soapObject.getProperty("total_mail");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					total_mail = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				total_mail = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("percent"))
		{
			Object obj = soapObject.getProperty("percent");
			// Float.valueOf turns text such as "12.5" into 12.5f and throws NumberFormatException
			// on text it cannot read. A Double value falls past both branches, and percent stays
			// 0f.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					percent = Float.valueOf(j.toString());
			}
			else if (obj != null && obj instanceof Float){
				percent = (Float)obj;
			}
		}
		// The three fare fields take the primitive's text unchanged, so a fare such as "199.00"
		// keeps its trailing zeros.
		if(soapObject.hasProperty("fare_min"))
		{
			Object obj = soapObject.getProperty("fare_min");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					fare_min = j.toString();
			}
			else if (obj != null && obj instanceof String){
				fare_min = (String)obj;
			}
		}
		if(soapObject.hasProperty("fare_median"))
		{
			Object obj = soapObject.getProperty("fare_median");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					fare_median = j.toString();
			}
			else if (obj != null && obj instanceof String){
				fare_median = (String)obj;
			}
		}
		if(soapObject.hasProperty("fare_max"))
		{
			Object obj = soapObject.getProperty("fare_max");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					fare_max = j.toString();
			}
			else if (obj != null && obj instanceof String){
				fare_max = (String)obj;
			}
		}
	}

}
