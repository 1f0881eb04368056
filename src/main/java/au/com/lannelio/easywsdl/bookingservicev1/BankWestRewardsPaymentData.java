/*
 * Holds the BankWestId and BankWestPassword values as a payment method on top of
 * PaymentMethodData. The constructor has the parent read its properties first, then reads these
 * two by name. getProperty and getPropertyInfo place the two after the parent's indices, and
 * getPropertyCount adds two to the parent's count. validate checks both values with
 * InputValidator, and getPaymentType reports the fixed BankWestRewards type.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import validation.InputValidator;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unused", "UnnecessaryBoxing"})
public class BankWestRewardsPaymentData extends PaymentMethodData
	{

		@Override
		public int getPropertyCount()
		{
			return super.getPropertyCount() + 2;
		}

		public String BankWestId;

		public String BankWestPassword;

		@Override
		public Object getProperty(final int i)
		{
			// With N parent properties, BankWestId is index N and BankWestPassword N+1. Both are
			// written as nil elements when null, and other indices go to the parent.
			int i2 = super.getPropertyCount();
			if (i == i2 + 0)
			{
				return BankWestId == null ? SoapPrimitive.NullNilElement : BankWestId;
			}
			i2++;
			if (i == i2 + 0)
			{
				return BankWestPassword == null ? SoapPrimitive.NullNilElement : BankWestPassword;
			}
			return super.getProperty(i);
		}

		@Override
		public void setProperty(final int i, final Object o)
		{
		}

		@Override
		public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo propertyInfo)
		{
			// Same layout as getProperty; both values are described as strings in the service
			// namespace.
			int i2 = super.getPropertyCount();
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "BankWestId";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			i2++;
			if (i == i2 + 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "BankWestPassword";
				propertyInfo.namespace = "urn:lannelio.com.au";
			}
			// The parent is called for every index after these checks, so indices below N get
			// their descriptions there.
			super.getPropertyInfo(i,hashtable,propertyInfo);
		}

		@Override
		public List<String> validate() {
			List<String> errors = new ArrayList<String>();
			if (!InputValidator.isValid(2, this.BankWestId)) {
				errors.add("Please check your bank ID");
			}
			if (!InputValidator.isValid(2, this.BankWestPassword)) {
				errors.add("Please check your bank password");
			}
			return errors;
		}

		@Override
		public Enums.PaymentType getPaymentType()
		{
			// A constant for this class, whatever the field values are.
			return Enums.PaymentType.BankWestRewards;
		}

		public BankWestRewardsPaymentData()
		{
		}

		public BankWestRewardsPaymentData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			// The parent reads its own fields from the same root before the null check here.
			super(root,envelope);
			if (root == null)
			{
				return;
			}
			SoapObject soapObject = (SoapObject) (AttributeContainer) root;
			if (soapObject.hasProperty("BankWestId"))
			{
				Object obj = soapObject.getProperty("BankWestId");
				// Each field is set only from an SoapPrimitive of that exact class with non-null text, or
				// from a String. Otherwise it stays null.
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.BankWestId = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.BankWestId = (String) obj;
			}
			// A missing BankWestPassword property leaves the field as it was.
			if (soapObject.hasProperty("BankWestPassword"))
			{
				Object obj = soapObject.getProperty("BankWestPassword");
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.BankWestPassword = j.toString();

				}
				else if (obj != null && (obj instanceof String))
					this.BankWestPassword = (String) obj;
			}
		}

		// Accessors over the public fields; callers can also read and write those fields directly.
		public String getBankWestId()
		{
			return this.BankWestId;
		}

		public String getBankWestPassword()
		{
			return this.BankWestPassword;
		}

		public void setBankWestId(final String bankWestId)
		{
			this.BankWestId = bankWestId;
		}

		public void setBankWestPassword(final String bankWestPassword)
		{
			this.BankWestPassword = bankWestPassword;
		}

	}
