/*
 * Holds one passenger's add-on choices and frequent-flyer details for a single flight, and moves
 * them to and from SOAP messages through ksoap2. Incoming data arrives through the constructor
 * that takes a SoapObject, which looks up each element by name and fills the matching field.
 * Outgoing data leaves through getProperty, getPropertyInfo and getPropertyCount, which describe
 * the same fields by index, so those three methods must agree on one index order. The
 * get/setFieldByPassengerFieldData pair maps three field names onto meal, sport equipment and
 * special considerations, and clone copies the object along with its two list-valued fields.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A KvmSerializable lets ksoap2 walk the object by index when writing it out; Serializable and
 * Cloneable allow Java serialization and the clone override below.
 */
public class PassengerFlightData extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {
    /**
     * Every String field starts as null and stays null unless the SOAP constructor finds an
     * element with the same name whose value is a SoapPrimitive or a String.
     */
    public String BaggageCode;
    public String BaggageDescription;
    public String BaggageValue;
    public String CarryonBaggageCode;
    public String CarryonBaggageDescription;
    public String CarryonBaggageValue;
    public String ClientSelectionToken;
    public String ComfortPackCode;
    public String ComfortPackDescription;
    public String ComfortPackEntertainmentCode;
    public String ComfortPackEntertainmentDescription;
    public String EntertainmentCode;
    public String EntertainmentDescription;
    /**
     * FlightSeqNo is the only numeric field; it is a boxed Integer, so it can be null when the
     * element is absent, and getProperty can hand back the marker object in its place.
     */
    public Integer FlightSeqNo;
    public String FlightUniqueId;
    public String FrequentFlyerCarrierCode;
    public String FrequentFlyerFirstName;
    public String FrequentFlyerLastName;
    public String FrequentFlyerNo;
    public String FrequentFlyerProgram;
    public String FrequentFlyerTitle;
    public String InFlightProductsCode;
    public String InFlightProductsDescription;
    public String MealCode;
    public String MealDescription;
    /**
     * Unlike SpecialServices this starts as null, so code that reads it after the default
     * constructor, or after parsing a message without this element, must check for null first.
     */
    public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX MultipOptionsServicesSelectionCodes;
    public String SeatCode;
    public String SpecialConsiderations;
    public String SpecialConsiderationsDescription;
    /**
     * Created as an empty instance, so a freshly built object already has a non-null
     * SpecialServices; only the SOAP constructor replaces it, and only when the message contains a
     * SpecialServices element.
     */
    public ArrayOfKeyValueOfstringstring SpecialServices = new ArrayOfKeyValueOfstringstring();
    public String SportEquipmentCode;

    /**
     * Reads one of three fields chosen by the FieldName of the given descriptor: "MealPreferences"
     * gives MealCode, "SportEquipment" gives SportEquipmentCode and "SpecialConsiderations" gives
     * SpecialConsiderations. For example, a descriptor whose FieldName is "SportEquipment" returns
     * whatever SportEquipmentCode holds, possibly null.
     */
    public String getFieldByPassengerFieldData(PassengerFieldData passengerFieldData){
        // A String switch calls hashCode on its subject, so a null FieldName throws
        // NullPointerException here rather than falling through to null; matching is
        // case-sensitive.
        switch (passengerFieldData.FieldName){
            case "MealPreferences":
                return MealCode;
            case "SportEquipment":
                return SportEquipmentCode;
            case "SpecialConsiderations":
                return SpecialConsiderations;
        }
        // Reached for any FieldName other than the three cases, so callers cannot tell an unknown
        // field name from a known field that is unset.
        return null;
    }

    /**
     * Writes the value into the field selected by FieldName, using the same three names as
     * getFieldByPassengerFieldData, so a value set here is what that method returns later. A
     * FieldName matching none of the cases leaves the object unchanged, and a null FieldName
     * throws NullPointerException at the switch.
     */
    public void setFieldByPassengerFieldData(PassengerFieldData passengerFieldData, String value){
        // The "NOPREF" sentinel is compared ignoring case, so "nopref" or "NoPref" also clear the
        // field to null instead of storing the text; a null value skips the comparison without
        // error and is stored as null.
        if ("NOPREF".equalsIgnoreCase(value)) value = null;
        switch (passengerFieldData.FieldName){
            case "MealPreferences":
                MealCode = value;
                break;
            case "SportEquipment":
                SportEquipmentCode = value;
                break;
            case "SpecialConsiderations":
                SpecialConsiderations = value;
                break;
        }
    }

