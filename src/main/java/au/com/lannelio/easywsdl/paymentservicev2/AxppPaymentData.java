/*
 * Holds the card fields of an AXPP payment and maps them to and from ksoap2 SOAP properties in the
 * urn:lannelio.com.au namespace, on top of the properties PaymentMethodData already has. Its eight
 * properties take the indexes right after the parent's count, so getPropertyCount, getProperty and
 * getPropertyInfo must agree on the order CVV, CardNumber, CardType, DateOfBirth, ExpiryDate,
 * NameOnCard, PointsPerDollar, Postcode. loadProperty matches incoming values by element name
 * instead, and hands any name it does not know to the parent. ExpiryDate is kept as a datetime
 * string, which setExpiryDate writes and getExpiryDate reads back as a Calendar, both in UTC.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import util.StringUtils;

import au.com.lannelio.easywsdl.Enums;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;

public class AxppPaymentData extends PaymentMethodData{ 

    public String CVV;


    public String CardNumber;


    /**
     * Defaults to AXPP, so a new object sends that value unless it is changed or loaded from the
     * wire.
     */
    public Enums.PaymentType CardType = Enums.PaymentType.AXPP;


    public String DateOfBirth;


    public String ExpiryDate;


    public String NameOnCard;


    /**
     * Sent as the BigDecimal's toString text and read back with new BigDecimal. Incoming text that
     * is not a number makes loadProperty throw NumberFormatException.
     */
    public BigDecimal PointsPerDollar;


    public String Postcode;


    public AxppPaymentData ()
    {
    }

    public Calendar getExpiryDate() {
        // A null or empty string gives null, and no parsing is tried.
        if (StringUtils.isNullOrEmpty(this.ExpiryDate)) return null;
        // Uses the same UTC zone and US locale that setExpiryDate uses to build the stored string.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.setTime(StringUtils.parseDate(this.ExpiryDate)); // Date is in datetime string format
        return cal;
    }



    public Object getProperty(int propertyIndex)    {
        // count is the parent's property count, and this class's properties follow it. If the
        // parent has 3, CVV is index 3 and Postcode is index 10.
        int count = super.getPropertyCount();
        if (propertyIndex == count + 0) {
            return this.CVV != null ? this.CVV : SoapPrimitive.NullSkip;
        }

        // Unlike CVV, a null CardNumber yields SoapPrimitive.NullNilElement, which writeProperty writes as an
        // element with only a nil marker. Postcode does the same.
        if (propertyIndex == count + 1) {
            return this.CardNumber != null ? this.CardNumber : SoapPrimitive.NullNilElement;
        }

        if (propertyIndex == count + 2) {
            // The enum goes out as its toString text, which matches the STRING_CLASS type declared
            // in getPropertyInfo.
            return this.CardType != null ? this.CardType.toString() : SoapPrimitive.NullSkip;
        }

        if (propertyIndex == count + 3) {
            return this.DateOfBirth != null ? this.DateOfBirth : SoapPrimitive.NullSkip;
        }

        if (propertyIndex == count + 4) {
            return this.ExpiryDate != null ? this.ExpiryDate : SoapPrimitive.NullSkip;
        }

        if (propertyIndex == count + 5) {
            return this.NameOnCard != null ? this.NameOnCard : SoapPrimitive.NullSkip;
        }

        if (propertyIndex == count + 6) {
            return this.PointsPerDollar != null ? this.PointsPerDollar.toString() : SoapPrimitive.NullSkip;
        }

        if (propertyIndex == count + 7) {
            return this.Postcode != null ? this.Postcode : SoapPrimitive.NullNilElement;
        }

        // Any index outside count..count+7 is answered by the parent.
        return super.getProperty(propertyIndex);
    }

    public int getPropertyCount() {
        // The 8 must match the number of index branches in getProperty and getPropertyInfo.
        // Otherwise indexes are skipped or sent to the parent.
        return super.getPropertyCount() + 8;
    }

    public void getPropertyInfo(int propertyIndex, Hashtable h, PropertyInfo info) {
        int count = super.getPropertyCount();

        // All eight properties are declared as strings, CardType and PointsPerDollar included,
        // because getProperty hands both over as text.
        if (propertyIndex == count+0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CVV";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardNumber";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardType";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ExpiryDate";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "NameOnCard";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PointsPerDollar";
            info.namespace = "urn:lannelio.com.au";
        }

        if (propertyIndex == count+7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postcode";
            info.namespace = "urn:lannelio.com.au";
        }

        // Runs for every index after the branches above, so the parent also gets the info object
        // for the eight appended indexes.
        super.getPropertyInfo(propertyIndex, h, info);

    }

    public void loadFromSoap(Object object, ExtendedSoapSerializationEnvelope sse) {
        // Returning on null comes before the cast, so a missing element leaves every field as it
        // is.
        if (object == null) return;

        // Any object that is not an AttributeContainer fails here with ClassCastException, before
        // the parent loads anything.
        AttributeContainer soapObject = (AttributeContainer)object;
        super.loadFromSoap(object, sse);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope sse) {
        // j is either a SoapPrimitive parsed from the wire, whose text is used, or a value that is
        // already typed. A null j leaves the field unchanged, but the name still counts as
        // handled.
        Object j = info.value;

        if (info.name.equals("CVV")) {
            if (j != null) {
                // The exact class comparison sends SoapPrimitive subclasses to the instanceof
                // branch, where they do not match String and are ignored.
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.CVV = j2.toString();
                }
                else if (j instanceof String) {
                    this.CVV = (String)j;
                }
            }
            // Returning true marks the name as handled, so the parent's loadProperty never sees
            // it.
            return true;
        }

        if (info.name.equals("CardNumber")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.CardNumber = j2.toString();
                }
                else if (j instanceof String) {
                    this.CardNumber = (String)j;
                }
            }
            return true;
        }

        if (info.name.equals("CardType")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.CardType = Enums.PaymentType.fromString(j2.toString());
                }
                else if (j instanceof Enums.PaymentType) {
                    this.CardType = (Enums.PaymentType)j;
                }
            }
            return true;
        }

        if (info.name.equals("DateOfBirth")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.DateOfBirth = j2.toString();
                }
                else if (j instanceof String) {
                    this.DateOfBirth = (String)j;
                }
            }
            return true;
        }

        if (info.name.equals("ExpiryDate")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.ExpiryDate = j2.toString();
                }
                else if (j instanceof String) {
                    this.ExpiryDate = (String)j;
                }
            }
            return true;
        }

        if (info.name.equals("NameOnCard")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.NameOnCard = j2.toString();
                }
                else if (j instanceof String) {
                    this.NameOnCard = (String)j;
                }
            }
            return true;
        }

        if (info.name.equals("PointsPerDollar")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    // Text such as "1.5" becomes BigDecimal 1.5. Non-numeric text throws
                    // NumberFormatException from the constructor.
                    if (j2.toString() != null) this.PointsPerDollar = new BigDecimal(j2.toString());
                }
                else if (j instanceof BigDecimal) {
                    this.PointsPerDollar = (BigDecimal)j;
                }
            }
            return true;
        }

        if (info.name.equals("Postcode")) {
            if (j != null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive)j;
                    if (j2.toString() != null) this.Postcode = j2.toString();
                }
                else if (j instanceof String) {
                    this.Postcode = (String)j;
                }
            }
            return true;
        }

        // Names not matched above, such as the parent's own fields, go to PaymentMethodData.
        return super.loadProperty(info, soapObject, sse);
    }

    public void setExpiryDate(int month, int year) {
        // set the expiry date (only the month and year is used)
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        StringUtils.clearTime(cal);
        // Day 1 keeps a shorter month from rolling over. If today's day of 31 were kept, month 1
        // (February) would resolve into March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from zero, so setExpiryDate(11, 2027) stores a date on day 1 of
        // December 2027.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        this.ExpiryDate = StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", cal.getTime());
    }

    public void setProperty(int propertyIndex, Object j) {

    }

}
