/*
 * Static converters between the SOAP data classes of different booking service versions and the
 * traveller profile model. Most methods copy fields one by one into a fresh target object, turning
 * enum values into strings where the target holds text. Several nested objects and lists are
 * assigned by reference, so the source and the result share them. fromTravellerProfile also works
 * out a passenger type from date of birth against a time the caller passes in, and writes a
 * generated id back into the profile. The class has no fields, so no method keeps state between
 * calls.
 */
package au.com.lannelio.easywsdl;

import util.StringUtils;

import au.com.lannelio.activity.account.PassengerOptionConverter;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev1.StoredCreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.AreaCodePhoneNumber;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfAnonymousPassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.BookingData;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.CustomerData_1;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;
import au.com.lannelio.easywsdl.paymentservicev2.AxppPaymentData;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;
import au.com.lannelio.models.travellerprofile.Passport;
import au.com.lannelio.models.travellerprofile.Phone;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import collections.CollectionUtils;

import dates.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import v4.PassengerConverter;
import v4.PricingPredicate;

import mappers.FrequentFlyerMapper;

public class BookingServiceMappers {

    /**
     * Builds a profile from a V4 passenger. The mobile phone is set only when MobileNumber exists
     * and its PhoneNumber is non-empty. A passport is set only when PassportCountry is non-empty,
     * and it goes in as a one-element list. The title is the salutation enum's name and stays
     * unset when getSalutationCodeEnum returns null.
     */
    public static TravellerProfile toTravellerProfile(au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4 passenger) {
        TravellerProfile tp = new TravellerProfile();
        tp.setDateOfBirth(passenger.DateOfBirth);
        tp.setTravellerEmail(passenger.EmailAddress);
        tp.setFirstName(passenger.FirstName);
        tp.setLastName(passenger.LastName);
        if(passenger.MobileNumber != null && !StringUtils.isNullOrEmpty(passenger.MobileNumber.PhoneNumber)) {
            tp.setMobilePhone(new Phone()
                    .setCountryDialingCode(passenger.MobileNumber.AreaCode)
                    .setTwoLettersCountryCode(passenger.MobileNumber._TwoLetterCountryCode)
                    .setPhoneNumber(passenger.MobileNumber.PhoneNumber));
        }
        if(!StringUtils.isNullOrEmpty(passenger.PassportCountry)) {
            Passport p = new Passport();
            p.setPassportNumber(passenger.PassportId);
            p.setExpiryDate(passenger.PassportExpiryDate);
            p.setIssuingCountryCode(passenger.PassportCountry);
            tp.setPassports(CollectionUtils.toList(p));
        }
        Enums.SalutationCode code = passenger.getSalutationCodeEnum();
        if(code != null) {
            tp.setTitle(code.name());
        }
        // Frequent flyer programs come from PassengersFlightData: it is filtered by
        // PricingPredicate, each entry is converted by FrequentFlyerMapper, and the results are
        // collected into a list.
        tp.setFrequentFlyerPrograms(CollectionUtils.toList(CollectionUtils.map(CollectionUtils.filter(passenger.PassengersFlightData, new PricingPredicate(8)), new FrequentFlyerMapper(7))));
        tp.setPostCode(passenger.PostCode);
        return tp;
    }

