package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Seat entry of a seat map. Fields are boxed so that null can stand for an element missing from
 * the reply. getProperty and getPropertyInfo share one index order, 0 to 18, and getPropertyCount
 * must match it.
 */
public class Seat extends a_2 implements g_2, Serializable {
    public Boolean Assignable;
    public Integer ColumnCode;
    public Integer Height;
    public Boolean IsAisleSeat;
    public Boolean IsInExitRow;
    public Boolean IsPremiumSeat;
    public Boolean IsWindowSeat;
    public Boolean IsWingSeat;
    public Integer RowNumber;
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
    public static final String SEAT_ATTRIBUTE_UPPER_DECK = "UpperDeck";
    
    /**
     * Returns the field at the index that getPropertyInfo names. A null field yields m_2.p instead
     * of null, and an index outside 0 to 18 yields null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.Assignable != null) ? this.Assignable : m_2.p;
        }
        if (propertyIndex == 1) {
            return (this.ColumnCode != null) ? this.ColumnCode : m_2.p;
        }
        if (propertyIndex == 2) {
            return (this.Height != null) ? this.Height : m_2.p;
        }
        if (propertyIndex == 3) {
            return (this.IsAisleSeat != null) ? this.IsAisleSeat : m_2.p;
        }
        if (propertyIndex == 4) {
            return (this.IsInExitRow != null) ? this.IsInExitRow : m_2.p;
        }
        if (propertyIndex == 5) {
            return (this.IsPremiumSeat != null) ? this.IsPremiumSeat : m_2.p;
        }
        if (propertyIndex == 6) {
            return (this.IsWindowSeat != null) ? this.IsWindowSeat : m_2.p;
        }
        if (propertyIndex == 7) {
            return (this.IsWingSeat != null) ? this.IsWingSeat : m_2.p;
        }
        if (propertyIndex == 8) {
            return (this.RowNumber != null) ? this.RowNumber : m_2.p;
        }
        if (propertyIndex == 9) {
            return (this.SeatAttributes != null) ? this.SeatAttributes : m_2.p;
        }
        // The enum goes out as its toString text, not as the enum object. The constructor turns
        // text back into the enum through fromString.
        if (propertyIndex == 10) {
            return (this.SeatAvailability != null) ? this.SeatAvailability.toString() : m_2.p;
        }
        if (propertyIndex == 11) {
            return (this.SeatDesignator != null) ? this.SeatDesignator : m_2.p;
        }
        // SeatFee goes out as BigDecimal.toString text, which keeps the scale. 12.50 stays
        // "12.50", but a value of scale -3 such as 1E+3 is written in exponent form as "1E+3".
        if (propertyIndex == 12) {
            return (this.SeatFee != null) ? this.SeatFee.toString() : m_2.p;
        }
        if (propertyIndex == 13) {
            return (this.SeatGroup != null) ? this.SeatGroup.toString() : m_2.p;
        }
        if (propertyIndex == 14) {
            return (this.SeatGroupNo != null) ? this.SeatGroupNo : m_2.p;
        }
        if (propertyIndex == 15) {
            return (this.SeatSet != null) ? this.SeatSet : m_2.p;
        }
        if (propertyIndex == 16) {
            return (this.Width != null) ? this.Width : m_2.p;
        }
        if (propertyIndex == 17) {
            return (this.X != null) ? this.X : m_2.p;
        }
        if (propertyIndex == 18) {
            return (this.Y != null) ? this.Y : m_2.p;
        }
        return null;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String txt) {       
    }
    
    /**
     * Sets the element name and namespace for one index. Boolean fields take k_2.Z, Integer fields
     * k_2.X, the list k_2.h0, and the enum, string and decimal fields k_2.z. An index outside 0 to
     * 18 leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
        if (index == 0) {
            info.v = k_2.Z;
            info.b = "Assignable";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 1) {
            info.v = k_2.X;
            info.b = "ColumnCode";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 2) {
            info.v = k_2.X;
            info.b = "Height";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 3) {
            info.v = k_2.Z;
            info.b = "IsAisleSeat";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 4) {
            info.v = k_2.Z;
            info.b = "IsInExitRow";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 5) {
            info.v = k_2.Z;
            info.b = "IsPremiumSeat";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 6) {
            info.v = k_2.Z;
            info.b = "IsWindowSeat";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 7) {
            info.v = k_2.Z;
            info.b = "IsWingSeat";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 8) {
            info.v = k_2.X;
            info.b = "RowNumber";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 9) {
            info.v = k_2.h0;
            info.b = "SeatAttributes";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 10) {
            info.v = k_2.z;
            info.b = "SeatAvailability";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 11) {
            info.v = k_2.z;
            info.b = "SeatDesignator";
            info.e = "urn:lannelio.com.au/data";
        }
        // SeatFee takes the same k_2.z as the string fields, matching getProperty handing it out
        // as text.
        if (index == 12) {
            info.v = k_2.z;
            info.b = "SeatFee";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 13) {
            info.v = k_2.z;
            info.b = "SeatGroup";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 14) {
            info.v = k_2.X;
            info.b = "SeatGroupNo";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 15) {
            info.v = k_2.X;
            info.b = "SeatSet";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 16) {
            info.v = k_2.X;
            info.b = "Width";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 17) {
            info.v = k_2.X;
            info.b = "X";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 18) {
            info.v = k_2.X;
            info.b = "Y";
            info.e = "urn:lannelio.com.au/data";
        }
    }
    
    /**
     * Must equal the number of indexes handled above: 19 for 0 to 18.
     */
    @Override
    public int getPropertyCount() {
        return 19;
    }
    
