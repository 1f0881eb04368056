/*
 * Holds one seat's layout, state and fee, and converts it to and from ksoap2 SOAP structures. To
 * send it, a ksoap2 serializer reads getPropertyCount, then asks getPropertyInfo for each index's
 * element name, type and namespace and getProperty for its value, so these three methods must
 * agree index by index. To receive it, the two-argument constructor looks up each element by name
 * in a SoapObject and parses its text into the matching typed field. setProperty does nothing, so
 * that constructor is the only path shown here that fills fields from incoming data. Every field
 * is public and may stay null, and a null field is returned as SoapPrimitive.NullSkip.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Boolean, Integer and String values are handed over as they are. The two enums and the decimal
 * fee are turned into text with toString when written and parsed back from text when read.
 * Extending AttributeContainer lets the object carry XML attributes alongside its 19 child
 * elements.
 */
public class Seat extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * The fields are declared in the same order as their property indexes, from 0 for Assignable
     * through 18 for Y.
     */
    public Boolean Assignable;
    public Integer ColumnCode;
    public Integer Height;
    public Boolean IsAisleSeat;
    public Boolean IsInExitRow;
    public Boolean IsPremiumSeat;
    public Boolean IsWindowSeat;
    public Boolean IsWingSeat;
    public Integer RowNumber;
    /**
     * Written at index 9 with type PropertyInfo.VECTOR_CLASS, and rebuilt from the raw element by
     * ArrayOfstring's own constructor.
     */
    public ArrayOfstring SeatAttributes;
    public Enums.SeatAvailability SeatAvailability;
    public String SeatDesignator;
    public BigDecimal SeatFee;
    public Enums.SeatGroup SeatGroup;
    public Integer SeatGroupNo;
    public Integer SeatSet;
    public Integer Width;
    public Integer X;
    public Integer Y;
    /**
     * Because this constant is static, it is not one of the 19 serialized properties and
     * getPropertyCount does not count it.
     */
    public static final String SEAT_ATTRIBUTE_UPPER_DECK = "UpperDeck";
    
    /**
     * Returns the field at the index that getPropertyInfo names. A null field yields SoapPrimitive.NullSkip instead
     * of null, and an index outside 0 to 18 yields null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.Assignable != null) ? this.Assignable : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return (this.ColumnCode != null) ? this.ColumnCode : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return (this.Height != null) ? this.Height : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return (this.IsAisleSeat != null) ? this.IsAisleSeat : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 4) {
            return (this.IsInExitRow != null) ? this.IsInExitRow : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 5) {
            return (this.IsPremiumSeat != null) ? this.IsPremiumSeat : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 6) {
            return (this.IsWindowSeat != null) ? this.IsWindowSeat : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            return (this.IsWingSeat != null) ? this.IsWingSeat : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 8) {
            return (this.RowNumber != null) ? this.RowNumber : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 9) {
            return (this.SeatAttributes != null) ? this.SeatAttributes : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 10) {
            // The enum is sent as its toString text, which matches the PropertyInfo.STRING_CLASS
            // type that getPropertyInfo gives index 10. SeatGroup at index 13 works the same way.
            return (this.SeatAvailability != null) ? this.SeatAvailability.toString() : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 11) {
            return (this.SeatDesignator != null) ? this.SeatDesignator : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 12) {
            return (this.SeatFee != null) ? this.SeatFee.toString() : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 13) {
            return (this.SeatGroup != null) ? this.SeatGroup.toString() : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 14) {
            return (this.SeatGroupNo != null) ? this.SeatGroupNo : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 15) {
            return (this.SeatSet != null) ? this.SeatSet : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 16) {
            return (this.Width != null) ? this.Width : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 17) {
            return (this.X != null) ? this.X : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 18) {
            return (this.Y != null) ? this.Y : SoapPrimitive.NullSkip;
        }
        // This is reached for negative indexes or for 19 and above. A serializer that stays below
        // getPropertyCount never gets here.
        return null;
    }
    
    /**
     * Ignores every index and value, so ksoap2 cannot populate a Seat through this method.
     * Incoming data has to come through the two-argument constructor or by assigning the public
     * fields.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
    
    /**
     * A Seat carries no text content of its own and is written only as child elements.
     * setInnerText discards whatever it is given.
     */
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String txt) {       
    }
    
    /**
     * Sets the element name and namespace for one index. Boolean fields take PropertyInfo.BOOLEAN_CLASS, Integer fields
     * PropertyInfo.INTEGER_CLASS, the list PropertyInfo.VECTOR_CLASS, and the enum, string and decimal fields PropertyInfo.STRING_CLASS. An index outside 0 to
     * 18 leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Each branch also fixes the element name for its index, so the order here must match
        // getProperty. For example, index 8 is named RowNumber here and returns this.RowNumber
        // there. Every branch uses the same urn:lannelio.com.au/data namespace, and because the
        // indexes differ, at most one of the separate if blocks runs.
        if (index == 0) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "Assignable";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ColumnCode";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Height";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 3) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsAisleSeat";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsInExitRow";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsPremiumSeat";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 6) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsWindowSeat";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 7) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsWingSeat";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 8) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "RowNumber";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 9) {
            // VECTOR_CLASS is the ksoap2 type for Vector values, used here for the list of
            // attribute strings.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SeatAttributes";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 10) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SeatAvailability";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 11) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SeatDesignator";
            info.namespace = "urn:lannelio.com.au/data";
        }
        // SeatFee takes the same PropertyInfo.STRING_CLASS as the string fields, matching getProperty handing it out
        // as text.
        if (index == 12) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SeatFee";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 13) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SeatGroup";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 14) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SeatGroupNo";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 15) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SeatSet";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 16) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Width";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 17) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "X";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 18) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Y";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }
    
    /**
     * Must equal the number of indexes handled by getProperty and getPropertyInfo, 0 through 18.
     * Adding a field means changing all three methods plus the constructor, keeping the same name
     * and position in each.
     */
    @Override
    public int getPropertyCount() {
        return 19;
    }
    
    /**
     * Leaves every field null, so getProperty returns SoapPrimitive.NullSkip for all 19 indexes
     * until fields are assigned.
     */
    public Seat(){
    }
    
    /**
     * Reads a SoapObject built from a response. A null opt returns with every field still null,
     * and a non-null value that is not a SoapObject fails the cast with ClassCastException. Each
     * element is optional, so a missing one leaves its field null. Elements are looked up by name,
     * so their order in the XML does not matter.
     */
    public Seat(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        SoapObject __soap = (SoapObject)opt;
        
            if (__soap.hasProperty("Assignable"))
            {
                Object value =__soap.getProperty("Assignable");
                // Accepts either an SoapPrimitive of exactly that class, whose text is parsed, or an already
                // typed Boolean. Any other value, including a subclass of SoapPrimitive, is ignored and the
                // field stays null.
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // A primitive whose text is null leaves the field unset instead of reaching
                    // the parser. Boolean.parseBoolean gives true only for "true" in any letter
                    // case, so text such as "1" or "yes" becomes false rather than failing.
                    if(primitive.toString() != null)
                    this.Assignable = new Boolean(Boolean.parseBoolean(primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.Assignable = (Boolean) value;
            }
            if (__soap.hasProperty("ColumnCode"))
            {
                Object value =__soap.getProperty("ColumnCode");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // Integer text is parsed strictly. "14" gives 14, but "14.0", " 14" or an
                    // empty string throws NumberFormatException out of the constructor, and no
                    // Seat is returned.
                    if(primitive.toString() != null)
                    this.ColumnCode = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.ColumnCode = (Integer) value;
            }
            if (__soap.hasProperty("Height"))
            {
                Object value =__soap.getProperty("Height");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.Height = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.Height = (Integer) value;
            }
            if (__soap.hasProperty("IsAisleSeat"))
            {
                Object value =__soap.getProperty("IsAisleSeat");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // The flag fields IsAisleSeat, IsInExitRow, IsPremiumSeat and IsWindowSeat use
                    // the same text rule as Assignable, so any text other than "true" in any case
                    // sets them to false.
                    if(primitive.toString() != null)
                    this.IsAisleSeat = new Boolean(Boolean.parseBoolean(primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsAisleSeat = (Boolean) value;
            }
            if (__soap.hasProperty("IsInExitRow"))
            {
                Object value =__soap.getProperty("IsInExitRow");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.IsInExitRow = new Boolean(Boolean.parseBoolean(primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsInExitRow = (Boolean) value;
            }
            if (__soap.hasProperty("IsPremiumSeat"))
            {
                Object value =__soap.getProperty("IsPremiumSeat");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.IsPremiumSeat = new Boolean(Boolean.parseBoolean(primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsPremiumSeat = (Boolean) value;
            }
            if (__soap.hasProperty("IsWindowSeat"))
            {
                Object value =__soap.getProperty("IsWindowSeat");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.IsWindowSeat = new Boolean(Boolean.parseBoolean(primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsWindowSeat = (Boolean) value;
            }
            if (__soap.hasProperty("IsWingSeat"))
            {
                Object value =__soap.getProperty("IsWingSeat");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.IsWingSeat = new Boolean(Boolean.parseBoolean(primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsWingSeat = (Boolean) value;
            }
            if (__soap.hasProperty("RowNumber"))
            {
                Object value =__soap.getProperty("RowNumber");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.RowNumber = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.RowNumber = (Integer) value;
            }
            if (__soap.hasProperty("SeatAttributes"))
            {
                // Unlike the scalar fields, this value gets no type or null check. Whenever the
                // element exists, the raw value goes straight to the ArrayOfstring constructor
                // together with the same envelope.
                Object value =__soap.getProperty("SeatAttributes");
                {
                    this.SeatAttributes = new ArrayOfstring(value, __envelope);
                }
            }
            if (__soap.hasProperty("SeatAvailability"))
            {
                Object value =__soap.getProperty("SeatAvailability");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // The text is mapped to an enum constant by Enums.SeatAvailability.fromString.
                    // When sending, getProperty turns it back into text with toString.
                    if(primitive.toString() != null)
                    this.SeatAvailability = Enums.SeatAvailability.fromString(primitive.toString());
                }
                else if(value != null && value instanceof Enums.SeatAvailability)
                this.SeatAvailability = (Enums.SeatAvailability) value;
            }
            if (__soap.hasProperty("SeatDesignator"))
            {
                Object value =__soap.getProperty("SeatDesignator");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // The designator text is kept exactly as received, with no trimming or
                    // parsing.
                    if(primitive.toString() != null)
                    this.SeatDesignator = primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.SeatDesignator = (String) value;
            }
            if (__soap.hasProperty("SeatFee"))
            {
                Object value =__soap.getProperty("SeatFee");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // new BigDecimal rejects text that is not a decimal number, such as "$12" or
                    // an empty string, by throwing NumberFormatException. Text such as "12.50"
                    // keeps its scale of 2, so toString writes it back as "12.50".
                    if(primitive.toString() != null)
                    this.SeatFee = new BigDecimal(primitive.toString());
                }
                else if(value != null && value instanceof BigDecimal)
                this.SeatFee = (BigDecimal) value;
            }
            if (__soap.hasProperty("SeatGroup"))
            {
                Object value =__soap.getProperty("SeatGroup");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // SeatGroup goes through its own enum's fromString. SeatGroupNo, read next
                    // under a different element name, is a separate Integer.
                    if(primitive.toString() != null)
                    this.SeatGroup = Enums.SeatGroup.fromString(primitive.toString());
                }
                else if(value != null && value instanceof Enums.SeatGroup)
                this.SeatGroup = (Enums.SeatGroup) value;
            }
            if (__soap.hasProperty("SeatGroupNo"))
            {
                Object value =__soap.getProperty("SeatGroupNo");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.SeatGroupNo = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.SeatGroupNo = (Integer) value;
            }
            if (__soap.hasProperty("SeatSet"))
            {
                Object value =__soap.getProperty("SeatSet");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.SeatSet = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.SeatSet = (Integer) value;
            }
            if (__soap.hasProperty("Width"))
            {
                Object value =__soap.getProperty("Width");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.Width = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.Width = (Integer) value;
            }
            // X and Y are parsed like the other Integer fields, so X text "3" sets X to 3.
            if (__soap.hasProperty("X"))
            {
                Object value =__soap.getProperty("X");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.X = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.X = (Integer) value;
            }
            // A parse failure here, as in any branch, ends the constructor with the exception, so
            // no partly filled Seat reaches the caller.
            if (__soap.hasProperty("Y"))
            {
                Object value =__soap.getProperty("Y");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.Y = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.Y = (Integer) value;
            }
                }
}