    /**
     * Creates a V4 passenger from a profile. TimeMillis is the reference instant for the age
     * check, so the caller sets "now" and this method does not read the clock for it.
     */
    public static PassengerDataV4 fromTravellerProfile(TravellerProfile profile, long TimeMillis) {
        PassengerDataV4 passenger = new PassengerDataV4();
        passenger.DateOfBirth = profile.getDateOfBirth();
        passenger.EmailAddress = profile.getTravellerEmail();
        passenger.FirstName = profile.getFirstName();
        passenger.LastName = profile.getLastName();
        Enums.SalutationCode salutationCode = profile.getSalutationCodeEnum();
        if(salutationCode != null) {
            passenger.SalutationCode = salutationCode.name();
        }
        // AreaCodePhoneNumber fills itself from the profile phone; with no phone, MobileNumber
        // stays unset.
        if(profile.getMobilePhone() != null) {
            passenger.MobileNumber = new AreaCodePhoneNumber();
            passenger.MobileNumber.setFromTravellerProfilePhone(profile.getMobilePhone());
        }
        passenger.PostCode = profile.getPostCode();
        // This is a side effect on the caller's object. A profile without a traveller id gets a
        // random UUID written back into it, so later calls with the same profile reuse that id as
        // UniqueId.
        if(StringUtils.isNullOrEmpty(profile.getTravellerId())) {
            profile.setTravellerId(UUID.randomUUID().toString());
        }
        passenger.UniqueId = profile.getTravellerId();
        Date nowDate = new Date(TimeMillis);
        // A date of birth that DateUtils rejects makes the passenger an Adult by default.
        if(!DateUtils.isValid(passenger.DateOfBirth)) {
            passenger.PassengerType = Enums.PassengerType.Adult.name();
        } else {
            // check age
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            calendar.setTime(passenger.DateOfBirth);
            // Adding whole years in UTC turns the check into a birthday comparison. If the 12th
            // birthday is still after now, the passenger is under 12, and the 2nd birthday then
            // separates Infant from Child. For example, someone who turned 5 last month has a 12th
            // birthday 7 years ahead and a 2nd birthday in the past, so they are a Child. When a
            // birthday instant is not after now, after() returns false, so reaching 12 gives Adult
            // and reaching 2 gives Child.
            calendar.add(Calendar.YEAR, 12);
            if(calendar.getTime().after(nowDate)) {
                // The calendar is reset to the birth date before adding 2 years, because it still
                // holds the 12-year value.
                calendar.setTime(passenger.DateOfBirth);
                calendar.add(Calendar.YEAR, 2);
                if(calendar.getTime().after(nowDate)) {
                    passenger.PassengerType = Enums.PassengerType.Infant.name();
                } else {
                    passenger.PassengerType = Enums.PassengerType.Child.name();
                }
            } else {
                passenger.PassengerType = Enums.PassengerType.Adult.name();
            }
        }
        return passenger;
    }

    /**
     * Copies a V1 address into the V4 address type field by field, with no value changed or
     * checked.
     */
    public static au.com.lannelio.easywsdl.bookingservicev4.AddressData toNewVersion(au.com.lannelio.easywsdl.bookingservicev1.AddressData l) {
        au.com.lannelio.easywsdl.bookingservicev4.AddressData r = new au.com.lannelio.easywsdl.bookingservicev4.AddressData();
        r.City = l.City;
        r.CountryCode = l.CountryCode;
        r.PostCode = l.PostCode;
        r.StateCode = l.StateCode;
        r.Street = l.Street;
        r.Suburb = l.Suburb;
        return r;
    }

    /**
     * Converts V1 customer data to the V4 CustomerData_1 type. The address goes through
     * toNewVersion, and each enum-typed field becomes its toString() text, with null left as null.
     */
    public static CustomerData_1 toUnderscore_one_Version(CustomerData l) {
        CustomerData_1 r = new CustomerData_1();
        r.Address = BookingServiceMappers.toNewVersion(l.Address);
        r.AlternativePhoneNumber = l.AlternativePhoneNumber;
        r.AlternativePhoneNumberType = l.AlternativePhoneNumberType == null ? null : l.AlternativePhoneNumberType.toString();
        r.CustomerReferenceID = l.CustomerReferenceID;
        r.CustomerStatus = l.CustomerStatus == null ? null : l.CustomerStatus.toString();
        r.DateOfBirth = l.DateOfBirth;
        r.EmailAddress = l.EmailAddress;
        r.FirstName = l.FirstName;
        r.LastName = l.LastName;
        r.Password = l.Password;
        r.PhoneNumber = l.PhoneNumber;
        r.PhoneNumberType = l.PhoneNumberType == null ? null : l.PhoneNumberType.toString();
        r.SalutationCode = l.SalutationCode == null ? null : l.SalutationCode.toString();
        r.SecurityAnswer = l.SecurityAnswer;
        r.SecurityQuestionCode = l.SecurityQuestionCode;
        return r;
    }

