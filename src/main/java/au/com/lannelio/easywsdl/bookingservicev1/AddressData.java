package au.com.lannelio.easywsdl.bookingservicev1;

import util.StringUtils;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import xe.a_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Six fields are sent by index in declaration order: City 0, CountryCode 1, PostCode 2, StateCode
 * 3, Street 4, Suburb 5. getProperty, getPropertyInfo and getPropertyCount must stay in step.
 */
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
			// i2 steps by one per field, so moving a block changes the index that field is sent
			// at.
			int i2 = 0;
			if (i == 0 + i2)
			{
				return City == null ? m_2.p : City;
			}
			i2++;
			if (i == 0 + i2)
			{
				return CountryCode == null ? m_2.v : CountryCode;
			}
			i2++;
			if (i == 0 + i2)
			{
				return PostCode == null ? m_2.p : PostCode;
			}
			i2++;
			if (i == 0 + i2)
			{
				return StateCode == null ? m_2.p : StateCode;
			}
			i2++;
			if (i == 0 + i2)
			{
				return Street == null ? m_2.v : Street;
			}
			i2++;
			if (i == 0 + i2)
			{
				return Suburb == null ? m_2.p : Suburb;
			}
			return null;
		}

		@Override
		public int getPropertyCount()
		{
			// Must equal the number of index blocks in getProperty and getPropertyInfo.
			return 6;
		}

		@Override
		public void setProperty(final int i, final Object o)
		{
		}

		@Override
		public void getPropertyInfo(final int i, final Hashtable hashtable, final k_2 propertyInfo)
		{
			int i2 = 0;
			if (i == 0 + i2)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "City";
				propertyInfo.e = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "CountryCode";
				propertyInfo.e = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "PostCode";
				propertyInfo.e = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "StateCode";
				propertyInfo.e = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "Street";
				propertyInfo.e = "urn:lannelio.com.au";
			}
			i2++;
			if (i == 0 + i2)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "Suburb";
				propertyInfo.e = "urn:lannelio.com.au";
			}
		}

		public AddressData()
		{
		}

		// Returns every problem found, in check order. An empty list means the address passed.
		// City is not checked.
		public List<String> validate()
		{
			List<String> errors = new ArrayList<String>();
			if (StringUtils.isEmpty(this.CountryCode))
			{
				errors.add("Country is required");
			}
			// State and post code are required only for the exact, case-sensitive code "AU". A
			// null CountryCode fails this test, so only the country error is reported.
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

		// Each field is set only when its value is an m_2 of that exact class with non-null text,
		// or already a String. Otherwise the field stays null.
		public AddressData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			if (root == null)
			{
				return;
			}
			// A root that is not an l_2 throws ClassCastException here.
			l_2 soapObject = (l_2) (a_2) root;
			if (soapObject.o("City"))
			{
				Object obj = soapObject.k("City");
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
					if (j.toString() != null)
						this.City = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.City = (String) obj;
			}
			if (soapObject.o("CountryCode"))
			{
				Object obj = soapObject.k("CountryCode");
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
					if (j.toString() != null)
						this.CountryCode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.CountryCode = (String) obj;
			}
			if (soapObject.o("PostCode"))
			{
				Object obj = soapObject.k("PostCode");
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
					if (j.toString() != null)
						this.PostCode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.PostCode = (String) obj;
			}
			if (soapObject.o("StateCode"))
			{
				Object obj = soapObject.k("StateCode");
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
					if (j.toString() != null)
						this.StateCode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.StateCode = (String) obj;
			}
			if (soapObject.o("Street"))
			{
				Object obj = soapObject.k("Street");
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
					if (j.toString() != null)
						this.Street = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.Street = (String) obj;
			}
			if (soapObject.o("Suburb"))
			{
				Object obj = soapObject.k("Suburb");
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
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
				// This is a shallow copy, so the clone holds the same String references. The
				// checked exception is rethrown unchecked.
				return (AddressData) super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new RuntimeException(e);
			}
		}

	}
