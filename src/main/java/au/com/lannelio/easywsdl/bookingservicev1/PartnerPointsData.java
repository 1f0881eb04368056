/*
 * Maps a partner points record between its four fields and a ksoap2 SOAP element. When writing,
 * the serializer asks getPropertyCount how many children there are, then calls getProperty and
 * getPropertyInfo with the same index, so all three must agree on the order BonusPoints,
 * CardNumber, PartnerCode, TotalEligiblePoints. When reading, the SoapObject constructor looks up
 * each child by name, so the order of children in the response does not matter. Both decimal
 * fields travel as text.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerPointsData extends AbsAttributeContainer implements Serializable
{
	/**
	 * Decimal fields are sent with BigDecimal.toString, so a value built from "12.50" goes out as
	 * "12.50" and keeps its scale.
	 */
	public BigDecimal BonusPoints;
	public String CardNumber;
	public String PartnerCode;
	public BigDecimal TotalEligiblePoints;

	@Override
	public Object getProperty(int propertyIndex)
	{

		int count = 0;

		// Each test compares with count and then increments it, so index 0 is BonusPoints, 1
		// CardNumber, 2 PartnerCode and 3 TotalEligiblePoints; a null field yields NullSkip so the
		// element is left out rather than written empty.
		if(propertyIndex == count++){
			return this.BonusPoints != null ? this.BonusPoints.toString() : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.CardNumber != null ? this.CardNumber : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.PartnerCode != null ? this.PartnerCode : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.TotalEligiblePoints != null ? this.TotalEligiblePoints.toString() : SoapPrimitive.NullSkip;
		}


		// Reached for any index outside 0 to 3.
		return null;
	}

	@Override
	public int getPropertyCount()
	{

		// Must equal the number of index branches in getProperty and getPropertyInfo.
		return 4;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{

		int count = 0;

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BonusPoints";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardNumber";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PartnerCode";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TotalEligiblePoints";
			info.namespace = "urn:lannelio.com.au";
		}

	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{


	}

	public PartnerPointsData()
	{
	}

	/**
	 * A null source leaves every field null. Missing children are skipped. A child that is a
	 * SoapPrimitive is converted from its text, and one already of the field's type is taken as
	 * is. Anything else leaves the field null.
	 */
	public PartnerPointsData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

		if(soapObject == null)
		{
			return;
		}
		SoapObject soap = (SoapObject)soapObject;
		if(soap.hasProperty("BonusPoints"))
		{
			Object obj = soap.getProperty("BonusPoints");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					// Text that is not a decimal number, such as "abc", makes the BigDecimal
					// constructor throw NumberFormatException, which aborts construction.
					this.BonusPoints = new BigDecimal(j.toString());
				}
			}
			else if (obj!= null && obj instanceof BigDecimal){
				this.BonusPoints = (BigDecimal)obj;
			}
		}
		if(soap.hasProperty("CardNumber"))
		{
			Object obj = soap.getProperty("CardNumber");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.CardNumber = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.CardNumber = (String)obj;
			}
		}
		if(soap.hasProperty("PartnerCode"))
		{
			Object obj = soap.getProperty("PartnerCode");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.PartnerCode = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.PartnerCode = (String)obj;
			}
		}
		if(soap.hasProperty("TotalEligiblePoints"))
		{
			Object obj = soap.getProperty("TotalEligiblePoints");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.TotalEligiblePoints = new BigDecimal(j.toString());
				}
			}
			else if (obj!= null && obj instanceof BigDecimal){
				this.TotalEligiblePoints = (BigDecimal)obj;
			}
		}
	}

}