    /**
     * Rebuilds saved cards as V4 payment methods. Stored-card data is tested first, so a value
     * matching both types takes that branch. Entries of any other type are skipped, and an empty
     * input gives an empty list. For V1 credit cards, the payment type fills CardType and the
     * expiry is taken as a string.
     */
    public static List<au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData> savedCreditCardsToNew(List<? extends au.com.lannelio.easywsdl.bookingservicev1.PaymentMethodData> oldCards) {
        ArrayList<au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData> newCards = new ArrayList<au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData>();
        for(au.com.lannelio.easywsdl.bookingservicev1.PaymentMethodData d : oldCards) {
            if(d instanceof StoredCreditCardData) {
                StoredCreditCardData old = (StoredCreditCardData) d;
                au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData nw = new au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData();
                nw.Alias = old.Alias;
                nw.CVV = old.CVV;
                nw.CardNumber = old.CardNumber;
                nw.CardType = old.CardType;
                nw.ExpiryDate = old.ExpiryDate;
                nw.NameOnCard = old.NameOnCard;
                nw.TSACardID = old.TSACardID;
                nw.Token = old.Token;
                newCards.add(nw);
            } else
            if(d instanceof au.com.lannelio.easywsdl.bookingservicev1.CreditCardData) {
                au.com.lannelio.easywsdl.bookingservicev1.CreditCardData old = (au.com.lannelio.easywsdl.bookingservicev1.CreditCardData) d;
                au.com.lannelio.easywsdl.bookingservicev4.CreditCardData nw = new au.com.lannelio.easywsdl.bookingservicev4.CreditCardData();
                nw.CVV = old.getCVV();
                nw.CardNumber = old.getCardNumber();
                nw.CardType = old.getPaymentType();
                nw.ExpiryDate = old.getExpiryDateAsString();
                nw.KeepTheCard = old.getKeepTheCard();
                nw.NameOnCard = old.getNameOnCard();
                newCards.add(nw);
            }
        }
        return newCards;
    }

    /**
     * Wraps a purchased voucher as a V4 itinerary item. StartTime is the current time formatted
     * with no zone or fraction, EndTime is a fixed far-future timestamp string, and the sender
     * name is the first and last name joined by one space.
     */
    public static VoucherItineraryItemData toItineraryItem(BuyVoucherData vi, au.com.lannelio.easywsdl.bookingservicev1.CustomerData customerDetails) {
        VoucherItineraryItemData result = new VoucherItineraryItemData();
        result.StartTime = StringUtils.formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss", null);
        result.EndTime = "9999-12-31T23:59:59.9999999";
        result.FromEmail = customerDetails.EmailAddress;
        result.FromPhoneNumber = customerDetails.PhoneNumber;
        result.FromUserName = customerDetails.FirstName+" "+customerDetails.LastName;
        // PhoneType is left unset when the customer has no phone number type, because calling
        // name() on null would throw.
        if(customerDetails.PhoneNumberType != null)
            result.PhoneType = customerDetails.PhoneNumberType.name();
        result.VoucherAmount = vi.Amount;
        // The voucher message is stored in the decoded form returned by
        // getRecipientMessageDecoded.
        result.VoucherMessage = vi.getRecipientMessageDecoded();
        result.VoucherNo = vi.VoucherNo;
        result.VoucherTo = vi.RecipientName;
        return result;
    }

    // Frequent Flyer Program
    public static boolean hasFrequentFlyerNumber(au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData passenger) {
        return BookingServiceMappers.checkFrequentFlyerNumber(passenger);
    }

    /**
     * Maps the flyer number and its carrier code, as the provider code, onto a
     * FrequentFlyerProgram, copying both values unchanged.
     */
    public static FrequentFlyerProgram toFrequentFlyerProgram(au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData passenger) {
        return BookingServiceMappers.buildFrequentFlyerProgram(passenger);
    }

    private static boolean checkFrequentFlyerNumber(au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData passenger) {
        return !StringUtils.isNullOrEmpty(passenger.FrequentFlyerNo);
    }

    private static FrequentFlyerProgram buildFrequentFlyerProgram(au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData passenger) {
        return new FrequentFlyerProgram()
                .setFlyerNumber(passenger.FrequentFlyerNo)
                .setProviderCode(passenger.FrequentFlyerCarrierCode);
    }

