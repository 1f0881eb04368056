/*
 * Holds a postal address exchanged with the booking service and checks it before use. The
 * constructor fills the six string fields from a received SOAP element, matching each by name.
 * getProperty and getPropertyInfo expose the same fields at fixed indices 0 to 5 for writing, and
 * getPropertyCount must agree with that count. validate turns missing fields into messages, and
 * clone gives a shallow copy.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import util.StringUtils;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unused", "UnnecessaryBoxing", "ConstantConditions"})
public class AddressData extends AbsAttributeContainer implements java.io.Serializable, Cloneable
{

		@Deprecated
		public String City;

		public String CountryCode;

		public String PostCode;

		public String StateCode;

		public String Street;

		public String Suburb;

		@Override
		public Object getProperty(final int i)
		{
			// i2 rises by one per field, so City is index 0 and Suburb index 5; an index of 6 or
			// more returns null.
			int i2 = 0;
			if (i == 0 + i2)
			{
				// City, PostCode, StateCode and Suburb are left out when null (NullSkip), while
				// CountryCode and Street are written as nil elements (NullNilElement).
				return City == null ? SoapPrimitive.NullSkip : City;
			}
			i2++;
			if (i == 0 + i2)
			{
				return CountryCode == null ? SoapPrimitive.NullNilElement : CountryCode;
			}
			i2++;
			if (i == 0 + i2)
			{
				return PostCode == null ? SoapPrimitive.NullSkip : PostCode;
			}
			i2++;
			if (i == 0 + i2)
			{
				return StateCode == null ? SoapPrimitive.NullSkip : StateCode;
			}
			i2++;
			if (i == 0 + i2)
			{
				return Street == null ? SoapPrimitive.NullNilElement : Street;
			}
			i2++;
			if (i == 0 + i2)
			{
				return Suburb == null ? SoapPrimitive.NullSkip : Suburb;
			}
			return null;
		}

		@Override
		public int getPropertyCount()
		{
			// Must equal the number of index branches in getProperty and getPropertyInfo.
			return 6;
		}

		@Override
		public void setProperty(final int i, final Object o)
		{
		}

		@Override
		public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo propertyInfo)
		{
			// Sets the name and namespace written for the value that getProperty returns at the
			// same index, with every field typed as a string. An index outside 0 to 5 leaves
			// propertyInfo untouched.
			int i2 = 0;
			if (i == 0 + i2)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "City";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "CountryCode";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "PostCode";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "StateCode";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "Street";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "Suburb";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
		}

		public AddressData()
		{
		}

		// Builds the problem list in a fixed order: country, then state and postcode for AU only,
		// then street and suburb. An empty list means the address passed. Example: CountryCode
		// "AU", StateCode empty, PostCode "2000", Street "1 Main", Suburb null gives ["State is
		// required", "Suburb is required"].
		public List<String> validate()
		{
			List<String> errors = new ArrayList<String>();
			if (StringUtils.isEmpty(this.CountryCode))
			{
				errors.add("Country is required");
			}
			// The comparison is exact and case-sensitive, so "au" or a null country skips the
			// state and postcode checks.
			if ("AU".equals(this.CountryCode))
			{
				if (StringUtils.isEmpty(this.StateCode))
				{
					errors.add("State is required");
				}
				if (StringUtils.isEmpty(this.PostCode))
				{
					errors.add("PostCode is required");
				}
			}
			// Street and Suburb are required whatever the country.
			if (StringUtils.isEmpty((this.Street)))
			{
				errors.add("Street is required");
			}
			if (StringUtils.isEmpty(this.Suburb))
			{
				errors.add("Suburb is required");
			}
			return errors;
		}

		// Each field is set only when its value is an SoapPrimitive of that exact class with non-null text,
		// or already a String. Otherwise the field stays null.
		public AddressData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			// A null root leaves every field null, as the no-argument constructor does.
			if (root == null)
			{
				return;
			}
			// A root that is not an SoapObject throws ClassCastException here.
			SoapObject soapObject = (SoapObject) (AttributeContainer) root;
			// A property absent from the element leaves its field untouched.
			if (soapObject.hasProperty("City"))
			{
				Object obj = soapObject.getProperty("City");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.City = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.City = (String) obj;
			}
			if (soapObject.hasProperty("CountryCode"))
			{
				Object obj = soapObject.getProperty("CountryCode");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.CountryCode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.CountryCode = (String) obj;
			}
			if (soapObject.hasProperty("PostCode"))
			{
				Object obj = soapObject.getProperty("PostCode");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.PostCode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.PostCode = (String) obj;
			}
			if (soapObject.hasProperty("StateCode"))
			{
				Object obj = soapObject.getProperty("StateCode");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.StateCode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.StateCode = (String) obj;
			}
			if (soapObject.hasProperty("Street"))
			{
				Object obj = soapObject.getProperty("Street");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.Street = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.Street = (String) obj;
			}
			if (soapObject.hasProperty("Suburb"))
			{
				Object obj = soapObject.getProperty("Suburb");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.Suburb = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.Suburb = (String) obj;
			}
		}

		@Override
		public AddressData clone()
		{
			try
			{
				// super.clone copies fields shallowly. The String fields shared by both objects
				// are immutable, so reassigning a field on the copy does not change the original.
				return (AddressData) super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				// The checked exception is rethrown unchecked so that clone need not declare it.
				throw new RuntimeException(e);
			}
		}

	}