    /**
     * Leaves every field at its declared default: all strings, FlightSeqNo and
     * MultipOptionsServicesSelectionCodes null, and SpecialServices an empty instance.
     */
    public PassengerFlightData(){

    }

    /**
     * Returns a copy whose String and Integer fields share references with the source; those types
     * are immutable, so changing a field on one object never alters the other. The two list-valued
     * fields are replaced with the result of their own clone() so the copy does not hold the same
     * list objects.
     */
    @Override
    public PassengerFlightData clone() {
        PassengerFlightData o;
        try {
            // Object.clone already copies every field by reference; the assignments that follow
            // set the same values again field by field.
            o = (PassengerFlightData)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);	// Should not happen
        }
        // A field added to the class has to be copied here as well as in the constructor and the
        // three index methods, otherwise a clone would still carry the value only through the
        // super.clone() copy.
        o.BaggageCode = BaggageCode;
        o.BaggageDescription = BaggageDescription;
        o.BaggageValue = BaggageValue;
        o.CarryonBaggageCode = CarryonBaggageCode;
        o.CarryonBaggageDescription = CarryonBaggageDescription;
        o.CarryonBaggageValue = CarryonBaggageValue;
        o.ClientSelectionToken = ClientSelectionToken;
        o.ComfortPackCode = ComfortPackCode;
        o.ComfortPackDescription = ComfortPackDescription;
        o.ComfortPackEntertainmentCode = ComfortPackEntertainmentCode;
        o.ComfortPackEntertainmentDescription = ComfortPackEntertainmentDescription;
        o.EntertainmentCode = EntertainmentCode;
        o.EntertainmentDescription = EntertainmentDescription;
        o.FlightSeqNo = FlightSeqNo;
        o.FlightUniqueId = FlightUniqueId;
        o.FrequentFlyerCarrierCode = FrequentFlyerCarrierCode;
        o.FrequentFlyerFirstName = FrequentFlyerFirstName;
        o.FrequentFlyerLastName = FrequentFlyerLastName;
        o.FrequentFlyerNo = FrequentFlyerNo;
        o.FrequentFlyerProgram = FrequentFlyerProgram;
        o.FrequentFlyerTitle = FrequentFlyerTitle;
        o.InFlightProductsCode = InFlightProductsCode;
        o.InFlightProductsDescription = InFlightProductsDescription;
        o.MealCode = MealCode;
        o.MealDescription = MealDescription;
        o.SeatCode = SeatCode;
        o.SpecialConsiderations = SpecialConsiderations;
        o.SpecialConsiderationsDescription = SpecialConsiderationsDescription;
        // Each list is cloned only when non-null, so a source whose list is null yields a copy
        // whose list is also null rather than throwing NullPointerException.
        o.SpecialServices = SpecialServices != null ? (ArrayOfKeyValueOfstringstring)SpecialServices.clone() : null;
        o.MultipOptionsServicesSelectionCodes = MultipOptionsServicesSelectionCodes != null ? (ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX)MultipOptionsServicesSelectionCodes.clone() : null;
        o.SportEquipmentCode = SportEquipmentCode;
        return o;
    }

    /**
     * Builds the object from a parsed SOAP element by probing it for each field's element name in
     * turn. A missing element leaves the field at its default, and a present element is taken only
     * when its value has the expected shape. The two list fields are decoded by handing the raw
     * value to the envelope together with the target class, while strings and FlightSeqNo are read
     * directly.
     */
    public PassengerFlightData(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        // A null message gives the same object as the default constructor, including the empty
        // SpecialServices.
        if (obj == null) return;
        // Any non-null obj that is not a SoapObject makes this cast throw ClassCastException
        // before any field is set.
        SoapObject __soap = (SoapObject)obj;
        // Each text field follows the same two-branch pattern: a SoapPrimitive is taken through
        // its toString(), and a plain String is stored as is. Any other value type, such as a
        // nested SoapObject, is ignored and the field stays null.
        if (__soap.hasProperty("BaggageCode")){
            Object j = __soap.getProperty("BaggageCode");
            // getClass().equals matches SoapPrimitive exactly, so a subclass instance skips this
            // branch and, not being a String, is ignored by the else branch as well.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.BaggageCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.BaggageCode = (String)j;
            }
        }
        if (__soap.hasProperty("BaggageDescription")){
            Object j = __soap.getProperty("BaggageDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.BaggageDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.BaggageDescription = (String)j;
            }
        }
        if (__soap.hasProperty("BaggageValue")){
            Object j = __soap.getProperty("BaggageValue");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.BaggageValue = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.BaggageValue = (String)j;
            }
        }
        if (__soap.hasProperty("CarryonBaggageCode")){
            Object j = __soap.getProperty("CarryonBaggageCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.CarryonBaggageCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.CarryonBaggageCode = (String)j;
            }
        }
        if (__soap.hasProperty("CarryonBaggageDescription")){
            Object j = __soap.getProperty("CarryonBaggageDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.CarryonBaggageDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.CarryonBaggageDescription = (String)j;
            }
        }
        if (__soap.hasProperty("CarryonBaggageValue")){
            Object j = __soap.getProperty("CarryonBaggageValue");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.CarryonBaggageValue = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.CarryonBaggageValue = (String)j;
            }
        }
        if (__soap.hasProperty("ClientSelectionToken")){
            Object j = __soap.getProperty("ClientSelectionToken");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.ClientSelectionToken = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ClientSelectionToken = (String)j;
            }
        }
        if (__soap.hasProperty("ComfortPackCode")){
            Object j = __soap.getProperty("ComfortPackCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.ComfortPackCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ComfortPackCode = (String)j;
            }
        }
        if (__soap.hasProperty("ComfortPackDescription")){
            Object j = __soap.getProperty("ComfortPackDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.ComfortPackDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ComfortPackDescription = (String)j;
            }
        }
        if (__soap.hasProperty("ComfortPackEntertainmentCode")){
            Object j = __soap.getProperty("ComfortPackEntertainmentCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.ComfortPackEntertainmentCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ComfortPackEntertainmentCode = (String)j;
            }
        }
        if (__soap.hasProperty("ComfortPackEntertainmentDescription")){
            Object j = __soap.getProperty("ComfortPackEntertainmentDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.ComfortPackEntertainmentDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ComfortPackEntertainmentDescription = (String)j;
            }
        }
        if (__soap.hasProperty("EntertainmentCode")){
            Object j = __soap.getProperty("EntertainmentCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.EntertainmentCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.EntertainmentCode = (String)j;
            }
        }
        if (__soap.hasProperty("EntertainmentDescription")){
            Object j = __soap.getProperty("EntertainmentDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.EntertainmentDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.EntertainmentDescription = (String)j;
            }
        }
        // FlightSeqNo is the one element decoded into a number rather than copied as text.
        if (__soap.hasProperty("FlightSeqNo")){
            Object j = __soap.getProperty("FlightSeqNo");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    // Integer.parseInt throws NumberFormatException for text that is not a plain
                    // decimal integer, so "7" becomes 7 while "7.0", " 7" or an empty element
                    // abort the whole constructor.
                    this.FlightSeqNo = Integer.parseInt(j_sp.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.FlightSeqNo = (Integer)j;
            }
        }
        if (__soap.hasProperty("FlightUniqueId")){
            Object j = __soap.getProperty("FlightUniqueId");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FlightUniqueId = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FlightUniqueId = (String)j;
            }
        }
        if (__soap.hasProperty("FrequentFlyerCarrierCode")){
            Object j = __soap.getProperty("FrequentFlyerCarrierCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FrequentFlyerCarrierCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FrequentFlyerCarrierCode = (String)j;
            }
        }
        if (__soap.hasProperty("FrequentFlyerFirstName")){
            Object j = __soap.getProperty("FrequentFlyerFirstName");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FrequentFlyerFirstName = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FrequentFlyerFirstName = (String)j;
            }
        }
        if (__soap.hasProperty("FrequentFlyerLastName")){
            Object j = __soap.getProperty("FrequentFlyerLastName");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FrequentFlyerLastName = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FrequentFlyerLastName = (String)j;
            }
        }
        if (__soap.hasProperty("FrequentFlyerNo")){
            Object j = __soap.getProperty("FrequentFlyerNo");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FrequentFlyerNo = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FrequentFlyerNo = (String)j;
            }
        }
        if (__soap.hasProperty("FrequentFlyerProgram")){
            Object j = __soap.getProperty("FrequentFlyerProgram");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FrequentFlyerProgram = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FrequentFlyerProgram = (String)j;
            }
        }
        if (__soap.hasProperty("FrequentFlyerTitle")){
            Object j = __soap.getProperty("FrequentFlyerTitle");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.FrequentFlyerTitle = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.FrequentFlyerTitle = (String)j;
            }
        }
        if (__soap.hasProperty("InFlightProductsCode")){
            Object j = __soap.getProperty("InFlightProductsCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.InFlightProductsCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.InFlightProductsCode = (String)j;
            }
        }
        if (__soap.hasProperty("InFlightProductsDescription")){
            Object j = __soap.getProperty("InFlightProductsDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.InFlightProductsDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.InFlightProductsDescription = (String)j;
            }
        }
        if (__soap.hasProperty("MealCode")){
            Object j = __soap.getProperty("MealCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.MealCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.MealCode = (String)j;
            }
        }
        if (__soap.hasProperty("MealDescription")){
            Object j = __soap.getProperty("MealDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.MealDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.MealDescription = (String)j;
            }
        }
        if (__soap.hasProperty("MultipOptionsServicesSelectionCodes")){
            Object j = __soap.getProperty("MultipOptionsServicesSelectionCodes");
            // Only a non-null value is handed to the envelope, so an element present with a null
            // value leaves this field null as well.
            if (j != null){
                this.MultipOptionsServicesSelectionCodes = (ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX)__envelope.get(j, ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX.class, false);
            }
        }
        if (__soap.hasProperty("SeatCode")){
            Object j = __soap.getProperty("SeatCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.SeatCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.SeatCode = (String)j;
            }
        }
        if (__soap.hasProperty("SpecialConsiderations")){
            Object j = __soap.getProperty("SpecialConsiderations");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.SpecialConsiderations = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.SpecialConsiderations = (String)j;
            }
        }
        if (__soap.hasProperty("SpecialConsiderationsDescription")){
            Object j = __soap.getProperty("SpecialConsiderationsDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.SpecialConsiderationsDescription = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.SpecialConsiderationsDescription = (String)j;
            }
        }
        if (__soap.hasProperty("SpecialServices")){
            Object j = __soap.getProperty("SpecialServices");
            // This branch has no null check on j, so when the element is present the field is
            // always overwritten with whatever the envelope returns for it, replacing the empty
            // instance created at construction.
            this.SpecialServices = (ArrayOfKeyValueOfstringstring)__envelope.get(j, ArrayOfKeyValueOfstringstring.class);
        }
        if (__soap.hasProperty("SportEquipmentCode")){
            Object j = __soap.getProperty("SportEquipmentCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j_sp = (SoapPrimitive)j;
                if (j_sp.toString() != null) {
                    this.SportEquipmentCode = j_sp.toString();
                }
            } else if (j != null && j instanceof String) {
                this.SportEquipmentCode = (String)j;
            }
        }
    }

    /**
     * The type carries no text content of its own: this always returns null, and setInnerText
     * below discards its argument.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    /**
     * The index order here (0 to 30, fields in alphabetical order) must match getPropertyInfo and
     * getPropertyCount. A null field is returned as SoapPrimitive.NullSkip instead of null. Any index
     * outside 0 to 30 returns null.
     */
    public Object getProperty(int propertyIndex) {
        // For example, index 23 on an object whose MealCode is "X1" returns "X1", while index 25
        // on a freshly constructed object returns the marker because
        // MultipOptionsServicesSelectionCodes starts as null.
        if(propertyIndex==0) return BaggageCode != null ? BaggageCode : SoapPrimitive.NullSkip;
        if(propertyIndex==1) return BaggageDescription != null ? BaggageDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==2) return BaggageValue != null ? BaggageValue : SoapPrimitive.NullSkip;
        if(propertyIndex==3) return CarryonBaggageCode != null ? CarryonBaggageCode : SoapPrimitive.NullSkip;
        if(propertyIndex==4) return CarryonBaggageDescription != null ? CarryonBaggageDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==5) return CarryonBaggageValue != null ? CarryonBaggageValue : SoapPrimitive.NullSkip;
        if(propertyIndex==6) return ClientSelectionToken != null ? ClientSelectionToken : SoapPrimitive.NullSkip;
        if(propertyIndex==7) return ComfortPackCode != null ? ComfortPackCode : SoapPrimitive.NullSkip;
        if(propertyIndex==8) return ComfortPackDescription != null ? ComfortPackDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==9) return ComfortPackEntertainmentCode != null ? ComfortPackEntertainmentCode : SoapPrimitive.NullSkip;
        if(propertyIndex==10) return ComfortPackEntertainmentDescription != null ? ComfortPackEntertainmentDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==11) return EntertainmentCode != null ? EntertainmentCode : SoapPrimitive.NullSkip;
        if(propertyIndex==12) return EntertainmentDescription != null ? EntertainmentDescription : SoapPrimitive.NullSkip;
        // The boxed Integer is returned itself, matching the INTEGER_CLASS type declared for index
        // 13 in getPropertyInfo.
        if(propertyIndex==13) return FlightSeqNo != null ? FlightSeqNo : SoapPrimitive.NullSkip;
        if(propertyIndex==14) return FlightUniqueId != null ? FlightUniqueId : SoapPrimitive.NullSkip;
        if(propertyIndex==15) return FrequentFlyerCarrierCode != null ? FrequentFlyerCarrierCode : SoapPrimitive.NullSkip;
        if(propertyIndex==16) return FrequentFlyerFirstName != null ? FrequentFlyerFirstName : SoapPrimitive.NullSkip;
        if(propertyIndex==17) return FrequentFlyerLastName != null ? FrequentFlyerLastName : SoapPrimitive.NullSkip;
        if(propertyIndex==18) return FrequentFlyerNo != null ? FrequentFlyerNo : SoapPrimitive.NullSkip;
        if(propertyIndex==19) return FrequentFlyerProgram != null ? FrequentFlyerProgram : SoapPrimitive.NullSkip;
        if(propertyIndex==20) return FrequentFlyerTitle != null ? FrequentFlyerTitle : SoapPrimitive.NullSkip;
        if(propertyIndex==21) return InFlightProductsCode != null ? InFlightProductsCode : SoapPrimitive.NullSkip;
        if(propertyIndex==22) return InFlightProductsDescription != null ? InFlightProductsDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==23) return MealCode != null ? MealCode : SoapPrimitive.NullSkip;
        if(propertyIndex==24) return MealDescription != null ? MealDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==25) return MultipOptionsServicesSelectionCodes != null ? MultipOptionsServicesSelectionCodes : SoapPrimitive.NullSkip;
        if(propertyIndex==26) return SeatCode != null ? SeatCode : SoapPrimitive.NullSkip;
        if(propertyIndex==27) return SpecialConsiderations != null ? SpecialConsiderations : SoapPrimitive.NullSkip;
        if(propertyIndex==28) return SpecialConsiderationsDescription != null ? SpecialConsiderationsDescription : SoapPrimitive.NullSkip;
        if(propertyIndex==29) return SpecialServices != null ? SpecialServices : SoapPrimitive.NullSkip;
        if(propertyIndex==30) return SportEquipmentCode != null ? SportEquipmentCode : SoapPrimitive.NullSkip;
        // Plain null for an out-of-range index differs from the marker returned for an in-range
        // field that is null.
        return null;
    }

    /**
     * The count of 31 matches indices 0 through 30 in getProperty and getPropertyInfo; adding or
     * removing a field means changing all three together.
     */
    public int getPropertyCount() {
        return 31;
    }

    /**
     * Fills the supplied PropertyInfo with the element name, type and namespace for one index,
     * mirroring getProperty: index 13, for instance, gives name "FlightSeqNo" with INTEGER_CLASS.
     * An index outside 0 to 30 matches no branch and leaves info as the caller passed it.
     */
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable __table, PropertyInfo info) {
        // Each index has its own independent if rather than an else-if chain; only one can match,
        // and every branch sets the same namespace string.
        if(propertyIndex==0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BaggageCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BaggageDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BaggageValue";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarryonBaggageCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==4){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarryonBaggageDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==5){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarryonBaggageValue";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==6){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ClientSelectionToken";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==7){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ComfortPackCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==8){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ComfortPackDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==9){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ComfortPackEntertainmentCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==10){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ComfortPackEntertainmentDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==11){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EntertainmentCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==12){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EntertainmentDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==13){
            // INTEGER_CLASS here pairs with the boxed Integer that getProperty returns for index
            // 13.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FlightSeqNo";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==14){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FlightUniqueId";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==15){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FrequentFlyerCarrierCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==16){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FrequentFlyerFirstName";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==17){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FrequentFlyerLastName";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==18){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FrequentFlyerNo";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==19){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FrequentFlyerProgram";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==20){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FrequentFlyerTitle";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==21){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "InFlightProductsCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==22){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "InFlightProductsDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==23){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MealCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==24){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MealDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==25){
            // Both list-valued fields, at index 25 and index 29, are declared as VECTOR_CLASS,
            // while every other index except 13 is declared as STRING_CLASS.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "MultipOptionsServicesSelectionCodes";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==26){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SeatCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==27){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SpecialConsiderations";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==28){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SpecialConsiderationsDescription";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==29){
            // Because SpecialServices starts as an empty instance rather than null, getProperty
            // normally returns the object itself for index 29 instead of the marker.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SpecialServices";
            info.namespace = "urn:lannelio.com.au";
        }
        if(propertyIndex==30){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SportEquipmentCode";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int index, Object arg1){
    }
}