    /**
     * Converts PassengerData to PassengerDataV4. Only PassportID is renamed, to PassportId.
     * MobileNumber and PassengersFlightData are shared with the source, not copied.
     */
    public static PassengerDataV4 toNewVersion(PassengerData l) {
        PassengerDataV4 r = new PassengerDataV4();
        r.DateOfBirth = l.DateOfBirth;
        r.EmailAddress = l.EmailAddress;
        r.FirstName = l.FirstName;
        r.LastName = l.LastName;
        r.MobileNumber = l.MobileNumber;
        r.PassengerType = l.PassengerType;
        r.PassengersFlightData = l.PassengersFlightData;
        r.PassportCountry = l.PassportCountry;
        r.PassportExpiryDate = l.PassportExpiryDate;
        r.PassportId = l.PassportID;
        r.PassportIssueDate = l.PassportIssueDate;
        r.PostCode = l.PostCode;
        r.SalutationCode = l.SalutationCode;
        r.UniqueId = l.UniqueId;
        return r;
    }

    /**
     * Keeps only the passenger type, the flight data and the unique id, the three fields this
     * method sets on the older anonymous type.
     */
    public static AnonymousPassengerData toOldVersion(AnonymousPassengerDataV4 l) {
        AnonymousPassengerData r = new AnonymousPassengerData();
        r.PassengerType = l.PassengerType;
        r.PassengersFlightData = l.PassengersFlightData;
        r.UniqueId = l.UniqueId;
        return r;
    }

    /**
     * Reverse of toNewVersion(PassengerData): the same fields are copied back, with PassportId
     * renamed to PassportID.
     */
    public static PassengerData toOldVersion(PassengerDataV4 l) {
        PassengerData r = new PassengerData();
        r.DateOfBirth = l.DateOfBirth;
        r.EmailAddress = l.EmailAddress;
        r.FirstName = l.FirstName;
        r.LastName = l.LastName;
        r.MobileNumber = l.MobileNumber;
        r.PassengerType = l.PassengerType;
        r.PassengersFlightData = l.PassengersFlightData;
        r.PassportCountry = l.PassportCountry;
        r.PassportExpiryDate = l.PassportExpiryDate;
        r.PassportID = l.PassportId;
        r.PassportIssueDate = l.PassportIssueDate;
        r.PostCode = l.PostCode;
        r.SalutationCode = l.SalutationCode;
        r.UniqueId = l.UniqueId;
        return r;
    }

    /**
     * Copies the booking service's payment card fields into the payment service V2 type of the
     * same name.
     */
    public static AxppPaymentData toPaymentV2Version(au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData l) {
        AxppPaymentData r = new AxppPaymentData();
        r.CardNumber = l.CardNumber;
        r.NameOnCard = l.NameOnCard;
        r.CVV = l.CVV;
        r.DateOfBirth = l.DateOfBirth;
        r.ExpiryDate = l.ExpiryDate;
        r.Postcode = l.Postcode;
        return r;
    }

    /**
     * Converts booking data to the older type. The passenger option and passenger lists are
     * rebuilt through their converters only when present; a null source list leaves the target
     * field as the constructor set it. QuoteId maps to QuoteID.
     */
    public static BookingData toOldVersion(BookingDataV4 l) {
        BookingData r = new BookingData();
        r.ClientAgentNameAndVersion = l.ClientAgentNameAndVersion;
        r.Currency = l.Currency;
        r.ItemsToRemove = l.ItemsToRemove;
        r.OfflineSalesData = l.OfflineSalesData;
        r.PassengerNumbers = l.PassengerNumbers;
        if(l.PassengerOptions != null) {
            r.PassengerOptions = new ArrayOfAnonymousPassengerData();
            r.PassengerOptions.addAll(CollectionUtils.map(l.PassengerOptions, new PassengerOptionConverter(8)));
        }
        if(l.Passengers != null) {
            r.Passengers = new ArrayOfPassengerData();
            r.Passengers.addAll(CollectionUtils.map(l.Passengers, new PassengerConverter(6)));
        }
        r.QuoteID = l.QuoteId;
        return r;
    }
}
