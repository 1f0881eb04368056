/*
 * Holds the car-hire details of an itinerary item and converts them to and from ksoap2 SOAP data,
 * extending ItineraryItemData. Serialization works by index: the parent's properties come first,
 * and this class's 24 fields follow at the parent's count plus 0 to 23. getProperty supplies the
 * values and getPropertyInfo supplies the names, types and namespace for the same indices, so the
 * two index chains must stay in step with getPropertyCount. Deserialization runs through the
 * constructor that takes a SOAP object: the parent reads its own fields first, then each car field
 * present in the message is copied in. getCarSize, getServiceProviderLogoURL and getSummary derive
 * display values from the parsed fields and from the inherited times and logo URL.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.EqualityUtil;
import helpers.StringUtil;

import android.text.format.Time;

import au.com.lannelio.models.cars.CarConstants;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CarItineraryItemData extends ItineraryItemData {
    /**
     * Boolean rather than boolean so that null can mean the element was absent; getProperty then
     * omits it from the outgoing message with NullSkip.
     */
    public Boolean AirConditionIncluded;

    public String BaggageQuantity;

    public String CarDoorCount;

    public String CarFeatures;

    public String CarGroup;

    public String CarModelName;

    /**
     * Kept as the raw wire text; getCarSize is what turns it into an enum, by reading it as an
     * integer code.
     */
    public String CarSize;

    public String CarType;

    public String CarVendor;

    public String CarVendorLogoURL;

    public Boolean CreditCardRequired;

    public String DriveType;

    /**
     * Filled with Integer.parseInt in the SOAP constructor, so text that is not a plain integer
     * throws out of that constructor instead of leaving this null.
     */
    public Integer DriverAge;

    public Integer Duration;

    public String EndLocation;

    public String EndLocationAddress;

    public String FuelType;

    public String PassengerQuantity;

    public String PickupType;

    public String PictureURL;

    /**
     * Starts as an empty list rather than null, so an object built with the no-argument
     * constructor still writes this element. The SOAP constructor replaces it only when the
     * message has a PricesEquips property.
     */
    public ArrayOfPricedEquip PricesEquips = new ArrayOfPricedEquip();

    public String StartLocation;

    public String StartLocationAddress;

    public String TransmissionType;

    /**
     * Leaves every car field null except PricesEquips, so serializing such an object skips or nils
     * each scalar car element, as chosen per field in getProperty.
     */
    public CarItineraryItemData()
    {
    }

    /**
     * Reads CarSize as an integer code and maps it through CarConstants.CarSize.fromCode. For
     * example "3" becomes fromCode(3), while null, "" or "compact" all fail to parse and give
     * Unknown. Any exception that fromCode itself throws is also caught and turned into Unknown.
     */
    public CarConstants.CarSize getCarSize() {
        try
        {
            // Integer.parseInt(null) throws NumberFormatException, so a missing CarSize reaches
            // the catch just as unparsable text does.
            return CarConstants.CarSize.fromCode(Integer.parseInt(CarSize));
        }
        catch (Exception e)
        {
            return CarConstants.CarSize.Unknown;
        }
    }

    /**
     * Picks the value for a ksoap2 property index. Car fields sit after the parent's properties,
     * so if the parent reports 10 properties, index 10 returns AirConditionIncluded and index 33
     * returns TransmissionType. When a field is null, NullSkip leaves the element out of the
     * message, while NullNilElement writes it as a nil element; which of the two a field gets is
     * fixed per index below.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        if(propertyIndex==super.getPropertyCount()+0){
            // Each branch compares against super.getPropertyCount() rather than this class's
            // count, because this class's override would add 24 and shift every index.
            return AirConditionIncluded != null ? AirConditionIncluded : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+1){
            return BaggageQuantity != null ? BaggageQuantity : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+2){
            return CarDoorCount != null ? CarDoorCount : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+3){
            return CarFeatures != null ? CarFeatures : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+4){
            // CarGroup, CarModelName, CarVendor, CarVendorLogoURL, EndLocation, StartLocation and
            // StartLocationAddress return NullNilElement when null, so they are still sent as nil
            // elements; every other car field is skipped when null.
            return CarGroup != null ? CarGroup : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+5){
            return CarModelName != null ? CarModelName : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+6){
            return CarSize != null ? CarSize : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+7){
            return CarType != null ? CarType : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+8){
            return CarVendor != null ? CarVendor : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+9){
            return CarVendorLogoURL != null ? CarVendorLogoURL : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+10){
            return CreditCardRequired != null ? CreditCardRequired : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+11){
            return DriveType != null ? DriveType : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+12){
            return DriverAge != null ? DriverAge : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+13){
            return Duration != null ? Duration : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+14){
            return EndLocation != null ? EndLocation : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+15){
            return EndLocationAddress != null ? EndLocationAddress : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+16){
            return FuelType != null ? FuelType : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+17){
            return PassengerQuantity != null ? PassengerQuantity : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+18){
            return PickupType != null ? PickupType : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+19){
            return PictureURL != null ? PictureURL : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+20){
            // The list object itself is returned, and is serialized as a vector to match
            // VECTOR_CLASS in getPropertyInfo. It is skipped only if the field has been set to
            // null.
            return PricesEquips != null ? PricesEquips : SoapPrimitive.NullSkip;
        }
        if(propertyIndex==super.getPropertyCount()+21){
            return StartLocation != null ? StartLocation : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+22){
            return StartLocationAddress != null ? StartLocationAddress : SoapPrimitive.NullNilElement;
        }
        if(propertyIndex==super.getPropertyCount()+23){
            return TransmissionType != null ? TransmissionType : SoapPrimitive.NullSkip;
        }
        // Indices below the parent's count, and any index past the car fields, are answered by the
        // parent.
        return super.getProperty(propertyIndex);

    }

    /**
     * Ignores every index and value; car fields are filled only by the SOAP constructor or by
     * assigning the public fields directly.
     */
    @Override
    public void setProperty(int propertyIndex, java.lang.Object paramObj){
    }



    /**
     * Describes the element at each index with the same numbering as getProperty, so a field's
     * branch here and there must use the same offset, or ksoap2 would write a value under another
     * field's name and type.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if(propertyIndex==super.getPropertyCount()+0){
            // BOOLEAN_CLASS matches the Boolean field; CreditCardRequired uses it too.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AirConditionIncluded";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BaggageQuantity";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarDoorCount";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarFeatures";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+4){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarGroup";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+5){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarModelName";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+6){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarSize";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+7){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarType";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+8){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarVendor";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+9){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarVendorLogoURL";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+10){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CreditCardRequired";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+11){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DriveType";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+12){
            // DriverAge and Duration are the only car fields typed INTEGER_CLASS, matching their
            // Integer fields.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DriverAge";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+13){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Duration";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+14){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EndLocation";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+15){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EndLocationAddress";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+16){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FuelType";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+17){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PassengerQuantity";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+18){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PickupType";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+19){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PictureURL";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+20){
            // VECTOR_CLASS marks PricesEquips as a list element rather than a single value.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "PricesEquips";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+21){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "StartLocation";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+22){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "StartLocationAddress";
            info.namespace= "urn:lannelio.com.au";
        }
        if(propertyIndex==super.getPropertyCount()+23){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TransmissionType";
            info.namespace= "urn:lannelio.com.au";
        }
        // Runs for every index, including a car index already filled in above, so anything the
        // parent writes into info for that index is applied last.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    /**
     * The parent's properties plus the 24 car fields; adding a car field means raising this number
     * and extending both index chains at the same offset.
     */
    @Override
    public int getPropertyCount() {
        return 24 + super.getPropertyCount();
    }

    /**
     * Ignores the text; this type carries no text content of its own.
     */
    @Override
    public void setInnerText(java.lang.String s)
    {
    }

    /**
     * No text content, so null is returned.
     */
    @Override
    public java.lang.String getInnerText()
    {
        return null;
    }

    /**
     * Uses the inherited ServiceProviderLogoURL when it has text, and otherwise falls back to
     * CarVendorLogoURL. Both null or empty gives CarVendorLogoURL as it is, which may be null or
     * empty.
     */
    @Override
    public String getServiceProviderLogoURL()
    {
        return StringUtil.isNullOrEmpty(ServiceProviderLogoURL) ? CarVendorLogoURL : ServiceProviderLogoURL;
    }

    /**
     * Builds a three-line text: model name, then pick-up place and time, then drop-off. Each time
     * is shown as weekday, day, month, year and 12-hour clock time with am or pm, using
     * android.text.format.Time's strftime-style pattern.
     */
    @Override
    public String getSummary()
    {
        // The parsed times come from the parent; null means parsing failed, and the raw StartTime
        // or EndTime text is shown unchanged instead.
        Time startTime = getStartTimeParsed();
        Time endTime = getEndTimeParsed();

        // String.format prints a null argument as "null", so a missing model name or location
        // appears literally as that word.
        return String.format(
            "%s\nPick up %s, %s\nDrop off %s%s",
            CarModelName,
            StartLocation,
            startTime == null ? StartTime : startTime.format("%a %d %b %Y %l:%M %P"),
            EqualityUtil.areEqual(StartLocation, EndLocation) ? "" : EndLocation + ", ",
            endTime == null ? EndTime : endTime.format("%a %d %b %Y %l:%M %P"));
    }

    /**
     * Builds the object from a parsed SOAP response. The parent constructor runs first for the
     * inherited fields; then each car property present in the message overwrites the default.
     */
    public CarItineraryItemData(java.lang.Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
    {
        super(soapObject,__envelope);
        // A null source leaves every car field at its default: null scalars and an empty
        // PricesEquips list.
        if (soapObject == null)
        {
            return;
        }
        Object obj = null;
        SoapObject innerObj = null;

        // The source must be a SoapObject; any other non-null type throws ClassCastException here.
        innerObj = (SoapObject) soapObject;
        // Every scalar field follows the same steps. It is read only when the property exists and
        // is non-null. A SoapPrimitive is converted from its text; a value already of the field's
        // own type is taken as is; any other type is ignored and the field stays null.
        if (innerObj.hasProperty("AirConditionIncluded")) {
            obj = innerObj.getProperty("AirConditionIncluded");
            if (obj != null) {
                // Matches the exact SoapPrimitive class, so only that class goes down the
                // text-conversion path.
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            // new Boolean(String) is true only for "true" in any letter case, so
                            // "1", "yes" or "" all give false rather than null.
                            this.AirConditionIncluded = new Boolean(j.toString());
                        }
                    }
                }
                else if (obj instanceof Boolean){
                    this.AirConditionIncluded = (Boolean)obj;
                }
            }
        }
        if (innerObj.hasProperty("BaggageQuantity")) {
            obj = innerObj.getProperty("BaggageQuantity");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.BaggageQuantity = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.BaggageQuantity = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarDoorCount")) {
            obj = innerObj.getProperty("CarDoorCount");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarDoorCount = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarDoorCount = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarFeatures")) {
            obj = innerObj.getProperty("CarFeatures");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarFeatures = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarFeatures = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarGroup")) {
            obj = innerObj.getProperty("CarGroup");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarGroup = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarGroup = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarModelName")) {
            obj = innerObj.getProperty("CarModelName");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarModelName = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarModelName = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarSize")) {
            obj = innerObj.getProperty("CarSize");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarSize = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarSize = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarType")) {
            obj = innerObj.getProperty("CarType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarType = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarType = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarVendor")) {
            obj = innerObj.getProperty("CarVendor");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarVendor = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarVendor = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CarVendorLogoURL")) {
            obj = innerObj.getProperty("CarVendorLogoURL");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.CarVendorLogoURL = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.CarVendorLogoURL = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("CreditCardRequired")) {
            obj = innerObj.getProperty("CreditCardRequired");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            // Same text rule as AirConditionIncluded: only "true" in any case
                            // yields true.
                            this.CreditCardRequired = new Boolean(j.toString());
                        }
                    }
                }
                else if (obj instanceof Boolean){
                    this.CreditCardRequired = (Boolean)obj;
                }
            }
        }
        if (innerObj.hasProperty("DriveType")) {
            obj = innerObj.getProperty("DriveType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.DriveType = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.DriveType = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("DriverAge")) {
            obj = innerObj.getProperty("DriverAge");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            // "30" gives 30, but "30.0", " 30" or "" throws NumberFormatException
                            // and aborts the whole constructor, leaving later fields unread.
                            this.DriverAge = Integer.parseInt(j.toString());
                        }
                    }
                }
                else if (obj instanceof Integer){
                    this.DriverAge = (Integer)obj;
                }
            }
        }
        if (innerObj.hasProperty("Duration")) {
            obj = innerObj.getProperty("Duration");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            // Same integer parsing as DriverAge, with the same exception on
                            // non-integer text.
                            this.Duration = Integer.parseInt(j.toString());
                        }
                    }
                }
                else if (obj instanceof Integer){
                    this.Duration = (Integer)obj;
                }
            }
        }
        if (innerObj.hasProperty("EndLocation")) {
            obj = innerObj.getProperty("EndLocation");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.EndLocation = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.EndLocation = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("EndLocationAddress")) {
            obj = innerObj.getProperty("EndLocationAddress");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.EndLocationAddress = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.EndLocationAddress = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("FuelType")) {
            obj = innerObj.getProperty("FuelType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.FuelType = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.FuelType = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("PassengerQuantity")) {
            obj = innerObj.getProperty("PassengerQuantity");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.PassengerQuantity = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.PassengerQuantity = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("PickupType")) {
            obj = innerObj.getProperty("PickupType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.PickupType = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.PickupType = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("PictureURL")) {
            obj = innerObj.getProperty("PictureURL");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.PictureURL = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.PictureURL = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("PricesEquips")) {
            obj = innerObj.getProperty("PricesEquips");
            // The list value is handed to ArrayOfPricedEquip's own constructor along with the
            // envelope, without the null and type checks used for the scalar fields.
            this.PricesEquips = new ArrayOfPricedEquip(obj,__envelope);
        }
        if (innerObj.hasProperty("StartLocation")) {
            obj = innerObj.getProperty("StartLocation");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.StartLocation = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.StartLocation = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("StartLocationAddress")) {
            obj = innerObj.getProperty("StartLocationAddress");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.StartLocationAddress = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.StartLocationAddress = (String)obj;
                }
            }
        }
        if (innerObj.hasProperty("TransmissionType")) {
            obj = innerObj.getProperty("TransmissionType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if(j!= null){
                        if (j.toString() != null) {
                            this.TransmissionType = j.toString();
                        }
                    }
                }
                else if (obj instanceof String){
                    this.TransmissionType = (String)obj;
                }
            }
        }
    }
}
