/*
 * Maps a hotel booking item to and from ksoap2 SOAP structures, adding 39 properties after those
 * of ItineraryItemData. For output, getPropertyCount, getProperty and getPropertyInfo work by
 * index: each own index is the base class's property count plus an offset from 0 to 38, and every
 * other index goes to the base class. For input, the SoapObject constructor reads each element by
 * name. It turns SoapPrimitive text into String, BigDecimal or Boolean, and hands nested types and
 * arrays to their own constructors or to the envelope. Offsets, element names and the count must
 * stay in step across the three index methods and the constructor. getLocation and
 * getNumberOfNights derive map and stay values from the filled fields.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import dates.DateUtils;

public class HotelItineraryItemData extends ItineraryItemData {

   /**
    * Fields are declared in the same order as their property offsets, from ArrivalDetails at
    * offset 0 to SupplierType at offset 38, so that order is a quick cross-check when editing
    * getProperty or getPropertyInfo.
    */
   public String ArrivalDetails;
   /**
    * Starts as an empty array, not null. If the element is missing from the response, this stays
    * empty and getProperty sends an array rather than a nil element.
    */
   public ArrayOfCancellationData CancellationPolicies = new ArrayOfCancellationData();
   public String CancellationPoliciesAsString;
   /**
    * Like CancellationPolicies, starts empty rather than null, so it always serialises as an array
    * unless it is set to null.
    */
   public ArrayOfint ChildAges = new ArrayOfint();
   /**
    * Kept as BigDecimal in memory but exchanged as text: getProperty sends toString() and the
    * constructor parses the element text back with new BigDecimal.
    */
   public BigDecimal ExchangeRate;
   public String HotelCityCode;
   public String HotelCountryCode;
   public String HotelId;
   /**
    * getLocation reads this together with HotelLongitude; it needs both to be non-null to produce
    * a location.
    */
   public BigDecimal HotelLatitude;
   public BigDecimal HotelLongitude;
   public String HotelProductCode;
   public String HotelRateCode;
   public String MealBasisID;
   /**
    * Filled through envelope.get in the SOAP constructor rather than by parsing text, and declared
    * with its own class in getPropertyInfo.
    */
   public PassengerNumbers PassengerNumbers;
   public BigDecimal PayableToHotel;
   public String ProviderCurrency;
   public String Rating;
   public String Remarks;
   public String RoomType;
   public String SupplierCurrency;
   /**
    * Defaults to zero rather than null, so a missing TotalPrice element leaves 0, and getProperty
    * sends "0" instead of a nil element.
    */
   public BigDecimal TotalPrice = BigDecimal.ZERO;
   /**
    * Like PassengerNumbers, converted by envelope.get when read and declared as
    * CancellationData.class when written.
    */
   public CancellationData ActiveCancellationPolicy;
   public String CheckInInstructions;
   public String HotelPhone;
   public String Inclusions;
   /**
    * Boxed so that null can mean "not received". A null value serialises as a nil element rather
    * than as false.
    */
   public Boolean IsDiscountApplicable;
   public String MainImageUrl;
   public String MealBasis;
   public String PromoDescription;
   /**
    * Unlike the other two arrays, this has no initializer. It stays null unless the response
    * carries RoomFacilities, and then getProperty sends a nil element for it.
    */
   public ArrayOfstring RoomFacilities;
   public String SpecialCheckInInstructions;
   public String AccountId;
   public BigDecimal BookCommission;
   public Boolean IsHotelCollect;
   /**
    * Null when absent. When present as text, the value is true only for "true" in any letter case,
    * as decided by Boolean.valueOf in the constructor.
    */
   public Boolean NonRefundable;
   public BigDecimal PayableToHotelMandatoryFees;
   public BigDecimal PayableToHotelStayAmount;
   public String SessionId;
   public String SupplierType;

   /**
    * Leaves every field at its initializer value: two empty arrays, TotalPrice at zero, and null
    * for the rest.
    */
   public HotelItineraryItemData() {
   }

   /**
    * Looks up the value at an absolute index. For example, if the base class reports 10
    * properties, index 10 returns ArrivalDetails, index 30 returns TotalPrice and index 48 returns
    * SupplierType. An unset field yields a null marker instead of null.
    */
   @Override
   public Object getProperty(int propertyIndex) {
      // The base count is read on every call, so offsets follow automatically if the base class
      // gains or loses properties.
      int pi = super.getPropertyCount();
      if (propertyIndex == 0 + pi) {
         // Strings are returned as they are; ksoap2 writes them as element text.
         return ArrivalDetails != null ? ArrivalDetails : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 1 + pi) {
         // The array object is returned itself, so the nested array type controls how its items
         // are written.
         return CancellationPolicies != null ? CancellationPolicies : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 2 + pi) {
         return CancellationPoliciesAsString != null ? CancellationPoliciesAsString : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 3 + pi) {
         return ChildAges != null ? ChildAges : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 4 + pi) {
         // Numbers go out as BigDecimal.toString(), which keeps the parsed scale, so a rate read
         // as "1.250" is sent back as "1.250". This matches the STRING_CLASS type declared for
         // offset 4 in getPropertyInfo.
         return ExchangeRate != null ? ExchangeRate.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 5 + pi) {
         // HotelCityCode, HotelCountryCode, HotelId, HotelProductCode, ProviderCurrency and
         // RoomType fall back to SoapPrimitive.NullSkip when unset. Every other field falls back to
         // SoapPrimitive.NullNilElement. Keep that split when adding or moving fields.
         return HotelCityCode != null ? HotelCityCode : SoapPrimitive.NullSkip;
      }
      else if (propertyIndex == 6 + pi) {
         return HotelCountryCode != null ? HotelCountryCode : SoapPrimitive.NullSkip;
      }
      else if (propertyIndex == 7 + pi) {
         return HotelId != null ? HotelId : SoapPrimitive.NullSkip;
      }
      else if (propertyIndex == 8 + pi) {
         // Latitude and longitude are sent as decimal text, not as double, so no binary rounding
         // is added on the way out.
         return HotelLatitude != null ? HotelLatitude.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 9 + pi) {
         return HotelLongitude != null ? HotelLongitude.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 10 + pi) {
         return HotelProductCode != null ? HotelProductCode : SoapPrimitive.NullSkip;
      }
      else if (propertyIndex == 11 + pi) {
         return HotelRateCode != null ? HotelRateCode : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 12 + pi) {
         return MealBasisID != null ? MealBasisID : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 13 + pi) {
         // A nested complex value; its own serialisation methods supply its child elements.
         return PassengerNumbers != null ? PassengerNumbers : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 14 + pi) {
         return PayableToHotel != null ? PayableToHotel.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 15 + pi) {
         return ProviderCurrency != null ? ProviderCurrency : SoapPrimitive.NullSkip;
      }
      else if (propertyIndex == 16 + pi) {
         return Rating != null ? Rating : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 17 + pi) {
         return Remarks != null ? Remarks : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 18 + pi) {
         return RoomType != null ? RoomType : SoapPrimitive.NullSkip;
      }
      else if (propertyIndex == 19 + pi) {
         return SupplierCurrency != null ? SupplierCurrency : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 20 + pi) {
         // Because TotalPrice starts at zero, this branch sends "0" for an item that never
         // received a price. The nil element appears only if TotalPrice was explicitly set to
         // null.
         return TotalPrice != null ? TotalPrice.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 21 + pi) {
         return ActiveCancellationPolicy != null ? ActiveCancellationPolicy : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 22 + pi) {
         return CheckInInstructions != null ? CheckInInstructions : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 23 + pi) {
         return HotelPhone != null ? HotelPhone : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 24 + pi) {
         return Inclusions != null ? Inclusions : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 25 + pi) {
         // The Boolean is returned boxed, matching the BOOLEAN_CLASS declared at offset 25 in
         // getPropertyInfo.
         return IsDiscountApplicable != null ? IsDiscountApplicable : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 26 + pi) {
         return MainImageUrl != null ? MainImageUrl : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 27 + pi) {
         return MealBasis != null ? MealBasis : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 28 + pi) {
         return PromoDescription != null ? PromoDescription : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 29 + pi) {
         // RoomFacilities has no initializer, so it reaches the nil branch unless it was filled
         // from a response or set directly.
         return RoomFacilities != null ? RoomFacilities : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 30 + pi) {
         return SpecialCheckInInstructions != null ? SpecialCheckInInstructions : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 31 + pi) {
         return AccountId != null ? AccountId : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 32 + pi) {
         // Commission follows the same text conversion as the other BigDecimal amounts.
         return BookCommission != null ? BookCommission.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 33 + pi) {
         return IsHotelCollect != null ? IsHotelCollect : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 34 + pi) {
         return NonRefundable != null ? NonRefundable : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 35 + pi) {
         // Fee and stay amounts are sent as text; a null amount becomes a nil element.
         return PayableToHotelMandatoryFees != null ? PayableToHotelMandatoryFees.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 36 + pi) {
         return PayableToHotelStayAmount != null ? PayableToHotelStayAmount.toString() : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 37 + pi) {
         return SessionId != null ? SessionId : SoapPrimitive.NullNilElement;
      }
      else if (propertyIndex == 38 + pi) {
         // Offset 38 is the last own property; getPropertyCount adds 39 so that it covers offsets
         // 0 to 38.
         return SupplierType != null ? SupplierType : SoapPrimitive.NullNilElement;
      }
      // Reached for any index outside this class's 39 slots, both below the base count and above
      // the last offset.
      return super.getProperty(propertyIndex);
   }

   /**
    * Ignores every index and value, so assigning by index changes nothing. Fields are filled only
    * by the SOAP constructor or by direct assignment.
    */
   @Override
   public void setProperty(int propertyIndex, Object value) {
   }

   /**
    * Supplies the element name, namespace and type for an index. ksoap2 uses these with
    * getProperty to write the element at that position.
    */
   @SuppressWarnings("rawtypes")
   @Override
   public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
      // Same offset base as getProperty; both must agree, or a value would be written under
      // another element's name.
      int pi = super.getPropertyCount();
      // Separate if statements rather than else-if. Since every offset is distinct, at most one
      // block matches for a given index.
      if (propertyIndex == 0 + pi) {
         // All own elements share one namespace, so a new field added here needs the same
         // namespace to sit beside its siblings.
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "ArrivalDetails";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 1 + pi) {
         // Arrays are declared as VECTOR_CLASS; the array objects returned by getProperty write
         // their own items.
         propertyInfo.type = PropertyInfo.VECTOR_CLASS;
         propertyInfo.name = "CancellationPolicies";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 2 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "CancellationPoliciesAsString";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 3 + pi) {
         propertyInfo.type = PropertyInfo.VECTOR_CLASS;
         propertyInfo.name = "ChildAges";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 4 + pi) {
         // BigDecimal fields are declared as STRING_CLASS because getProperty hands them over as
         // text.
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "ExchangeRate";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 5 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelCityCode";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 6 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelCountryCode";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 7 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelId";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 8 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelLatitude";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 9 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelLongitude";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 10 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelProductCode";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 11 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelRateCode";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 12 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "MealBasisID";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 13 + pi) {
         // A nested complex element is declared with its own class instead of a primitive type
         // marker.
         propertyInfo.type = PassengerNumbers.class;
         propertyInfo.name = "PassengerNumbers";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 14 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "PayableToHotel";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 15 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "ProviderCurrency";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 16 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "Rating";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 17 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "Remarks";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 18 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "RoomType";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 19 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "SupplierCurrency";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 20 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "TotalPrice";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 21 + pi) {
         // Declared with the CancellationData class, which matches the object returned at offset
         // 21.
         propertyInfo.type = CancellationData.class;
         propertyInfo.name = "ActiveCancellationPolicy";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 22 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "CheckInInstructions";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 23 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "HotelPhone";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 24 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "Inclusions";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 25 + pi) {
         // Boolean flags are declared as BOOLEAN_CLASS, which matches the boxed Boolean returned
         // by getProperty.
         propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
         propertyInfo.name = "IsDiscountApplicable";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 26 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "MainImageUrl";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 27 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "MealBasis";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 28 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "PromoDescription";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 29 + pi) {
         // Declared as a vector, like the other two arrays, even though RoomFacilities may be null
         // and sent as nil.
         propertyInfo.type = PropertyInfo.VECTOR_CLASS;
         propertyInfo.name = "RoomFacilities";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 30 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "SpecialCheckInInstructions";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 31 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "AccountId";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 32 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         // Commission and the two payable amounts below use STRING_CLASS for the same reason as
         // the other BigDecimal fields.
         propertyInfo.name = "BookCommission";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 33 + pi) {
         propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
         propertyInfo.name = "IsHotelCollect";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 34 + pi) {
         propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
         propertyInfo.name = "NonRefundable";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 35 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "PayableToHotelMandatoryFees";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 36 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "PayableToHotelStayAmount";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 37 + pi) {
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "SessionId";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      if (propertyIndex == 38 + pi) {
         // Last own entry; its offset must stay one below the 39 added in getPropertyCount.
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "SupplierType";
         propertyInfo.namespace = "urn:lannelio.com.au";
      }
      // Called for every index, own indices included, after the blocks above have filled in
      // propertyInfo.
      super.getPropertyInfo(propertyIndex, hashtable, propertyInfo);
   }

   /**
    * Builds the item from a decoded SOAP response. Each element present by name overwrites the
    * matching field. A missing element, or a value of an unexpected type, leaves the field at its
    * initializer value.
    */
   public HotelItineraryItemData(Object obj, ExtendedSoapSerializationEnvelope envelope) {
      // The base class reads its own elements first, from the same object and envelope.
      super(obj, envelope);
      // A null response leaves all own fields at their defaults: the two arrays empty, TotalPrice
      // zero, everything else null.
      if (obj == null)
         return;
      // Any non-null obj must be a SoapObject, or this cast throws ClassCastException and
      // construction fails.
      SoapObject soap = (SoapObject)obj;
      // Fields are read by element name, so the order of elements in the response does not matter,
      // unlike the index order used for output.
      if (soap.hasProperty("ArrivalDetails")) {
         Object j = soap.getProperty("ArrivalDetails");
         // The check is for the exact class SoapPrimitive. An instance of a subclass is not a
         // String either, so neither branch takes it and the field is left unchanged.
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            // The text is copied only when toString() gives a non-null value, so the field keeps
            // its previous value otherwise.
            if(j2.toString() != null) {
               this.ArrivalDetails = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.ArrivalDetails = (String)j;
         }
      }
      if (soap.hasProperty("CancellationPolicies")) {
         Object j = soap.getProperty("CancellationPolicies");
         // The raw element is passed on unchanged, whether it is a SoapObject, a primitive or
         // null. ArrayOfCancellationData decides how to read it, and the result replaces the empty
         // default.
         this.CancellationPolicies = new ArrayOfCancellationData(j,envelope);
      }
      if (soap.hasProperty("CancellationPoliciesAsString")) {
         Object j = soap.getProperty("CancellationPoliciesAsString");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.CancellationPoliciesAsString = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.CancellationPoliciesAsString = (String)j;
         }
      }
      if (soap.hasProperty("ChildAges")) {
         Object j = soap.getProperty("ChildAges");
         // Same handoff as CancellationPolicies. ArrayOfint builds the list of child ages from
         // whatever form the element arrived in.
         this.ChildAges = new ArrayOfint(j,envelope);
      }
      if (soap.hasProperty("ExchangeRate")) {
         Object j = soap.getProperty("ExchangeRate");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Parsing uses new BigDecimal(String), so "1.250" becomes 1.250 with scale 3. Text
               // that is not a decimal number throws NumberFormatException, which aborts the whole
               // constructor.
               this.ExchangeRate = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           // Accepts a value that the envelope has already decoded as a BigDecimal, with no
           // parsing.
           this.ExchangeRate = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("HotelCityCode")) {
         Object j = soap.getProperty("HotelCityCode");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelCityCode = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.HotelCityCode = (String)j;
         }
      }
      if (soap.hasProperty("HotelCountryCode")) {
         Object j = soap.getProperty("HotelCountryCode");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelCountryCode = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.HotelCountryCode = (String)j;
         }
      }
      if (soap.hasProperty("HotelId")) {
         Object j = soap.getProperty("HotelId");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelId = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.HotelId = (String)j;
         }
      }
      if (soap.hasProperty("HotelLatitude")) {
         Object j = soap.getProperty("HotelLatitude");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Coordinates are parsed the same way as the amounts, so getLocation receives exact
               // decimal values until it converts them to double.
               this.HotelLatitude = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.HotelLatitude = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("HotelLongitude")) {
         Object j = soap.getProperty("HotelLongitude");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelLongitude = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.HotelLongitude = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("HotelProductCode")) {
         Object j = soap.getProperty("HotelProductCode");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelProductCode = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.HotelProductCode = (String)j;
         }
      }
      if (soap.hasProperty("HotelRateCode")) {
         Object j = soap.getProperty("HotelRateCode");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelRateCode = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.HotelRateCode = (String)j;
         }
      }
      if (soap.hasProperty("MealBasisID")) {
         Object j = soap.getProperty("MealBasisID");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.MealBasisID = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.MealBasisID = (String)j;
         }
      }
      if (soap.hasProperty("PassengerNumbers")) {
         Object j = soap.getProperty("PassengerNumbers");
         // The envelope turns the raw element into a PassengerNumbers object; the cast assumes it
         // returns that type for this class argument.
         this.PassengerNumbers = (PassengerNumbers)envelope.get(j,PassengerNumbers.class);
      }
      if (soap.hasProperty("PayableToHotel")) {
         Object j = soap.getProperty("PayableToHotel");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.PayableToHotel = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.PayableToHotel = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("ProviderCurrency")) {
         Object j = soap.getProperty("ProviderCurrency");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.ProviderCurrency = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.ProviderCurrency = (String)j;
         }
      }
      if (soap.hasProperty("Rating")) {
         Object j = soap.getProperty("Rating");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.Rating = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.Rating = (String)j;
         }
      }
      if (soap.hasProperty("Remarks")) {
         Object j = soap.getProperty("Remarks");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.Remarks = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.Remarks = (String)j;
         }
      }
      if (soap.hasProperty("RoomType")) {
         Object j = soap.getProperty("RoomType");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.RoomType = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.RoomType = (String)j;
         }
      }
      if (soap.hasProperty("SupplierCurrency")) {
         Object j = soap.getProperty("SupplierCurrency");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.SupplierCurrency = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.SupplierCurrency = (String)j;
         }
      }
      if (soap.hasProperty("TotalPrice")) {
         Object j = soap.getProperty("TotalPrice");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Overwrites the zero default only when a parsable value arrives. An element of
               // another type leaves TotalPrice at zero.
               this.TotalPrice = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.TotalPrice = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("ActiveCancellationPolicy")) {
         Object j = soap.getProperty("ActiveCancellationPolicy");
         // Converted by the envelope, like PassengerNumbers; the result replaces null.
         this.ActiveCancellationPolicy = (CancellationData)envelope.get(j,CancellationData.class);
      }
      if (soap.hasProperty("CheckInInstructions")) {
         Object j = soap.getProperty("CheckInInstructions");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.CheckInInstructions = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.CheckInInstructions = (String)j;
         }
      }
      if (soap.hasProperty("HotelPhone")) {
         Object j = soap.getProperty("HotelPhone");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.HotelPhone = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.HotelPhone = (String)j;
         }
      }
      if (soap.hasProperty("Inclusions")) {
         Object j = soap.getProperty("Inclusions");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.Inclusions = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.Inclusions = (String)j;
         }
      }
      if (soap.hasProperty("IsDiscountApplicable")) {
         Object j = soap.getProperty("IsDiscountApplicable");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Boolean.valueOf gives TRUE only for "true" in any letter case. For example,
               // "True" gives true, while "1" or "yes" give false.
               this.IsDiscountApplicable = Boolean.valueOf(j2.toString());
            }
         }
         else if (j != null && j instanceof Boolean) {
           // A value already decoded as Boolean is kept as it is, including its boxed identity.
           this.IsDiscountApplicable = (Boolean)j;
         }
      }
      if (soap.hasProperty("MainImageUrl")) {
         Object j = soap.getProperty("MainImageUrl");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.MainImageUrl = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.MainImageUrl = (String)j;
         }
      }
      if (soap.hasProperty("MealBasis")) {
         Object j = soap.getProperty("MealBasis");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.MealBasis = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.MealBasis = (String)j;
         }
      }
      if (soap.hasProperty("PromoDescription")) {
         Object j = soap.getProperty("PromoDescription");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.PromoDescription = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.PromoDescription = (String)j;
         }
      }
      if (soap.hasProperty("RoomFacilities")) {
         Object j = soap.getProperty("RoomFacilities");
         // Only when this element is present does RoomFacilities stop being null; ArrayOfstring
         // reads the raw value as it stands.
         this.RoomFacilities = new ArrayOfstring(j,envelope);
      }
      if (soap.hasProperty("SpecialCheckInInstructions")) {
         Object j = soap.getProperty("SpecialCheckInInstructions");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.SpecialCheckInInstructions = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.SpecialCheckInInstructions = (String)j;
         }
      }
      if (soap.hasProperty("AccountId")) {
         Object j = soap.getProperty("AccountId");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.AccountId = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.AccountId = (String)j;
         }
      }
      if (soap.hasProperty("BookCommission")) {
         Object j = soap.getProperty("BookCommission");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Commission uses the same parse-or-accept pattern, and the same
               // NumberFormatException risk on text that is not a number.
               this.BookCommission = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.BookCommission = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("IsHotelCollect")) {
         Object j = soap.getProperty("IsHotelCollect");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Same text rule as IsDiscountApplicable: only "true", ignoring case, gives true.
               this.IsHotelCollect = Boolean.valueOf(j2.toString());
            }
         }
         else if (j != null && j instanceof Boolean) {
           this.IsHotelCollect = (Boolean)j;
         }
      }
      if (soap.hasProperty("NonRefundable")) {
         Object j = soap.getProperty("NonRefundable");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // A SoapPrimitive with any text other than "true" sets this to false rather than
               // leaving it null.
               this.NonRefundable = Boolean.valueOf(j2.toString());
            }
         }
         else if (j != null && j instanceof Boolean) {
           this.NonRefundable = (Boolean)j;
         }
      }
      if (soap.hasProperty("PayableToHotelMandatoryFees")) {
         Object j = soap.getProperty("PayableToHotelMandatoryFees");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Both payable amounts follow the same BigDecimal handling as PayableToHotel.
               this.PayableToHotelMandatoryFees = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.PayableToHotelMandatoryFees = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("PayableToHotelStayAmount")) {
         Object j = soap.getProperty("PayableToHotelStayAmount");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.PayableToHotelStayAmount = new BigDecimal(j2.toString());
            }
         }
         else if (j != null && j instanceof BigDecimal) {
           this.PayableToHotelStayAmount = (BigDecimal)j;
         }
      }
      if (soap.hasProperty("SessionId")) {
         Object j = soap.getProperty("SessionId");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               // Plain string copy, like the other text fields; an element of another type leaves
               // SessionId null.
               this.SessionId = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.SessionId = (String)j;
         }
      }
      if (soap.hasProperty("SupplierType")) {
         Object j = soap.getProperty("SupplierType");
         if (j != null && j.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j2 = (SoapPrimitive)j;
            if(j2.toString() != null) {
               this.SupplierType = j2.toString();
            }
         }
         else if (j != null && j instanceof String) {
           this.SupplierType = (String)j;
         }
      }
   }

   /**
    * Returns a map coordinate only when both latitude and longitude are set; if either is null,
    * the result is null. For example, a latitude of -33.86 and a longitude of 151.21 become new
    * LatLng(-33.86, 151.21). The doubleValue() calls may drop digits beyond double precision.
    */
   public LatLng getLocation() {
      if(HotelLatitude != null && HotelLongitude != null)
         return new LatLng(HotelLatitude.doubleValue(), HotelLongitude.doubleValue());
      else
         return null;
   }

   /**
    * Counts the stay by passing the parsed start and end times, both inherited from the base
    * class, to DateUtils.daysBetween; that method defines how partial days are counted.
    */
   public int getNumberOfNights()
   {
	   return DateUtils.daysBetween(getStartTimeParsed(), getEndTimeParsed());
   }

   /**
    * The base count plus this class's 39 offsets, 0 to 38. Adding a field means raising this
    * number and adding matching branches to getProperty, getPropertyInfo and the SOAP constructor.
    */
   @Override
   public int getPropertyCount() {
      return 39 + super.getPropertyCount();
   }

   /**
    * Element text is not used for this type, so any text handed in is discarded.
    */
   @Override
   public void setInnerText(String s) {
   }

   /**
    * Returns null because the element has no text of its own: its content is carried entirely by
    * the child properties above.
    */
   @Override
   public String getInnerText() {
      return null;
   }

}
