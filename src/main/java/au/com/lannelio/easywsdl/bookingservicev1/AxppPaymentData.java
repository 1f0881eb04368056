/*
 * Card payment details stacked on the PaymentMethodData fields. The constructor lets the parent
 * read its properties from the root first, then reads the seven card fields by name. getProperty
 * and getPropertyInfo place those seven after the parent's indices and hand any other index to the
 * parent, so getPropertyCount is the parent's count plus seven. Dates go out through
 * Helper.getDateFormat and come in through Helper.ConvertFromWebService.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unused", "UnnecessaryBoxing"})
public class AxppPaymentData extends PaymentMethodData
	{

		@Override
		public int getPropertyCount()
		{
			// The seven extra indices are the fields below in declared order, CVV through
			// Postcode. A new field needs this raised and a branch at the same position in both
			// getProperty and getPropertyInfo.
			return super.getPropertyCount() + 7;
		}

		public String CVV;

		public String CardNumber;

		// Starts as Unknown and keeps that value when the element has no CardType that could be
		// read.
		public Enums.PaymentType CardType = Enums.PaymentType.Unknown;

		public Date DateOfBirth;

		public Date ExpiryDate;

		public String NameOnCard;

		public String Postcode;

		@Override
		public Object getProperty(final int i)
		{
			// Own fields start right after the parent's: if the parent reports N properties, CVV
			// is index N, CardType N+2 and Postcode N+6.
			int i2 = super.getPropertyCount();
			if (i == i2 + 0)
			{
				return CVV == null ? SoapPrimitive.NullSkip : CVV;
			}
			i2++;
			if (i == i2 + 0)
			{
				return CardNumber == null ? SoapPrimitive.NullNilElement : CardNumber;
			}
			i2++;
			if (i == i2 + 0)
			{
				// CardType is sent as its toString text; the constructor turns such text back with
				// fromString.
				return CardType != null ? CardType.toString() : SoapPrimitive.NullSkip;
			}
			i2++;
			if (i == i2 + 0)
			{
				// Unlike the other fields, a null DateOfBirth stays null; a date goes out as text.
				return DateOfBirth != null ? Helper.getDateFormat().format(DateOfBirth) : null;
			}
			i2++;
			if (i == i2 + 0)
			{
				// ExpiryDate uses the same date format but is skipped when null.
				return ExpiryDate == null ? SoapPrimitive.NullSkip : Helper.getDateFormat().format(ExpiryDate);
			}
			i2++;
			if (i == i2 + 0)
			{
				return NameOnCard == null ? SoapPrimitive.NullSkip : NameOnCard;
			}
			i2++;
			if (i == i2 + 0)
			{
				return Postcode == null ? SoapPrimitive.NullNilElement : Postcode;
			}
			// Any index outside N to N+6, including those past the total, is answered by the
			// parent.
			return super.getProperty(i);
		}

		@Override
		public void setProperty(final int i, final Object o)
		{
		}

		@Override
		public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo propertyInfo)
		{
			// Same index layout as getProperty; each card field, including CardType and the two
			// dates, is described as a string.
			int i2 = super.getPropertyCount();
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "CVV";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "CardNumber";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "CardType";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "DateOfBirth";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "ExpiryDate";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "NameOnCard";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "Postcode";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			// The parent is called for every index after these checks, which is how indices below
			// N get their descriptions.
			super.getPropertyInfo(i,hashtable,propertyInfo);
		}

		@Override
		public Enums.PaymentType getPaymentType()
		{
			// A constant for this class that does not depend on the CardType field.
			return Enums.PaymentType.AXPP;
		}

		public AxppPaymentData()
		{
		}

		public AxppPaymentData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			// The parent reads its own fields from the same root before the null check here, so it
			// receives null roots too.
			super(root,envelope);
			if (root == null)
			{
				return;
			}
			SoapObject soapObject = (SoapObject) (AttributeContainer) root;
			// Each string field is set only from an SoapPrimitive of that exact class with non-null text, or
			// from a String. Otherwise the field keeps its default.
			if (soapObject.hasProperty("CVV"))
			{
				Object obj = soapObject.getProperty("CVV");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.CVV = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.CVV = (String) obj;
			}
			if (soapObject.hasProperty("CardNumber"))
			{
				Object obj = soapObject.getProperty("CardNumber");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.CardNumber = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.CardNumber = (String) obj;
			}
			// Text is turned into the enum by fromString; a value that is already a PaymentType is
			// taken as is.
			if (soapObject.hasProperty("CardType"))
			{
				Object obj = soapObject.getProperty("CardType");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.CardType = Enums.PaymentType.fromString(j.toString());

				}
				else if (obj != null && (obj instanceof Enums.PaymentType))
					this.CardType = (Enums.PaymentType) obj;
			}
			// Date text is parsed by Helper.ConvertFromWebService; a Date object is taken as is.
			// ExpiryDate below follows the same rule.
			if (soapObject.hasProperty("DateOfBirth"))
			{
				Object obj = soapObject.getProperty("DateOfBirth");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.DateOfBirth = Helper.ConvertFromWebService(j.toString());

				}
				else if (obj != null && (obj instanceof Date))
					this.DateOfBirth = (Date) obj;
			}
			if (soapObject.hasProperty("ExpiryDate"))
			{
				Object obj = soapObject.getProperty("ExpiryDate");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.ExpiryDate = Helper.ConvertFromWebService(j.toString());

				}
				else if (obj != null && (obj instanceof Date))
					this.ExpiryDate = (Date) obj;
			}
			if (soapObject.hasProperty("NameOnCard"))
			{
				Object obj = soapObject.getProperty("NameOnCard");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.NameOnCard = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.NameOnCard = (String) obj;
			}
			if (soapObject.hasProperty("Postcode"))
			{
				Object obj = soapObject.getProperty("Postcode");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.Postcode = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.Postcode = (String) obj;
			}
		}

	}
