/*
 * Extends the payment-method contract with five FlyBuys fields placed after the base class's
 * properties, and adds checks on those fields before sending. Each index method works out its
 * range from super.getPropertyCount(), so the FlyBuys indices move along if the base gains
 * properties, and lower indices go to the base. The SoapObject constructor lets the base parse its
 * own elements first, then reads the five FlyBuys elements by name. validate() stands apart from
 * serialization: it returns a list of messages instead of throwing.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import validation.InputValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlyBuysPaymentData extends PaymentMethodData
{
	public String CardNumber;
	public Date DateOfBirth;
	/**
	 * Starts as false, so it is sent as false rather than as NullSkip unless it is set to null.
	 */
	public Boolean KeepTheCard = false;
	public String Postcode;
	public Boolean WishToStoreCard;

	/**
	 * A six-character prefix. The no-argument constructor puts it into CardNumber, so a form only
	 * has to add the remaining ten characters to reach the length of 16 that validate checks.
	 */
	public static final String DEFAULT_FLYBUYS_PREFIX = "600894";

	public FlyBuysPaymentData()
	{
		CardNumber = DEFAULT_FLYBUYS_PREFIX;
	}

	@Override
	public Object getProperty(int propertyIndex)
	{
		// With a base count of 3, CardNumber is index 3 and WishToStoreCard is index 7. Lower
		// indices fall through to the base class. Null strings are sent as SoapPrimitive.NullNilElement and
		// null Booleans as SoapPrimitive.NullSkip.
		int __count = super.getPropertyCount();
		if (propertyIndex == __count + 0)
			return this.CardNumber != null ? this.CardNumber
					: SoapPrimitive.NullNilElement;
		// DateOfBirth is returned as it is, with no NullSkip substitute, so an unset date yields
		// null at this index.
		if (propertyIndex == __count + 1)
			return this.DateOfBirth;
		if (propertyIndex == __count + 2)
			return this.KeepTheCard != null ? this.KeepTheCard
					: SoapPrimitive.NullSkip;
		if (propertyIndex == __count + 3)
			return this.Postcode != null ? this.Postcode
					: SoapPrimitive.NullNilElement;
		if (propertyIndex == __count + 4)
			return this.WishToStoreCard != null ? this.WishToStoreCard
					: SoapPrimitive.NullSkip;
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{
		// The five FlyBuys properties take indices super.getPropertyCount() to
		// super.getPropertyCount() + 4, in the same order in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 5;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties,
			PropertyInfo info)
	{
		int __count = super.getPropertyCount();
		if (propertyIndex == __count + 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardNumber";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == __count + 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DateOfBirth";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == __count + 2)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "KeepTheCard";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == __count + 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Postcode";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == __count + 4)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "WishToStoreCard";
			info.namespace = "urn:lannelio.com.au";
		}
		// Runs for every index, including the five filled above, and after this method's own
		// branches.
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	@Override
	public void setInnerText(String s)
	{
	}

	@Override
	public String getInnerText()
	{
		return null;
	}

	public FlyBuysPaymentData(Object soapObject,
			ExtendedSoapSerializationEnvelope __envelope)
	{
		// The base constructor parses the same input first and also receives null, so the early
		// return below only skips the FlyBuys elements.
		super(soapObject, __envelope);
		if (soapObject == null)
			return;
		SoapObject obj = (SoapObject) soapObject;

		// The five elements use the same pattern: skipped when missing or null, converted from a
		// plain SoapPrimitive's text, or taken as is when already of the field's type. A non-null
		// CardNumber element replaces the prefix put in by the no-argument constructor.
		if (obj.hasProperty("CardNumber"))
		{
			Object j1 = obj.getProperty("CardNumber");
			if (j1 != null)
			{
				if (j1.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j2 = (SoapPrimitive) j1;
					if (j2.toString() != null)
					{
						this.CardNumber = j2.toString();
					}
				} else if (j1 instanceof String)
				{
					this.CardNumber = (String) j1;
				}
			}
		}
		if (obj.hasProperty("DateOfBirth"))
		{
			Object j3 = obj.getProperty("DateOfBirth");
			if (j3 != null)
			{
				if (j3.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j4 = (SoapPrimitive) j3;
					if (j4.toString() != null)
					{
						// Text dates are converted by Helper.ConvertFromWebService; a value
						// already decoded as a Date is kept as it is.
						this.DateOfBirth = Helper.ConvertFromWebService(j4
								.toString());
					}
				} else if (j3 instanceof Date)
				{
					this.DateOfBirth = (Date) j3;
				}
			}
		}
		if (obj.hasProperty("KeepTheCard"))
		{
			Object j5 = obj.getProperty("KeepTheCard");
			if (j5 != null)
			{
				if (j5.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j6 = (SoapPrimitive) j5;
					if (j6.toString() != null)
					{
						// Only the text "true", in any letter case, gives true; any other text
						// gives false, and the same holds for WishToStoreCard below.
						this.KeepTheCard = new Boolean(j6.toString());
					}
				} else if (j5 instanceof Boolean)
				{
					this.KeepTheCard = (Boolean) j5;
				}
			}
		}
		if (obj.hasProperty("Postcode"))
		{
			Object j7 = obj.getProperty("Postcode");
			if (j7 != null)
			{
				if (j7.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j8 = (SoapPrimitive) j7;
					if (j8.toString() != null)
					{
						this.Postcode = j8.toString();
					}
				} else if (j7 instanceof String)
				{
					this.Postcode = (String) j7;
				}
			}
		}
		if (obj.hasProperty("WishToStoreCard"))
		{
			Object j9 = obj.getProperty("WishToStoreCard");
			if (j9 != null)
			{
				if (j9.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j10 = (SoapPrimitive) j9;
					if (j10.toString() != null)
					{
						this.WishToStoreCard = new Boolean(j10.toString());
					}
				} else if (j9 instanceof Boolean)
				{
					this.WishToStoreCard = (Boolean) j9;
				}
			}
		}
	}

	/**
	 * Each failed check adds one message, so the list holds zero to three entries, and an empty
	 * list means every check passed.
	 */
	@Override
	public List<String> validate()
	{
		// check details input
		ArrayList<String> lstError = new ArrayList<String>();

		// The lower and upper bounds are both 16.
		if (!InputValidator.isValidLength(16, 16, CardNumber))
		{
			lstError.add("Invalid FlyBuys number");
		}
		if (DateOfBirth == null)
		{
			lstError.add("Please enter your date of birth");
		} else if (DateOfBirth.getTime() > System.currentTimeMillis() - 1000l
				* 60 * 60 * 24 * (364 * 16))
		{
			// date of birth must lie at least 16 * 364 days in the past
			lstError.add("Please check your date of birth");
		}
		// The lower and upper bounds are both 4.
		if (!InputValidator.isValidLength(4, 4, Postcode))
		{
			lstError.add("Please enter your postcode");
		}
		return lstError;
	}

	/**
	 * @return the cardNumber
	 */
	public String getCardNumber()
	{
		return CardNumber;
	}

	/**
	 * @param cardNumber
	 *            the cardNumber to set
	 */
	public void setCardNumber(String cardNumber)
	{
		CardNumber = cardNumber;
	}

	/**
	 * @return the dateOfBirth
	 */
	public Date getDateOfBirth()
	{
		return DateOfBirth;
	}

	/**
	 * @param dateOfBirth
	 *            the dateOfBirth to set
	 */
	public void setDateOfBirth(Date dateOfBirth)
	{
		DateOfBirth = dateOfBirth;
	}

	/**
	 * @return the keepTheCard
	 */
	public Boolean getKeepTheCard()
	{
		return KeepTheCard;
	}

	/**
	 * @param keepTheCard
	 *            the keepTheCard to set
	 */
	public void setKeepTheCard(Boolean keepTheCard)
	{
		KeepTheCard = keepTheCard;
	}

	/**
	 * @return the postcode
	 */
	public String getPostcode()
	{
		return Postcode;
	}

	/**
	 * @param postcode
	 *            the postcode to set
	 */
	public void setPostcode(String postcode)
	{
		Postcode = postcode;
	}

	/**
	 * @return the wishToStoreCard
	 */
	public Boolean getWishToStoreCard()
	{
		return WishToStoreCard;
	}

	/**
	 * @param wishToStoreCard
	 *            the wishToStoreCard to set
	 */
	public void setWishToStoreCard(Boolean wishToStoreCard)
	{
		WishToStoreCard = wishToStoreCard;
	}

	/**
	 * Incoming values are ignored; fields are set through the constructor or the setters.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
	}

}