    /**
     * Leaves every field null, including SeatAttributes.
     */
    public Seat(){
    }
    
    /**
     * A null opt leaves every field null. An element is read only when o reports it present, so
     * absent elements keep their null.
     */
    public Seat(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        l_2 __soap = (l_2)opt;
        
            if (__soap.o("Assignable"))
            {
                Object value =__soap.k("Assignable");
                // Accepts either an m_2 of exactly that class, whose text is parsed, or an already
                // typed Boolean. Any other value, including a subclass of m_2, is ignored and the
                // field stays null.
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    // parseBoolean gives true only for "true" in any letter case; "1", "yes" or
                    // empty text all become false.
                    if(primitive.toString() != null)
                    this.Assignable = new Boolean(Boolean.parseBoolean((String)primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.Assignable = (Boolean) value;
            }
            if (__soap.o("ColumnCode"))
            {
                Object value =__soap.k("ColumnCode");
                // Integer.parseInt throws NumberFormatException on text such as "", "12.0" or
                // anything above 2147483647. That exception ends the whole constructor, so later
                // fields are never read.
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.ColumnCode = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.ColumnCode = (Integer) value;
            }
            if (__soap.o("Height"))
            {
                Object value =__soap.k("Height");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.Height = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.Height = (Integer) value;
            }
            if (__soap.o("IsAisleSeat"))
            {
                Object value =__soap.k("IsAisleSeat");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.IsAisleSeat = new Boolean(Boolean.parseBoolean((String)primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsAisleSeat = (Boolean) value;
            }
            if (__soap.o("IsInExitRow"))
            {
                Object value =__soap.k("IsInExitRow");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.IsInExitRow = new Boolean(Boolean.parseBoolean((String)primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsInExitRow = (Boolean) value;
            }
            if (__soap.o("IsPremiumSeat"))
            {
                Object value =__soap.k("IsPremiumSeat");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.IsPremiumSeat = new Boolean(Boolean.parseBoolean((String)primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsPremiumSeat = (Boolean) value;
            }
            if (__soap.o("IsWindowSeat"))
            {
                Object value =__soap.k("IsWindowSeat");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.IsWindowSeat = new Boolean(Boolean.parseBoolean((String)primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsWindowSeat = (Boolean) value;
            }
            if (__soap.o("IsWingSeat"))
            {
                Object value =__soap.k("IsWingSeat");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.IsWingSeat = new Boolean(Boolean.parseBoolean((String)primitive.toString()));
                }
                else if(value != null && value instanceof Boolean)
                this.IsWingSeat = (Boolean) value;
            }
            if (__soap.o("RowNumber"))
            {
                Object value =__soap.k("RowNumber");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.RowNumber = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.RowNumber = (Integer) value;
            }
            if (__soap.o("SeatAttributes"))
            {
                // Unlike the scalar fields, this applies no null or type test. The raw value goes
                // straight to the ArrayOfstring constructor.
                Object value =__soap.k("SeatAttributes");
                {
                    this.SeatAttributes = (ArrayOfstring) new ArrayOfstring(value, __envelope);
                }
            }
            if (__soap.o("SeatAvailability"))
            {
                Object value =__soap.k("SeatAvailability");
                // Text is mapped through fromString, and an enum instance already built is taken
                // as is.
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.SeatAvailability = Enums.SeatAvailability.fromString(primitive.toString());
                }
                else if(value != null && value instanceof Enums.SeatAvailability)
                this.SeatAvailability = (Enums.SeatAvailability) value;
            }
            if (__soap.o("SeatDesignator"))
            {
                Object value =__soap.k("SeatDesignator");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.SeatDesignator = (String )primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.SeatDesignator = (String) value;
            }
            if (__soap.o("SeatFee"))
            {
                Object value =__soap.k("SeatFee");
                // new BigDecimal keeps the scale of the text, so "12.50" and "12.5" give values
                // that are not equal under equals. Malformed text throws NumberFormatException.
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.SeatFee = new BigDecimal(primitive.toString());
                }
                else if(value != null && value instanceof BigDecimal)
                this.SeatFee = (BigDecimal) value;
            }
            if (__soap.o("SeatGroup"))
            {
                Object value =__soap.k("SeatGroup");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.SeatGroup = Enums.SeatGroup.fromString(primitive.toString());
                }
                else if(value != null && value instanceof Enums.SeatGroup)
                this.SeatGroup = (Enums.SeatGroup) value;
            }
            if (__soap.o("SeatGroupNo"))
            {
                Object value =__soap.k("SeatGroupNo");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.SeatGroupNo = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.SeatGroupNo = (Integer) value;
            }
            if (__soap.o("SeatSet"))
            {
                Object value =__soap.k("SeatSet");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.SeatSet = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.SeatSet = (Integer) value;
            }
            if (__soap.o("Width"))
            {
                Object value =__soap.k("Width");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.Width = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.Width = (Integer) value;
            }
            if (__soap.o("X"))
            {
                Object value =__soap.k("X");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.X = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.X = (Integer) value;
            }
            if (__soap.o("Y"))
            {
                Object value =__soap.k("Y");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.Y = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.Y = (Integer) value;
            }
                }
}
