/*
 * Holds the card details of a payment and converts them to and from SOAP through the indexed
 * property scheme it inherits from PaymentMethodData. The SOAP constructor reads each named
 * property when present, and getProperty and getPropertyInfo expose the same six fields at indexes
 * just after the superclass's, so those two methods must list the fields in the same order. The
 * expiry is kept as formatted text: setExpiryDate writes it and getExpiryDate parses it back into
 * a UTC Calendar. validate does not throw; it collects user-facing messages, and the card type
 * decides which number and security-code patterns apply.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import util.StringUtils;

import validation.InputValidator;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditCardData extends PaymentMethodData {

	private String CVV;
	private String CardNumber;
	/**
	 * Starts as Unknown rather than null, so toString and validate have a type to print before any
	 * is set.
	 */
	private Enums.PaymentType CardType = Enums.PaymentType.Unknown;
	/**
	 * Stored as wire text, in the yyyy-MM-dd'T'HH:mm:ss form when written by setExpiryDate, and
	 * sent unchanged; getExpiryDate parses it again on every call.
	 */
	private String ExpiryDate;
	private Boolean KeepTheCard = false;
	private String NameOnCard;

	@Override
	public void setPaymentType(Enums.PaymentType paymentType) {
		// A type outside the card set throws instead of being ignored, so a card object cannot
		// silently keep a non-card payment type.
		if (Enums.PaymentType.CREDIT_AND_DEBIT_CARDS.contains(paymentType)) {
			this.CardType = paymentType;
			return;
		}
		throw new InvalidParameterException(
				String.format("Cannot set payment type %s for %s", paymentType, getClass().toString()));
	}

	@Override
	public Enums.PaymentType getPaymentType() {
		return CardType;
	}

	public String getCVV() {
		return CVV;
	}


	public String getCardNumber() {
		return CardNumber;
	}


	public String getExpiryDateAsString() {
		return ExpiryDate;
	}


	public Boolean getKeepTheCard() {
		return KeepTheCard;
	}


	public String getNameOnCard() {
		return NameOnCard;
	}


	public void setCVV(String CVV) {
		this.CVV = CVV;
	}


	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public void setKeepTheCard(Boolean keepTheCard) {
		KeepTheCard = keepTheCard;
	}

	public void setNameOnCard(String nameOnCard) {
		NameOnCard = nameOnCard;
	}


	public CreditCardData() {

	}


	/**
	 * Returns a new Calendar on each call, so validate can add a month to it without changing the
	 * stored text; null or empty text gives null.
	 */
	public Calendar getExpiryDate() {
		if (StringUtils.isNullOrEmpty(ExpiryDate)) {
			return null;
		}

		Calendar expiryDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
		expiryDate.setTime(StringUtils.parseDate(ExpiryDate));
		return expiryDate;
	}

	/**
	 * Set the expiry date for the credit card, which is formatted as yyyy-MM-dd'T'HH:mm:ss
	 *
	 * @param month In the range from 0 to 11
	 * @param year  The year as an 4 digit int
	 */
	public void setExpiryDate(int month, int year) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
		StringUtils.clearTime(cal);
		// The day is pinned to 1 before the month is set, so a current day such as the 31st cannot
		// roll a short month forward. Example: month 0 and year 2027 give the first of January
		// 2027 in UTC.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		ExpiryDate = StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", cal.getTime());
	}


	@Override
	public List<String> validate() {
		List<String> problems = new ArrayList<>();

		if (CardNumber == null) {
			problems.add("Please enter your credit card number");
		} else {
			// Index 0 of the returned pair is the number pattern and index 1 is the security-code
			// pattern; a null number pattern skips both checks.
			final Pattern[] patterns = au.com.lannelio.easywsdl.bookingservicev4.CreditCardData.getCardNumberCVVPattern(CardType);
			Pattern cardNumberPattern = patterns[0];
			Pattern cardCVVPattern = patterns[1];
			if (cardNumberPattern != null) {
				final Matcher matcher = cardNumberPattern.matcher(CardNumber);
				// The number must match the type's pattern and also pass isValidCardNumber; either
				// failure adds the same single message.
				if (!matcher.matches() || !InputValidator.isValidCardNumber(CardNumber)) {
					problems.add(String.format("Invalid %s number", CardType.toString()));
				}
				// A missing CVV is reported as invalid rather than with a separate prompt.
				if (CVV == null || !cardCVVPattern.matcher(CVV).matches()) {
					problems.add(String.format("Invalid %s Security Code", CardType.toString()));
				}
			} // else - we don't know what to validate against
		}

		if (getExpiryDate() == null) {
			problems.add("Please enter your card expiry");
		} else {
			// The card is still valid if it expires this month, so add 1 month before checking
			Calendar date = getExpiryDate();
			// Example: an expiry of 2027-03-01 becomes 2027-04-01, so the card passes throughout
			// March and fails once that moment is in the past.
			date.add(Calendar.MONTH, 1);
			if (date.getTime().before(new Date())) {
				problems.add("Credit card is expired");
			}
		}

		// The checks run in order: at least three characters, then at least one space. "Jo Li"
		// passes, while "Jonathan" gets the first-and-last-name message.
		if (!InputValidator.hasMinLength(3, NameOnCard)) {
			problems.add("Please enter the cardholder name");
		} else if (!NameOnCard.contains(" ")) {
			problems.add("Please enter a first and last name");
		}
		return problems;

	}


	@Override
	public String toString() {
		// Shows the human-readable type followed by the full card number; the type part is empty
		// when the type is null.
		return String.format("%s %s", getPaymentType() != null ? getPaymentType().toStringHR() : "", CardNumber);
	}

	public CreditCardData(Object paramSoapSerializationEnvelope, ExtendedSoapSerializationEnvelope input) {
		super(paramSoapSerializationEnvelope, input);

		// With a null envelope every field keeps its default, once the superclass constructor has
		// run.
		if (paramSoapSerializationEnvelope == null) {
			return;
		}
		SoapObject soapObject = (SoapObject) paramSoapSerializationEnvelope;

		if (soapObject.hasProperty("CVV")) {
			Object obj = soapObject.getProperty("CVV");
			// Each block below has the same shape: a SoapPrimitive supplies text, a value already
			// of the field's Java type is taken as it is, and anything else leaves the field at
			// its default.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null)
					CVV = j.toString();
			} else if (obj instanceof String) {
				CVV = (String) obj;
			}
		}
		if (soapObject.hasProperty("CardNumber")) {
			Object obj = soapObject.getProperty("CardNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null)
					CardNumber = j.toString();
			} else if (obj instanceof String) {
				CardNumber = (String) obj;
			}
		}
		if (soapObject.hasProperty("CardType")) {
			Object obj = soapObject.getProperty("CardType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null)
					CardType = Enums.PaymentType.fromString(j.toString());
			} else if (obj instanceof Enums.PaymentType) {
				CardType = (Enums.PaymentType) obj;
			}
		}
		if (soapObject.hasProperty("ExpiryDate")) {
			Object obj = soapObject.getProperty("ExpiryDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null)
					ExpiryDate = j.toString();
			} else if (obj instanceof String) {
				ExpiryDate = (String) obj;
			}
		}
		if (soapObject.hasProperty("KeepTheCard")) {
			Object obj = soapObject.getProperty("KeepTheCard");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// new Boolean(String) is true only for "true" in any letter case, so "1" or "yes"
				// give false.
				if (j.toString() != null)
					KeepTheCard = new Boolean(j.toString());
			} else if (obj instanceof Boolean) {
				KeepTheCard = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("NameOnCard")) {
			Object obj = soapObject.getProperty("NameOnCard");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null)
					NameOnCard = j.toString();
			} else if (obj instanceof String) {
				NameOnCard = (String) obj;
			}
		}
	}

	@Override
	public int getPropertyCount() {
		// The six own properties take indexes from the superclass count up to that count plus 5.
		return super.getPropertyCount() + 6;
	}

	@Override
	public Object getProperty(int propIndex) {
		int numSuperProps = super.getPropertyCount();
		if (propIndex == 0 + numSuperProps) {
			// NullSkip leaves an absent value out of the request. CardNumber alone uses
			// NullNilElement, so a missing number is still sent, as a nil element.
			return this.CVV != null ? this.CVV : SoapPrimitive.NullSkip;
		}
		if (propIndex == 1 + numSuperProps) {
			return this.CardNumber != null ? this.CardNumber : SoapPrimitive.NullNilElement;
		}
		if (propIndex == 2 + numSuperProps) {
			// The enum travels as its toString text, which matches the STRING_CLASS type that
			// getPropertyInfo declares for it.
			return this.CardType != null ? this.CardType.toString() : SoapPrimitive.NullSkip;
		}
		if (propIndex == 3 + numSuperProps) {
			return this.ExpiryDate != null ? this.ExpiryDate : SoapPrimitive.NullSkip;
		}
		if (propIndex == 4 + numSuperProps) {
			return this.KeepTheCard != null ? this.KeepTheCard : SoapPrimitive.NullSkip;
		}
		if (propIndex == 5 + numSuperProps) {
			return this.NameOnCard != null ? this.NameOnCard : SoapPrimitive.NullSkip;
		}
		// Indexes below the superclass count are answered by the superclass.
		return super.getProperty(propIndex);
	}

	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}

	@Override
	public void getPropertyInfo(int propIndex, Hashtable paramHashtable,
								PropertyInfo propInfo) {
		int numSuperProps = super.getPropertyCount();
		if (propIndex == 0 + numSuperProps) {
			propInfo.type = PropertyInfo.STRING_CLASS;
			propInfo.name = "CVV";
			propInfo.namespace = "urn:travel.example";
		}
		if (propIndex == 1 + numSuperProps) {
			propInfo.type = PropertyInfo.STRING_CLASS;
			propInfo.name = "CardNumber";
			propInfo.namespace = "urn:travel.example";
		}
		if (propIndex == 2 + numSuperProps) {
			propInfo.type = PropertyInfo.STRING_CLASS;
			propInfo.name = "CardType";
			propInfo.namespace = "urn:travel.example";
		}
		if (propIndex == 3 + numSuperProps) {
			propInfo.type = PropertyInfo.STRING_CLASS;
			propInfo.name = "ExpiryDate";
			propInfo.namespace = "urn:travel.example";
		}
		if (propIndex == 4 + numSuperProps) {
			propInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propInfo.name = "KeepTheCard";
			propInfo.namespace = "urn:travel.example";
		}
		if (propIndex == 5 + numSuperProps) {
			propInfo.type = PropertyInfo.STRING_CLASS;
			propInfo.name = "NameOnCard";
			propInfo.namespace = "urn:travel.example";
		}
		// This call is made for every index, after the checks above; the superclass fills in the
		// lower indexes.
		super.getPropertyInfo(propIndex, paramHashtable, propInfo);
	}
}
