/*
 * Defines the fixed value sets the program passes around as text and integers: trip, passenger,
 * payment, cabin, hotel-search, booking, seat, customer and response-format kinds, plus several
 * families of service error codes. Each enum gives every constant an integer code through its
 * constructor and reads it back with getCode. Most enums also have a static fromString that turns
 * text into a constant and returns null, or a fallback constant, for text it does not match. The
 * error-code enums share IServiceException so callers can handle them alike. A few enums add
 * display text: PaymentType builds its own labels, TravelClass reads Android string-array
 * resources through AppContext, and BookingProviders uses StringUtils.prettify.
 */
package au.com.lannelio.easywsdl;

import util.StringUtils;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;

import collections.CollectionUtils;

import lists.ListUtils;

import java.util.EnumSet;
import java.util.List;

/**
 * Serves only as a namespace: it has no fields or methods of its own, so each nested enum is
 * reached as Enums.X.
 */
public class Enums {

    /**
     * Common view of the service error-code enums. java.lang.Enum already supplies ordinal() and
     * name(), so an enum that implements this only has to add getCode. Code and ordinal can
     * differ, as in CustomerServiceExceptionCode, so callers must pick the right one.
     */
    public interface IServiceException {
        /**
         * Declared here so code that holds only an IServiceException can still read the
         * declaration position that java.lang.Enum provides.
         */
        int ordinal();

        /**
         * Returns the integer given to the constructor; use it wherever the number must match the
         * declared code rather than the declaration position.
         */
        int getCode();

        String name();
    }

    /**
     * Codes are not a dense run: Unknown is -1, Return 0, OneWay 1 and MultiStop 3. Code and
     * ordinal therefore differ for the first three constants (Unknown has ordinal 0 but code -1)
     * and agree only for MultiStop at 3.
     */
    public enum TripType {
        Unknown(-1),
        Return(0),
        OneWay(1),
        MultiStop(3);

        private int code;

        /**
         * Enum constructors run once per constant while the class initialises; code is never
         * reassigned afterwards.
         */
        TripType(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Matches the exact, case-sensitive constant name and returns null for anything else,
         * including "oneway" or "One Way". equals is called on the argument, so a null argument
         * throws NullPointerException and callers must check for null first.
         */
        public static TripType fromString(String str) {
            if (str.equals("Unknown"))
                return Unknown;
            else if (str.equals("Return"))
                return Return;
            else if (str.equals("OneWay"))
                return OneWay;
            else if (str.equals("MultiStop"))
                return MultiStop;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals: Adult 0, Child 1, Infant 2.
     */
    public enum PassengerType {
        Adult(0),
        Child(1),
        Infant(2);

        private int code;

        PassengerType(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        public static PassengerType fromString(String str) {
            // Unlike TripType.fromString, this checks for null first and returns null for it.
            // Unmatched or differently cased names also return null.
            if (str == null)
                return null;
            else if (str.equals("Adult"))
                return Adult;
            else if (str.equals("Child"))
                return Child;
            else if (str.equals("Infant"))
                return Infant;
            else
                return null;
        }
    }

    // Enumeration of different payments types
    public enum PaymentType {
        /**
         * Each constant carries two numbers: a code and a second value stored as order. Codes run
         * from 0 to 30 in declaration order, so for those constants code equals ordinal. Among the
         * constants with order values 1 to 30, each value is used exactly once; Unknown has order
         * 0.
         */
        Unknown(0, 0),
        Visa(1, 2),
        DinersClub(2, 13),
        AmericanExpress(3, 8),
        Mastercard(4, 5),
        PayPal(5, 1),
        AXPP(6, 10),
        DJAXPP(7, 15),
        Voucher(8, 14),
        PaymentList(9, 16),
        BankWestRewards(10, 17),
        FlyBuys(11, 18),
        BAAXPP(12, 19),
        Invoice(13, 20),
        MasterPass(14, 7),
        MasterCardDebit(15, 6),
        VisaCheckout(16, 4),
        Enets(17, 21),
        SafeKeyAXPP(18, 22),
        VisaDebit(19, 3),
        AmericanExpressDebit(20, 9),
        NABRewards(21, 23),
        JCB(22, 11),
        JCBDebit(23, 12),
        POLi(24, 24),
        ASB(25, 25),
        HSBC(26, 26),
        HSBCApplication(27, 27),
        BraintreeApplePay(28, 28),
        BraintreeGooglePay(29, 29),
        AfterPay(30, 30),
        /**
         * Declared last with -1 for both numbers, outside the 0–30 range of the others. Sorting by
         * getOrder ascending would place it first, ahead of Unknown at 0.
         */
        PayPalPayLater(-1, -1);

        /**
         * Card brands in both credit and debit forms. An enum initialises its static fields after
         * all its constants exist, which is why the constants can be referenced here. The field is
         * public, static and not final, so every caller shares one mutable set and sees any change
         * made through it.
         */
        public static EnumSet<PaymentType> CREDIT_AND_DEBIT_CARDS = EnumSet.of(
                PaymentType.Visa, PaymentType.VisaDebit,
                PaymentType.DinersClub,
                PaymentType.AmericanExpress, PaymentType.AmericanExpressDebit,
                PaymentType.Mastercard, PaymentType.MasterCardDebit,
                PaymentType.JCB, PaymentType.JCBDebit);

        /**
         * Holds only the five non-debit brands; each of them also appears in
         * CREDIT_AND_DEBIT_CARDS.
         */
        public static EnumSet<PaymentType> CREDIT_ONLY_CARDS = EnumSet.of(
                PaymentType.Visa,
                PaymentType.DinersClub,
                PaymentType.AmericanExpress,
                PaymentType.Mastercard,
                PaymentType.JCB);

        /**
         * A fixed sequence of 17 payment types whose positions do not depend on getOrder. For
         * example, Voucher is first here but has order 14, and Visa is third here but has order 2.
         * Types such as Unknown, POLi and Invoice are not in the list.
         */
        public static List<PaymentType> CHECKOUT_ORDER = CollectionUtils.asList(
                Voucher,
                BraintreeGooglePay, Visa, VisaDebit, Mastercard, MasterCardDebit,
                AmericanExpress, AmericanExpressDebit, JCB, JCBDebit, DinersClub,
                PayPal, PayPalPayLater, AfterPay, AXPP, HSBC, HSBCApplication
        );

        /**
         * Value returned by getCode; it equals the ordinal for every constant except
         * PayPalPayLater.
         */
        private int code;
        /**
         * Second constructor argument, kept apart from code so the two can differ, as they do for
         * Visa (code 1, order 2) and PayPal (code 5, order 1).
         */
        private int order;

        /**
         * Stores both values unchanged. Nothing here checks that codes or orders are unique.
         */
        PaymentType(int v, int order) {
            this.code = v;
            this.order = order;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns the second constructor value; see CHECKOUT_ORDER for a separate, list-based
         * sequence.
         */
        public int getOrder() {
            return order;
        }

        /**
         * Resolves text in stages. Null returns null. Then a fixed set of display labels is
         * tested. Then spaces are removed and Afterpay is matched ignoring case. Finally the
         * space-free text goes to Enum.valueOf, and its IllegalArgumentException on no match is
         * caught to return Unknown. Every string that toStringHR produces maps back to the same
         * constant through these stages.
         */
        public static PaymentType fromString(String str) {
            // Explicit labels are tested first because removing spaces would not reach their
            // constants. "Mastercard Debit" would become "MastercardDebit", which valueOf rejects
            // because it is case-sensitive and the constant is MasterCardDebit. "Gift Card" and
            // "AMEX Membership Rewards" share no spelling with Voucher or AXPP.
            if (str == null)
                return null;
            else if (str.equals("AMEX Membership Rewards"))
                return AXPP;
            else if (str.equals("Voucher") || str.equals("Gift Card"))
                return Voucher;
            else if (str.equals("Mastercard Debit"))
                return MasterCardDebit;
            else if (str.equals("HSBC Interest Free"))
                return HSBC;
            else if (str.equals("HSBC Interest Free (application)"))
                return HSBCApplication;
            else if (str.equals("Google Pay"))
                return BraintreeGooglePay;
            else {
                // Only spaces are removed: "Visa Debit" becomes "VisaDebit", "Diners Club" becomes
                // "DinersClub" and "JCB Debit" becomes "JCBDebit", each a constant name that
                // valueOf accepts below. Tabs, hyphens and other punctuation are left in place.
                String str_align = str.replace(" ", "");
                // Ignores case, so "Afterpay", "After Pay" and "AFTERPAY" all give AfterPay. It
                // must run before valueOf, which would reject every spelling except the exact
                // "AfterPay".
                if (str_align.equalsIgnoreCase("afterpay"))
                    return AfterPay;
                // Compares the label with the original text because removing its spaces gives
                // "Payin4withPayPal", which matches no constant name. The space-free test also
                // accepts "PayPal Pay Later".
                if (str.equals("Pay in 4 with PayPal") || str_align.equals("PayPalPayLater"))
                    return PayPalPayLater;
                try {
                    // Case-sensitive match against constant names: "American Express" arrives as
                    // "AmericanExpress" and resolves, but "visa" does not.
                    return Enum.valueOf(PaymentType.class, str_align);
                } catch (Exception e) {
                    // Any unmatched text, including an empty string, returns Unknown instead of
                    // null, so this method returns null only for null input.
                    return Unknown;
                }
            }
        }

        /**
         * Human readable String
         */
        public String toStringHR() {
            // Only constants whose name is not already readable get a label. For example,
            // "Voucher" becomes "Gift Card" and "BraintreeGooglePay" becomes "Google Pay". Each
            // label is one that fromString maps back to the same constant, so keep the two methods
            // in step when adding a case.
            switch (this) {
                case AmericanExpress:
                    return "American Express";
                case AmericanExpressDebit:
                    return "American Express Debit";
                case AXPP:
                    return "AMEX Membership Rewards";
                case Voucher:
                    return "Gift Card";
                case MasterCardDebit:
                    return "Mastercard Debit";
                case VisaDebit:
                    return "Visa Debit";
                case JCBDebit:
                    return "JCB Debit";
                case DinersClub:
                    return "Diners Club";
                case HSBC:
                    return "HSBC Interest Free";
                case HSBCApplication:
                    return "HSBC Interest Free (application)";
                case BraintreeGooglePay:
                    return "Google Pay";
                case AfterPay:
                    return "Afterpay";
                case PayPalPayLater:
                    return "Pay in 4 with PayPal";
                // Covers every constant without its own case, including Unknown, PayPal,
                // MasterPass and POLi. name() contains no spaces, so fromString resolves the
                // result through valueOf.
                default:
                    return this.name();
            }
        }
    }

    /**
     * Codes equal ordinals, from First 0 to NotSpecified 4.
     */
    public enum TravelClass {
        First(0),
        Business(1),
        PremiumEconomy(2),
        Economy(3),
        NotSpecified(4);

        private int code;

        TravelClass(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Removes spaces, then compares case-sensitively: "Premium Economy" gives PremiumEconomy,
         * but "economy" gives null. Null input also returns null. fromStringLenient differs only
         * in ignoring case.
         */
        public static TravelClass fromString(String travel_calss) {
            if (travel_calss != null) {
                String travel_calss_align = travel_calss.replace(" ", "");
                if (travel_calss_align.equals("First"))
                    return First;
                else if (travel_calss_align.equals("Business"))
                    return Business;
                else if (travel_calss_align.equals("PremiumEconomy"))
                    return PremiumEconomy;
                else if (travel_calss_align.equals("Economy"))
                    return Economy;
                else if (travel_calss_align.equals("NotSpecified"))
                    return NotSpecified;
            }
            // Reached for null input and for any text that, once spaces are removed, is not
            // exactly one of the five names.
            return null;
        }

        /**
         * Same steps as fromString but with equalsIgnoreCase, so "premium economy" and "BUSINESS"
         * resolve. Unmatched or null input still returns null.
         */
        public static TravelClass fromStringLenient(String travelClass) {
            if (travelClass != null) {
                String travelClassAlign = travelClass.replace(" ", "");
                if (travelClassAlign.equalsIgnoreCase("First"))
                    return First;
                else if (travelClassAlign.equalsIgnoreCase("Business"))
                    return Business;
                else if (travelClassAlign.equalsIgnoreCase("PremiumEconomy"))
                    return PremiumEconomy;
                else if (travelClassAlign.equalsIgnoreCase("Economy"))
                    return Economy;
                else if (travelClassAlign.equalsIgnoreCase("NotSpecified"))
                    return NotSpecified;
            }
            return null;
        }

        public String toStringHR() {
            // Needs AppContext to already hold a context with resources. The two arrays are read
            // as parallel lists: the entry at an index in travel_class_enums names a constant, and
            // the same index in travel_class holds its display text.
            String[] enumValues = AppContext.getContext().getResources().getStringArray(R.array.travel_class_enums);
            String[] separateValues = AppContext.getContext().getResources().getStringArray(R.array.travel_class);
            // Finds this constant's name in the first array; a negative index means it is not
            // there.
            int index = ListUtils.indexOf(enumValues, name());
            // Checks both bounds, so a name that is missing, or that sits beyond the end of a
            // shorter display array, falls through to the fallback instead of indexing out of
            // range. For example, if "Economy" is at index 3 of the names array, entry 3 of
            // travel_class is returned.
            if (index >= 0 && index < separateValues.length) {
                return separateValues[index];
            }
            // Fallback when the resources have no usable entry; the text is StringUtils.prettify
            // applied to the constant name.
            return StringUtils.prettify(name());
        }
    }

    /**
     * Codes form two groups: 0 to 2 for Undefined, List and Map, then 10, 20 and 30. Code equals
     * ordinal only for the first three; FindHotelsNearMe has ordinal 5 but code 30.
     */
    public enum HotelSearchRequestMode {
        Undefined(0),
        List(1),
        Map(2),
        FindCoupleBestHotelsAfterFlightSelection(10),
        FindBestHotelsAfterFlightBooking(20),
        FindHotelsNearMe(30);

        private int code;

        HotelSearchRequestMode(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact-name match that returns null for unrecognised text. Null input throws
         * NullPointerException from the first equals call.
         */
        public static HotelSearchRequestMode fromString(String mode) {
            if (mode.equals("Undefined"))
                return Undefined;
            else if (mode.equals("List"))
                return List;
            else if (mode.equals("Map"))
                return Map;
            else if (mode.equals("FindCoupleBestHotelsAfterFlightSelection"))
                return FindCoupleBestHotelsAfterFlightSelection;
            else if (mode.equals("FindBestHotelsAfterFlightBooking"))
                return FindBestHotelsAfterFlightBooking;
            else if (mode.equals("FindHotelsNearMe"))
                return FindHotelsNearMe;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals from 0 to 19, so getCode and ordinal() give the same number for every
     * constant here.
     */
    public enum HotelServiceExceptionCode implements IServiceException {
        INTERNAL_SERVICE_ERROR(0),
        SESSION_EXPIRED(1),
        REQUEST_VALIDATION_CHECKIN_TOO_SOON(2),
        REQUEST_VALIDATION_MINIMUM_NIGHTS(3),
        REQUEST_VALIDATION_MINIMUM_ONE_ROOM_REQUIRED(4),
        REQUEST_VALIDATION_MINIMUM_ONE_GUEST_PER_ROOM_REQUIRED(5),
        REQUEST_VALIDATION_GUEST_NUMBERS_INVALID(6),
        REQUEST_VALIDATION_MISSING_CHILD_AGES(7),
        REQUEST_VALIDATION_CHILD_AGES_INVALID(8),
        REQUEST_VALIDATION_INFANT_AGES_INVALID(9),
        REQUEST_VALIDATION_MAXIMUM_ROOMS_EXCEEDED(10),
        REQUEST_VALIDATION_MAXIMUM_ADULTS_PER_ROOM_EXCEEDED(11),
        REQUEST_VALIDATION_MAXIMUM_CHILDREN_PER_ROOM_EXCEEDED(12),
        HOTEL_PRODUCT_DETAIL_NOT_FOUND(13),
        HOTEL_PRODUCT_NO_AVAILABLE_ROOMS(14),
        REQUEST_VALIDATION_NO_SEARCH_TERM(15),
        HOTEL_NO_AVAILABLE_RATE(16),
        INTUITIVE_BOOKING_REFERENCE_MISMATCH(17),
        REQUEST_IS_NULL(18),
        RESPONSE_IS_NULL(19);

        private int code;

        HotelServiceExceptionCode(int v) {
            this.code = v;
        }

        /**
         * Implements IServiceException by returning the constructor value.
         */
        @Override
        public int getCode() {
            return code;
        }

        /**
         * Each branch compares against the constant's own name, so recognised text gives the same
         * result as Enum.valueOf. The differences are that unmatched text returns null instead of
         * throwing, and null input throws NullPointerException.
         */
        public static HotelServiceExceptionCode fromString(String str) {
            if (str.equals("INTERNAL_SERVICE_ERROR"))
                return INTERNAL_SERVICE_ERROR;
            else if (str.equals("SESSION_EXPIRED"))
                return SESSION_EXPIRED;
            else if (str.equals("REQUEST_VALIDATION_CHECKIN_TOO_SOON"))
                return REQUEST_VALIDATION_CHECKIN_TOO_SOON;
            else if (str.equals("REQUEST_VALIDATION_MINIMUM_NIGHTS"))
                return REQUEST_VALIDATION_MINIMUM_NIGHTS;
            else if (str.equals("REQUEST_VALIDATION_MINIMUM_ONE_ROOM_REQUIRED"))
                return REQUEST_VALIDATION_MINIMUM_ONE_ROOM_REQUIRED;
            else if (str.equals("REQUEST_VALIDATION_MINIMUM_ONE_GUEST_PER_ROOM_REQUIRED"))
                return REQUEST_VALIDATION_MINIMUM_ONE_GUEST_PER_ROOM_REQUIRED;
            else if (str.equals("REQUEST_VALIDATION_GUEST_NUMBERS_INVALID"))
                return REQUEST_VALIDATION_GUEST_NUMBERS_INVALID;
            else if (str.equals("REQUEST_VALIDATION_MISSING_CHILD_AGES"))
                return REQUEST_VALIDATION_MISSING_CHILD_AGES;
            else if (str.equals("REQUEST_VALIDATION_CHILD_AGES_INVALID"))
                return REQUEST_VALIDATION_CHILD_AGES_INVALID;
            else if (str.equals("REQUEST_VALIDATION_INFANT_AGES_INVALID"))
                return REQUEST_VALIDATION_INFANT_AGES_INVALID;
            else if (str.equals("REQUEST_VALIDATION_MAXIMUM_ROOMS_EXCEEDED"))
                return REQUEST_VALIDATION_MAXIMUM_ROOMS_EXCEEDED;
            else if (str.equals("REQUEST_VALIDATION_MAXIMUM_ADULTS_PER_ROOM_EXCEEDED"))
                return REQUEST_VALIDATION_MAXIMUM_ADULTS_PER_ROOM_EXCEEDED;
            else if (str.equals("REQUEST_VALIDATION_MAXIMUM_CHILDREN_PER_ROOM_EXCEEDED"))
                return REQUEST_VALIDATION_MAXIMUM_CHILDREN_PER_ROOM_EXCEEDED;
            else if (str.equals("HOTEL_PRODUCT_DETAIL_NOT_FOUND"))
                return HOTEL_PRODUCT_DETAIL_NOT_FOUND;
            else if (str.equals("HOTEL_PRODUCT_NO_AVAILABLE_ROOMS"))
                return HOTEL_PRODUCT_NO_AVAILABLE_ROOMS;
            else if (str.equals("REQUEST_VALIDATION_NO_SEARCH_TERM"))
                return REQUEST_VALIDATION_NO_SEARCH_TERM;
            else if (str.equals("HOTEL_NO_AVAILABLE_RATE"))
                return HOTEL_NO_AVAILABLE_RATE;
            else if (str.equals("INTUITIVE_BOOKING_REFERENCE_MISMATCH"))
                return INTUITIVE_BOOKING_REFERENCE_MISMATCH;
            else if (str.equals("REQUEST_IS_NULL"))
                return REQUEST_IS_NULL;
            else if (str.equals("RESPONSE_IS_NULL"))
                return RESPONSE_IS_NULL;
            else
                return null;
        }
    }

    /**
     * Representation of the status of a BookingResponse.
     */
    public enum BookingResponseStatus {
        /**
         * Codes skip 11: Credit is 10 and PaymentDataEntryError is 12. From PaymentDataEntryError
         * on, the code is one more than the ordinal; ConnectFailure has ordinal 19 and code 20.
         */
        Unknown(0),
        Success(1),
        Warning(2),
        Error(3),
        Pending(4),
        Declined(5),
        PartialPayment(6),
        ResubmitWithDifferentPaymentType(7),
        SoldOut(8),
        Cancelled(9),
        Credit(10),
        PaymentDataEntryError(12),
        Timeout(13),
        RedirectTo3DSAuthentication(14),
        RedirectToMasterPass(15),
        RedirectForPayment(16),
        ENettError(17),
        AlphaPayError(18),
        NABRedemptionFailure(19),
        ConnectFailure(20);

        private int code;

        BookingResponseStatus(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Null and "Unknown" both give Unknown, whereas most fromString methods here return null
         * or throw for null.
         */
        public static BookingResponseStatus fromString(String str) {
            if (str == null || str.equals("Unknown"))
                return Unknown;
            else if (str.equals("Success"))
                return Success;
            else if (str.equals("Warning"))
                return Warning;
            else if (str.equals("Error"))
                return Error;
            else if (str.equals("Pending"))
                return Pending;
            else if (str.equals("Declined"))
                return Declined;
            else if (str.equals("PartialPayment"))
                return PartialPayment;
            else if (str.equals("ResubmitWithDifferentPaymentType"))
                return ResubmitWithDifferentPaymentType;
            else if (str.equals("SoldOut"))
                return SoldOut;
            else if (str.equals("Cancelled"))
                return Cancelled;
            else if (str.equals("Credit"))
                return Credit;
            else if (str.equals("PaymentDataEntryError"))
                return PaymentDataEntryError;
            else if (str.equals("Timeout"))
                return Timeout;
            else if (str.equals("RedirectTo3DSAuthentication"))
                return RedirectTo3DSAuthentication;
            else if (str.equals("RedirectToMasterPass"))
                return RedirectToMasterPass;
            else if (str.equals("RedirectForPayment"))
                return RedirectForPayment;
            else if (str.equals("ENettError"))
                return ENettError;
            else if (str.equals("AlphaPayError"))
                return AlphaPayError;
            else {
                // NABRedemptionFailure and ConnectFailure have no explicit branch and are resolved
                // here by exact name. valueOf throws IllegalArgumentException for unmatched text,
                // which is caught to return null. So unrecognised text gives null, while missing
                // text gives Unknown.
                try {
                    return Enum.valueOf(BookingResponseStatus.class, str);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Codes match ordinals up to CebuPacific at 27, then jump. Ean has ordinal 28 but code 30, and
     * each later constant keeps that offset of 2; TripServices has ordinal 33 and code 35.
     */
    public enum BookingProviders {
        Galileo(0),
        WorldRes(1),
        Qantas(2),
        VirginBlue(3),
        Lannelio(4),
        RatesToGo(5),
        NotSpecified(6),
        Jetstar(7),
        AOT(8),
        Mondial(9),
        Tiger(10),
        Octopus(11),
        PayPal(12),
        AirAsia(13),
        Strategic(14),
        DigitalGlue(15),
        TravelSky(16),
        Intuitive(17),
        Flybuys(18),
        CarTrawler(19),
        Scoot(20),
        VirginAustralia(21),
        Allianz(22),
        HongkongExpress(23),
        Indigo(24),
        TigerAustralia(25),
        Kount(26),
        CebuPacific(27),
        Ean(30),
        ENett(31),
        OnlineRepublic(32),
        BrainTree(33),
        CoverMore(34),
        TripServices(35);

        private int code;

        BookingProviders(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Display text is StringUtils.prettify applied to the constant name. fromString matches
         * exact names only, so whether this text resolves back depends on what prettify returns.
         */
        public String toStringHR() {
            return StringUtils.prettify(this.name());
        }

        /**
         * Null returns null. Exact names are tested in the chain; CebuPacific, BrainTree,
         * CoverMore and TripServices have no branch and are resolved by the valueOf fallback.
         */
        public static BookingProviders fromString(String str) {
            if (str == null)
                return null;
            else if (str.equals("Galileo"))
                return Galileo;
            else if (str.equals("WorldRes"))
                return WorldRes;
            else if (str.equals("Qantas"))
                return Qantas;
            else if (str.equals("VirginBlue"))
                return VirginBlue;
            else if (str.equals("Lannelio"))
                return Lannelio;
            else if (str.equals("RatesToGo"))
                return RatesToGo;
            else if (str.equals("NotSpecified"))
                return NotSpecified;
            else if (str.equals("Jetstar"))
                return Jetstar;
            else if (str.equals("AOT"))
                return AOT;
            else if (str.equals("Mondial"))
                return Mondial;
            else if (str.equals("Tiger"))
                return Tiger;
            else if (str.equals("Octopus"))
                return Octopus;
            else if (str.equals("PayPal"))
                return PayPal;
            else if (str.equals("AirAsia"))
                return AirAsia;
            else if (str.equals("Strategic"))
                return Strategic;
            else if (str.equals("DigitalGlue"))
                return DigitalGlue;
            else if (str.equals("TravelSky"))
                return TravelSky;
            else if (str.equals("Intuitive"))
                return Intuitive;
            else if (str.equals("Flybuys"))
                return Flybuys;
            else if (str.equals("CarTrawler"))
                return CarTrawler;
            else if (str.equals("Scoot"))
                return Scoot;
            else if (str.equals("VirginAustralia"))
                return VirginAustralia;
            else if (str.equals("Allianz"))
                return Allianz;
            else if (str.equals("HongkongExpress"))
                return HongkongExpress;
            else if (str.equals("Indigo"))
                return Indigo;
            else if (str.equals("TigerAustralia"))
                return TigerAustralia;
            else if (str.equals("Kount"))
                return Kount;
            else if (str.equals("Ean"))
                return Ean;
            else if (str.equals("ENett"))
                return ENett;
            else if (str.equals("OnlineRepublic"))
                return OnlineRepublic;
            else {
                // Enum.valueOf is case-sensitive and throws IllegalArgumentException for unknown
                // names; the catch turns that into null.
                try {
                    return Enum.valueOf(BookingProviders.class, str);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Error family with a single constant, code 0, like CarServiceExceptionCode and
     * FindFlightsServiceExceptionCode. Because they are separate types, a constant here never
     * equals one of theirs, even with the same name and code.
     */
    public enum ServiceExceptionCode implements IServiceException {
        INTERNAL_SERVICE_ERROR(0);

        private int code;

        ServiceExceptionCode(int v) {
            this.code = v;
        }

        @Override
        public int getCode() {
            return code;
        }

        /**
         * Only "INTERNAL_SERVICE_ERROR" resolves. Other text gives null, and null throws
         * NullPointerException.
         */
        public static ServiceExceptionCode fromString(String str) {
            if (str.equals("INTERNAL_SERVICE_ERROR"))
                return INTERNAL_SERVICE_ERROR;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals from 0 to 61.
     */
    public enum BookingServiceExceptionCode implements IServiceException {
        ERROR_BOOKING_ITINERARY(0),
        ERROR_PROCESSING_ITINERARY_ITEM(1),
        INTERNAL_SERVICE_ERROR(2),
        ERROR_PROCESSING_BOOKING(3),
        ERROR_CHECKING_ITINERARY(4),
        SESSION_EXPIRED(5),
        SELECTED_FLIGHT_NOT_FOUND(6),
        INBOUND_FLIGHT_DID_NOT_MATCH(7),
        ERROR_QUOTING(8),
        ERROR_FETCHING_PREVIOUS_PASSENGERS(9),
        PASSENGER_DETAILS_ARE_MISSING(10),
        PASSENGER_NUMBERS_DID_NOT_MATCH(11),
        ONEWAY_RETURN_FARETYPE_MISMATCH(12),
        SELECTED_FARE_NOT_FOUND(13),
        NO_SELECTED_PRODUCTS(14),
        ITINERARY_ALREADY_CONFIRMED(15),
        ITINERARY_NOT_FOUND(16),
        REQUEST_MISSING_HOTELSEARCH(17),
        HOTEL_ROOM_CONFIRMATION_FAILED(18),
        INVALID_PARTNER_CODE(19),
        ERROR_SUBMITTING_ITINERARY(20),
        INSUFFICIENT_DATA_IN_ITINERARY(21),
        CLIENT_SELECTION_TOKENS_REQUIRED(22),
        ERROR_CREATING_PACKAGE(23),
        ERROR_RETRIEVING_BOOKING_DETAILS(24),
        COUPON_CODE_DOES_NOT_EXIST(25),
        ERROR_EARNING_PARTNER_POINTS(26),
        ITINERARY_ITEMS_NOT_FOUND(27),
        ITINERARY_PASSENGERS_NOT_FOUND(28),
        ITINERARY_ITEMS_NOT_SUPPORTED(29),
        ERROR_RETRIEVING_QUOTE_BOOKING_RESPONSE_BY_SESSION_TOKEN(30),
        RETRIEVE_QUOTE_BY_TOKEN_REQUEST_NOT_FOUND(31),
        SESSION_TOKEN_NOT_FOUND(32),
        QUOTE_INFO_NOT_FOUND(33),
        INVALID_SESSION_TOKEN(34),
        ERROR_FETCHING_FARE_RULES(35),
        ERROR_CHECKING_PRODUCT_AVAILABILITY(36),
        CHECK_AVAILABILITY_REQUEST_NOT_FOUND(37),
        QUOTE_ID_NOT_PROVIDED(38),
        AGENT_ID_NOT_FOUND(39),
        INVALID_CARD(40),
        ERROR_VALIDATING_FLYBUYSCARD(41),
        SELECTED_FARE_TAX_NOT_FOUND(42),
        ERROR_PAYMENT_DECLINED(43),
        ERROR_REDEEMING_COUPON_CODE(44),
        ERROR_GETTING_REDIRECTURL(45),
        ERROR_UPDATE_CREDITCARD_FEE(46),
        CREDITCARD_NUMBER_NOT_VALID(47),
        MOBILE_APP_VERSION_NOT_SUPPORTED(48),
        POLI_TRANSACTION_EXCEEDS_LIMIT(49),
        HSBC_INSUFFICIENT_FUNDS(50),
        HSBC_CONFIRM_DETAIL_CORRECT(51),
        HSBC_APPLICATIONID_USED(52),
        HSBC_ACCOUNT_NOT_FOUND(53),
        HSBC_INCORRECT_EXPIRY_DATE(54),
        HSBC_CONTRACT_NOT_ACCEPTED(55),
        HSBC_MINIMUM_THRESHOLD_NOT_REACH(56),
        HSBC_ERROR_OCCURRED(57),
        INSUFFICIENT_FUND(58),
        RESTART_PAYPAL(59),
        ERROR_QUOTE_CARBONOFFSET(60),
        ERROR_HOTEL_COLLECT_ROOM_NOT_RESERVED(61);

        private int code;

        BookingServiceExceptionCode(int v) {
            this.code = v;
        }

        @Override
        public int getCode() {
            return code;
        }

        /**
         * The explicit chain stops at MOBILE_APP_VERSION_NOT_SUPPORTED (code 48). The thirteen
         * constants from POLI_TRANSACTION_EXCEEDS_LIMIT to ERROR_HOTEL_COLLECT_ROOM_NOT_RESERVED
         * resolve only through the valueOf fallback. Null input throws NullPointerException from
         * the first equals.
         */
        public static BookingServiceExceptionCode fromString(String str) {
            if (str.equals("ERROR_BOOKING_ITINERARY"))
                return ERROR_BOOKING_ITINERARY;
            else if (str.equals("ERROR_PROCESSING_ITINERARY_ITEM"))
                return ERROR_PROCESSING_ITINERARY_ITEM;
            else if (str.equals("INTERNAL_SERVICE_ERROR"))
                return INTERNAL_SERVICE_ERROR;
            else if (str.equals("ERROR_PROCESSING_BOOKING"))
                return ERROR_PROCESSING_BOOKING;
            else if (str.equals("ERROR_CHECKING_ITINERARY"))
                return ERROR_CHECKING_ITINERARY;
            else if (str.equals("SESSION_EXPIRED"))
                return SESSION_EXPIRED;
            else if (str.equals("SELECTED_FLIGHT_NOT_FOUND"))
                return SELECTED_FLIGHT_NOT_FOUND;
            else if (str.equals("INBOUND_FLIGHT_DID_NOT_MATCH"))
                return INBOUND_FLIGHT_DID_NOT_MATCH;
            else if (str.equals("ERROR_QUOTING"))
                return ERROR_QUOTING;
            else if (str.equals("ERROR_FETCHING_PREVIOUS_PASSENGERS"))
                return ERROR_FETCHING_PREVIOUS_PASSENGERS;
            else if (str.equals("PASSENGER_DETAILS_ARE_MISSING"))
                return PASSENGER_DETAILS_ARE_MISSING;
            else if (str.equals("PASSENGER_NUMBERS_DID_NOT_MATCH"))
                return PASSENGER_NUMBERS_DID_NOT_MATCH;
            else if (str.equals("ONEWAY_RETURN_FARETYPE_MISMATCH"))
                return ONEWAY_RETURN_FARETYPE_MISMATCH;
            else if (str.equals("SELECTED_FARE_NOT_FOUND"))
                return SELECTED_FARE_NOT_FOUND;
            else if (str.equals("NO_SELECTED_PRODUCTS"))
                return NO_SELECTED_PRODUCTS;
            else if (str.equals("ITINERARY_ALREADY_CONFIRMED"))
                return ITINERARY_ALREADY_CONFIRMED;
            else if (str.equals("ITINERARY_NOT_FOUND"))
                return ITINERARY_NOT_FOUND;
            else if (str.equals("REQUEST_MISSING_HOTELSEARCH"))
                return REQUEST_MISSING_HOTELSEARCH;
            else if (str.equals("HOTEL_ROOM_CONFIRMATION_FAILED"))
                return HOTEL_ROOM_CONFIRMATION_FAILED;
            else if (str.equals("INVALID_PARTNER_CODE"))
                return INVALID_PARTNER_CODE;
            else if (str.equals("ERROR_SUBMITTING_ITINERARY"))
                return ERROR_SUBMITTING_ITINERARY;
            else if (str.equals("INSUFFICIENT_DATA_IN_ITINERARY"))
                return INSUFFICIENT_DATA_IN_ITINERARY;
            else if (str.equals("CLIENT_SELECTION_TOKENS_REQUIRED"))
                return CLIENT_SELECTION_TOKENS_REQUIRED;
            else if (str.equals("ERROR_CREATING_PACKAGE"))
                return ERROR_CREATING_PACKAGE;
            else if (str.equals("ERROR_RETRIEVING_BOOKING_DETAILS"))
                return ERROR_RETRIEVING_BOOKING_DETAILS;
            else if (str.equals("COUPON_CODE_DOES_NOT_EXIST"))
                return COUPON_CODE_DOES_NOT_EXIST;
            else if (str.equals("ERROR_EARNING_PARTNER_POINTS"))
                return ERROR_EARNING_PARTNER_POINTS;
            else if (str.equals("ITINERARY_ITEMS_NOT_FOUND"))
                return ITINERARY_ITEMS_NOT_FOUND;
            else if (str.equals("ITINERARY_PASSENGERS_NOT_FOUND"))
                return ITINERARY_PASSENGERS_NOT_FOUND;
            else if (str.equals("ITINERARY_ITEMS_NOT_SUPPORTED"))
                return ITINERARY_ITEMS_NOT_SUPPORTED;
            else if (str.equals("ERROR_RETRIEVING_QUOTE_BOOKING_RESPONSE_BY_SESSION_TOKEN"))
                return ERROR_RETRIEVING_QUOTE_BOOKING_RESPONSE_BY_SESSION_TOKEN;
            else if (str.equals("RETRIEVE_QUOTE_BY_TOKEN_REQUEST_NOT_FOUND"))
                return RETRIEVE_QUOTE_BY_TOKEN_REQUEST_NOT_FOUND;
            else if (str.equals("SESSION_TOKEN_NOT_FOUND"))
                return SESSION_TOKEN_NOT_FOUND;
            else if (str.equals("QUOTE_INFO_NOT_FOUND"))
                return QUOTE_INFO_NOT_FOUND;
            else if (str.equals("INVALID_SESSION_TOKEN"))
                return INVALID_SESSION_TOKEN;
            else if (str.equals("ERROR_FETCHING_FARE_RULES"))
                return ERROR_FETCHING_FARE_RULES;
            else if (str.equals("ERROR_CHECKING_PRODUCT_AVAILABILITY"))
                return ERROR_CHECKING_PRODUCT_AVAILABILITY;
            else if (str.equals("CHECK_AVAILABILITY_REQUEST_NOT_FOUND"))
                return CHECK_AVAILABILITY_REQUEST_NOT_FOUND;
            else if (str.equals("QUOTE_ID_NOT_PROVIDED"))
                return QUOTE_ID_NOT_PROVIDED;
            else if (str.equals("AGENT_ID_NOT_FOUND"))
                return AGENT_ID_NOT_FOUND;
            else if (str.equals("INVALID_CARD"))
                return INVALID_CARD;
            else if (str.equals("ERROR_VALIDATING_FLYBUYSCARD"))
                return ERROR_VALIDATING_FLYBUYSCARD;
            else if (str.equals("SELECTED_FARE_TAX_NOT_FOUND"))
                return SELECTED_FARE_TAX_NOT_FOUND;
            else if (str.equals("ERROR_PAYMENT_DECLINED"))
                return ERROR_PAYMENT_DECLINED;
            else if (str.equals("ERROR_REDEEMING_COUPON_CODE"))
                return ERROR_REDEEMING_COUPON_CODE;
            else if (str.equals("ERROR_GETTING_REDIRECTURL"))
                return ERROR_GETTING_REDIRECTURL;
            else if (str.equals("ERROR_UPDATE_CREDITCARD_FEE"))
                return ERROR_UPDATE_CREDITCARD_FEE;
            else if (str.equals("CREDITCARD_NUMBER_NOT_VALID"))
                return CREDITCARD_NUMBER_NOT_VALID;
            else if (str.equals("MOBILE_APP_VERSION_NOT_SUPPORTED"))
                return MOBILE_APP_VERSION_NOT_SUPPORTED;
            else {
                // Exact, case-sensitive name lookup; its IllegalArgumentException for unknown text
                // becomes null.
                try {
                    return Enum.valueOf(BookingServiceExceptionCode.class, str);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Representation of the status of a CompleteBookingFromPaymentAPIResponse.
     */
    public enum CompleteBookingFromPaymentAPIResponseStatus {
        /**
         * Same first four names and codes as BookingResponseStatus (Unknown 0 to Error 3), but a
         * separate type, so constants of the two enums are never equal. Codes equal ordinals.
         */
        Unknown(0),
        Success(1),
        Warning(2),
        Error(3);

        private int code;

        CompleteBookingFromPaymentAPIResponseStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact match only; unmatched text returns null. Unlike BookingResponseStatus, which maps
         * null to Unknown, null input here throws NullPointerException.
         */
        public static CompleteBookingFromPaymentAPIResponseStatus fromString(String str) {
            if (str.equals("Unknown"))
                return Unknown;
            else if (str.equals("Success"))
                return Success;
            else if (str.equals("Warning"))
                return Warning;
            else if (str.equals("Error"))
                return Error;
            else
                return null;
        }
    }

    /**
     * Single constant with code 0; it mirrors ServiceExceptionCode as a distinct type.
     */
    public enum CarServiceExceptionCode implements IServiceException {
        INTERNAL_SERVICE_ERROR(0);

        private int code;

        CarServiceExceptionCode(int v) {
            this.code = v;
        }

        @Override
        public int getCode() {
            return code;
        }

        /**
         * Resolves only "INTERNAL_SERVICE_ERROR". Other text gives null, and null throws
         * NullPointerException.
         */
        public static CarServiceExceptionCode fromString(String str) {
            if (str.equals("INTERNAL_SERVICE_ERROR"))
                return INTERNAL_SERVICE_ERROR;
            else
                return null;
        }
    }

    /**
     * Single constant with code 0, kept as its own type like the other single-error families.
     */
    public enum FindFlightsServiceExceptionCode implements IServiceException {
        INTERNAL_SERVICE_ERROR(0);

        private int code;

        FindFlightsServiceExceptionCode(int v) {
            this.code = v;
        }

        @Override
        public int getCode() {
            return code;
        }

        /**
         * Same rule as the other single-constant families: one exact name, null otherwise, and
         * NullPointerException for null.
         */
        public static FindFlightsServiceExceptionCode fromString(String str) {
            if (str.equals("INTERNAL_SERVICE_ERROR"))
                return INTERNAL_SERVICE_ERROR;
            else
                return null;
        }
    }

    /**
     * PHONENUMBER_REQUIRED carries code 1000 but sits between codes 10 and 11, so ordinals and
     * codes split from there on. It has ordinal 11; POSTCODE_REQUIRED has ordinal 12 but code 11;
     * SEAT_RESERVATION_LCC_SESSION_EXPIRED has ordinal 41 but code 40. Code-based lookups must use
     * getCode, not ordinal().
     */
    public enum CustomerServiceExceptionCode implements IServiceException {
        PASSWORD_REQUIRED(0),
        USERNAME_PASSWORD_INVALID(1),
        DOB_INVALID(2),
        EMAIL_INVALID(3),
        SALUTATION_INVALID(4),
        FIRST_NAME_INVALID(5),
        LAST_NAME_INVALID(6),
        STREET_REQUIRED(7),
        COUNTRY_INVALID(8),
        STATECODE_INVALID(9),
        SUBURB_OR_CITY_REQUIRED(10),
        /**
         * Out-of-sequence code. fromString has no explicit branch for it, so only the valueOf
         * fallback finds it.
         */
        PHONENUMBER_REQUIRED(1000),
        POSTCODE_REQUIRED(11),
        CUSTOMER_ALREADY_EXISTS(12),
        CUSTOMER_NOT_FOUND(13),
        CUSTOMER_REFERENCE_ID_REQUIRED(14),
        CUSTOMER_REFERENCE_ID_NOT_FOUND(15),
        REFERENCE_ID_DID_NOT_MATCH_EMAIL(16),
        CHANGE_PASSWORD_FAILED(17),
        INTERNAL_SERVER_ERROR(18),
        CREATE_CUSTOMER_FAILED(19),
        FORGOT_PASSWORD_FAILED(20),
        HTTPS_PROTOCOL_REQUIRED(21),
        INVALID_ITINERARY_ID_FOR_CUSTOMER(22),
        PARTNER_ACCOUNT_ALREADY_REGISTERED(23),
        UPDATE_CUSTOMER_FAILED(24),
        ADD_CREDITCARD_FAILED(25),
        DELETE_CREDITCARD_FAILED(26),
        REGISTER_POINTS_PARTNER_ACCOUNT_FAILED(27),
        UNREGISTER_POINTS_PARTNER_ACCOUNT_FAILED(28),
        GET_STORED_CREDITCARDS_FAILED(29),
        GET_CUSTOMER_BOOKINGS_FAILD(30),
        CUSTOMER_BOOKING_NOT_FOUND(31),
        PARTNER_CODE_NOT_FOUND(32),
        PARTNER_CODE_NOT_SUPPORTED(33),
        NO_ACTIVE_PARTNER_ACCOUNT_FOUND(34),
        PARTNER_UID_NOT_FOUND(35),
        SEAT_RESERVATION_LCC_FAULT(36),
        SEAT_RESERVATION_LCC_COMMUNICATION(37),
        SEAT_RESERVATION_LCC_TIMEOUT(38),
        SEAT_RESERVATION_LCC_GENERAL(39),
        SEAT_RESERVATION_LCC_SESSION_EXPIRED(40);

        private int code;

        CustomerServiceExceptionCode(int v) {
            this.code = v;
        }

        @Override
        public int getCode() {
            return code;
        }

        /**
         * Explicit branches cover every constant except PHONENUMBER_REQUIRED, which falls through
         * to valueOf. Unmatched text gives null, and null input throws NullPointerException.
         */
        public static CustomerServiceExceptionCode fromString(String str) {
            if (str.equals("PASSWORD_REQUIRED"))
                return PASSWORD_REQUIRED;
            else if (str.equals("USERNAME_PASSWORD_INVALID"))
                return USERNAME_PASSWORD_INVALID;
            else if (str.equals("DOB_INVALID"))
                return DOB_INVALID;
            else if (str.equals("EMAIL_INVALID"))
                return EMAIL_INVALID;
            else if (str.equals("SALUTATION_INVALID"))
                return SALUTATION_INVALID;
            else if (str.equals("FIRST_NAME_INVALID"))
                return FIRST_NAME_INVALID;
            else if (str.equals("LAST_NAME_INVALID"))
                return LAST_NAME_INVALID;
            else if (str.equals("STREET_REQUIRED"))
                return STREET_REQUIRED;
            else if (str.equals("COUNTRY_INVALID"))
                return COUNTRY_INVALID;
            else if (str.equals("STATECODE_INVALID"))
                return STATECODE_INVALID;
            else if (str.equals("SUBURB_OR_CITY_REQUIRED"))
                return SUBURB_OR_CITY_REQUIRED;
            else if (str.equals("POSTCODE_REQUIRED"))
                return POSTCODE_REQUIRED;
            else if (str.equals("CUSTOMER_ALREADY_EXISTS"))
                return CUSTOMER_ALREADY_EXISTS;
            else if (str.equals("CUSTOMER_NOT_FOUND"))
                return CUSTOMER_NOT_FOUND;
            else if (str.equals("CUSTOMER_REFERENCE_ID_REQUIRED"))
                return CUSTOMER_REFERENCE_ID_REQUIRED;
            else if (str.equals("CUSTOMER_REFERENCE_ID_NOT_FOUND"))
                return CUSTOMER_REFERENCE_ID_NOT_FOUND;
            else if (str.equals("REFERENCE_ID_DID_NOT_MATCH_EMAIL"))
                return REFERENCE_ID_DID_NOT_MATCH_EMAIL;
            else if (str.equals("CHANGE_PASSWORD_FAILED"))
                return CHANGE_PASSWORD_FAILED;
            else if (str.equals("INTERNAL_SERVER_ERROR"))
                return INTERNAL_SERVER_ERROR;
            else if (str.equals("CREATE_CUSTOMER_FAILED"))
                return CREATE_CUSTOMER_FAILED;
            else if (str.equals("FORGOT_PASSWORD_FAILED"))
                return FORGOT_PASSWORD_FAILED;
            else if (str.equals("HTTPS_PROTOCOL_REQUIRED"))
                return HTTPS_PROTOCOL_REQUIRED;
            else if (str.equals("INVALID_ITINERARY_ID_FOR_CUSTOMER"))
                return INVALID_ITINERARY_ID_FOR_CUSTOMER;
            else if (str.equals("PARTNER_ACCOUNT_ALREADY_REGISTERED"))
                return PARTNER_ACCOUNT_ALREADY_REGISTERED;
            else if (str.equals("UPDATE_CUSTOMER_FAILED"))
                return UPDATE_CUSTOMER_FAILED;
            else if (str.equals("ADD_CREDITCARD_FAILED"))
                return ADD_CREDITCARD_FAILED;
            else if (str.equals("DELETE_CREDITCARD_FAILED"))
                return DELETE_CREDITCARD_FAILED;
            else if (str.equals("REGISTER_POINTS_PARTNER_ACCOUNT_FAILED"))
                return REGISTER_POINTS_PARTNER_ACCOUNT_FAILED;
            else if (str.equals("UNREGISTER_POINTS_PARTNER_ACCOUNT_FAILED"))
                return UNREGISTER_POINTS_PARTNER_ACCOUNT_FAILED;
            else if (str.equals("GET_STORED_CREDITCARDS_FAILED"))
                return GET_STORED_CREDITCARDS_FAILED;
            else if (str.equals("GET_CUSTOMER_BOOKINGS_FAILD"))
                return GET_CUSTOMER_BOOKINGS_FAILD;
            else if (str.equals("CUSTOMER_BOOKING_NOT_FOUND"))
                return CUSTOMER_BOOKING_NOT_FOUND;
            else if (str.equals("PARTNER_CODE_NOT_FOUND"))
                return PARTNER_CODE_NOT_FOUND;
            else if (str.equals("PARTNER_CODE_NOT_SUPPORTED"))
                return PARTNER_CODE_NOT_SUPPORTED;
            else if (str.equals("NO_ACTIVE_PARTNER_ACCOUNT_FOUND"))
                return NO_ACTIVE_PARTNER_ACCOUNT_FOUND;
            else if (str.equals("PARTNER_UID_NOT_FOUND"))
                return PARTNER_UID_NOT_FOUND;
            else if (str.equals("SEAT_RESERVATION_LCC_FAULT"))
                return SEAT_RESERVATION_LCC_FAULT;
            else if (str.equals("SEAT_RESERVATION_LCC_COMMUNICATION"))
                return SEAT_RESERVATION_LCC_COMMUNICATION;
            else if (str.equals("SEAT_RESERVATION_LCC_TIMEOUT"))
                return SEAT_RESERVATION_LCC_TIMEOUT;
            else if (str.equals("SEAT_RESERVATION_LCC_GENERAL"))
                return SEAT_RESERVATION_LCC_GENERAL;
            else if (str.equals("SEAT_RESERVATION_LCC_SESSION_EXPIRED"))
                return SEAT_RESERVATION_LCC_SESSION_EXPIRED;
            else {
                // Case-sensitive lookup; IllegalArgumentException on no match is caught and
                // returned as null.
                try {
                    return Enum.valueOf(CustomerServiceExceptionCode.class, str);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Codes equal ordinals from 0 to 33. Several names also appear in BookingServiceExceptionCode
     * with different codes: POLI_TRANSACTION_EXCEEDS_LIMIT is 21 here and 49 there. A code
     * therefore has meaning only together with its enum type.
     */
    public enum PaymentServiceExceptionCode implements IServiceException {
        EXPECTED_MATCHING_CARD_IN_PROCESS_STORED_CARDS(0),
        INTERNAL_SERVER_ERROR(1),
        CUSTOMER_NOT_FOUND(2),
        ERROR_SAVING_ITINERARY(3),
        ERROR_PROCESSING_HOTEL_ITINERARY_ITEMS(4),
        ERROR_PAYMENT_DECLINED(5),
        ERROR_CREATING_CUSTOMER(6),
        NO_CUSTOMER_SPECIFIED(7),
        ERROR_RETRIEVING_ITINERARY_FOR_COMPLETE_BOOKING(8),
        ERROR_COMPLETING_BOOKING(9),
        NO_RESPONSIBLE_PERSON_SPECIFIED(10),
        INVALID_VOUCHER_NUMBER(11),
        ERROR_PROCESSING_PAYMENTS(12),
        PAYMENT_DATA_ENTRY_ERROR(13),
        ERROR_RETRIEVING_POINTS(14),
        ACCESS_DENIED(15),
        INVALID_PARTNER_CODE(16),
        PARTNER_POINTS_AUTHENTICATION_FAILED(17),
        FRAUD_VALIDATION_REJECT(18),
        INCOMPLETE_MASTERPASSPAYMENTDATA(19),
        PASSENGER_DATA_INVALID(20),
        POLI_TRANSACTION_EXCEEDS_LIMIT(21),
        UNKNOWN_ERROR(22),
        HSBC_INSUFFICIENT_FUNDS(23),
        HSBC_CONFIRM_DETAIL_CORRECT(24),
        HSBC_APPLICATIONID_USED(25),
        HSBC_ACCOUNT_NOT_FOUND(26),
        HSBC_INCORRECT_EXPIRY_DATE(27),
        HSBC_CONTRACT_NOT_ACCEPTED(28),
        HSBC_MINIMUM_THRESHOLD_NOT_REACH(29),
        HSBC_ERROR_OCCURRED(30),
        INSUFFICIENT_FUND(31),
        BRAINTREE_PREAUTH_NOT_SUCCESS(32),
        RESTART_PAYPAL(33);

        private int code;

        PaymentServiceExceptionCode(int v) {
            this.code = v;
        }

        @Override
        public int getCode() {
            return code;
        }

        /**
         * Explicit branches end at PASSENGER_DATA_INVALID (code 20). The thirteen constants from
         * POLI_TRANSACTION_EXCEEDS_LIMIT to RESTART_PAYPAL are reached only through valueOf. Null
         * input throws NullPointerException.
         */
        public static PaymentServiceExceptionCode fromString(String str) {
            if (str.equals("EXPECTED_MATCHING_CARD_IN_PROCESS_STORED_CARDS"))
                return EXPECTED_MATCHING_CARD_IN_PROCESS_STORED_CARDS;
            else if (str.equals("INTERNAL_SERVER_ERROR"))
                return INTERNAL_SERVER_ERROR;
            else if (str.equals("CUSTOMER_NOT_FOUND"))
                return CUSTOMER_NOT_FOUND;
            else if (str.equals("ERROR_SAVING_ITINERARY"))
                return ERROR_SAVING_ITINERARY;
            else if (str.equals("ERROR_PROCESSING_HOTEL_ITINERARY_ITEMS"))
                return ERROR_PROCESSING_HOTEL_ITINERARY_ITEMS;
            else if (str.equals("ERROR_PAYMENT_DECLINED"))
                return ERROR_PAYMENT_DECLINED;
            else if (str.equals("ERROR_CREATING_CUSTOMER"))
                return ERROR_CREATING_CUSTOMER;
            else if (str.equals("NO_CUSTOMER_SPECIFIED"))
                return NO_CUSTOMER_SPECIFIED;
            else if (str.equals("ERROR_RETRIEVING_ITINERARY_FOR_COMPLETE_BOOKING"))
                return ERROR_RETRIEVING_ITINERARY_FOR_COMPLETE_BOOKING;
            else if (str.equals("ERROR_COMPLETING_BOOKING"))
                return ERROR_COMPLETING_BOOKING;
            else if (str.equals("NO_RESPONSIBLE_PERSON_SPECIFIED"))
                return NO_RESPONSIBLE_PERSON_SPECIFIED;
            else if (str.equals("INVALID_VOUCHER_NUMBER"))
                return INVALID_VOUCHER_NUMBER;
            else if (str.equals("ERROR_PROCESSING_PAYMENTS"))
                return ERROR_PROCESSING_PAYMENTS;
            else if (str.equals("PAYMENT_DATA_ENTRY_ERROR"))
                return PAYMENT_DATA_ENTRY_ERROR;
            else if (str.equals("ERROR_RETRIEVING_POINTS"))
                return ERROR_RETRIEVING_POINTS;
            else if (str.equals("ACCESS_DENIED"))
                return ACCESS_DENIED;
            else if (str.equals("INVALID_PARTNER_CODE"))
                return INVALID_PARTNER_CODE;
            else if (str.equals("PARTNER_POINTS_AUTHENTICATION_FAILED"))
                return PARTNER_POINTS_AUTHENTICATION_FAILED;
            else if (str.equals("FRAUD_VALIDATION_REJECT"))
                return FRAUD_VALIDATION_REJECT;
            else if (str.equals("INCOMPLETE_MASTERPASSPAYMENTDATA"))
                return INCOMPLETE_MASTERPASSPAYMENTDATA;
            else if (str.equals("PASSENGER_DATA_INVALID"))
                return PASSENGER_DATA_INVALID;
            else {
                // Exact-name fallback; unknown text becomes null.
                try {
                    return Enum.valueOf(PaymentServiceExceptionCode.class, str);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Codes 0, 1, 10 and 20 leave gaps, so code equals ordinal only for BagsDefault and NoBags;
     * BagsToSelect has ordinal 3 but code 20.
     */
    public enum BaggageOptionRoles {
        BagsDefault(0),
        NoBags(1),
        BagsIncluded(10),
        BagsToSelect(20);

        private int code;

        BaggageOptionRoles(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact, case-sensitive match. Other text gives null, and null throws
         * NullPointerException.
         */
        public static BaggageOptionRoles fromString(String str) {
            if (str.equals("BagsDefault"))
                return BagsDefault;
            else if (str.equals("NoBags"))
                return NoBags;
            else if (str.equals("BagsIncluded"))
                return BagsIncluded;
            else if (str.equals("BagsToSelect"))
                return BagsToSelect;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals. This Flybuys is distinct from BookingProviders.Flybuys, which carries
     * code 18.
     */
    public enum PartnerRequestMode {
        None(0),
        Flybuys(1);

        private int code;

        PartnerRequestMode(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact match on "None" or "Flybuys". Other text gives null, and null throws
         * NullPointerException.
         */
        public static PartnerRequestMode fromString(String str) {
            if (str.equals("None"))
                return None;
            else if (str.equals("Flybuys"))
                return Flybuys;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals, from Unknown 0 to HeldForAnotherSession 5.
     */
    public enum SeatAvailability {
        Unknown(0),
        Open(1),
        Reserved(2),
        Restricted(3),
        FleetBlocked(4),
        HeldForAnotherSession(5);

        private int code;

        SeatAvailability(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact, case-sensitive match. Unrecognised text gives null rather than Unknown, and null
         * throws NullPointerException.
         */
        public static SeatAvailability fromString(String str) {
            if (str.equals("Unknown"))
                return Unknown;
            else if (str.equals("Open"))
                return Open;
            else if (str.equals("Reserved"))
                return Reserved;
            else if (str.equals("Restricted"))
                return Restricted;
            else if (str.equals("FleetBlocked"))
                return FleetBlocked;
            else if (str.equals("HeldForAnotherSession"))
                return HeldForAnotherSession;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals, from Unknown 0 to BusinessClass 4.
     */
    public enum SeatGroup {
        Unknown(0),
        StandardEconomy(1),
        ExtraLegRoom(2),
        UpFront(3),
        BusinessClass(4);

        private int code;

        SeatGroup(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact match. Unmatched text returns null rather than Unknown, and null input throws
         * NullPointerException.
         */
        public static SeatGroup fromString(String str) {
            if (str.equals("Unknown"))
                return Unknown;
            else if (str.equals("StandardEconomy"))
                return StandardEconomy;
            else if (str.equals("ExtraLegRoom"))
                return ExtraLegRoom;
            else if (str.equals("UpFront"))
                return UpFront;
            else if (str.equals("BusinessClass"))
                return BusinessClass;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals, from Dr 0 to Mr 5.
     */
    public enum SalutationCode {
        Dr(0),
        Mstr(1),
        Ms(2),
        Miss(3),
        Mrs(4),
        Mr(5);

        private int code;

        SalutationCode(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * "Mast" and "Mstr" both give Mstr, the only alias in this method. Null and unmatched text
         * give null, and matching is case-sensitive, so "mr" gives null.
         */
        public static SalutationCode fromString(String str) {
            if (str == null)
                return null;
            else if (str.equals("Dr"))
                return Dr;
            else if (str.equals("Mast") || str.equals("Mstr"))
                return Mstr;
            else if (str.equals("Ms"))
                return Ms;
            else if (str.equals("Miss"))
                return Miss;
            else if (str.equals("Mrs"))
                return Mrs;
            else if (str.equals("Mr"))
                return Mr;
            else
                return null;
        }

        /**
         * Retrieve a boolean which returns true for all male salutations
         * and false for all others.
         */
        public boolean isMale() {
            // Mr and Mstr are the only true cases. Dr, Ms, Miss and Mrs fall to default and return
            // false, as would any constant added later without a case.
            switch (this) {
                case Mr:
                case Mstr:
                    return true;
                default:
                    return false;
            }
        }

    }

    /**
     * Representation of the status of a customer.
     */
    public enum CustomerStatus {
        /**
         * Codes equal ordinals, from Unknown 0 to DisabledCustomer 6.
         */
        Unknown(0),
        NewCustomer(1),
        ReturningGuestCustomer(2),
        PlanItCustomer(3),
        ReturningPlanItCustomer(4),
        FullCustomer(5),
        DisabledCustomer(6);

        private int code;

        CustomerStatus(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact, case-sensitive match. Unrecognised text gives null rather than Unknown, and null
         * throws NullPointerException.
         */
        public static CustomerStatus fromString(String str) {
            if (str.equals("Unknown"))
                return Unknown;
            else if (str.equals("NewCustomer"))
                return NewCustomer;
            else if (str.equals("ReturningGuestCustomer"))
                return ReturningGuestCustomer;
            else if (str.equals("PlanItCustomer"))
                return PlanItCustomer;
            else if (str.equals("ReturningPlanItCustomer"))
                return ReturningPlanItCustomer;
            else if (str.equals("FullCustomer"))
                return FullCustomer;
            else if (str.equals("DisabledCustomer"))
                return DisabledCustomer;
            else
                return null;
        }

        /**
         * The gtm equivalent state of this enumeration.
         *
         * @return The gtm customer state for this enumeration
         */
        public String getGTMLoginState() {
            // Maps the seven statuses onto three strings: PlanItCustomer and FullCustomer give
            // "loggedinmember", the two Returning statuses give "loggedinguest", and the rest give
            // "notloggedin". The default branch shares that last group, so a constant added later
            // without a case reports "notloggedin".
            switch (this) {
                case PlanItCustomer:
                case FullCustomer:
                    return "loggedinmember";
                case ReturningPlanItCustomer:
                case ReturningGuestCustomer:
                    return "loggedinguest";
                case NewCustomer:
                case Unknown:
                case DisabledCustomer:
                default:
                    return "notloggedin";
            }
        }
    }

    /**
     * Phone number types.
     */
    public enum PhoneNumberType {
        /**
         * Codes equal ordinals: Mobile 0, Home 1, Work 2.
         */
        Mobile(0),
        Home(1),
        Work(2);

        private int code;

        PhoneNumberType(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact match on one of the three names. Other text gives null, and null throws
         * NullPointerException.
         */
        public static PhoneNumberType fromString(String str) {
            if (str.equals("Mobile"))
                return Mobile;
            else if (str.equals("Home"))
                return Home;
            else if (str.equals("Work"))
                return Work;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals, from PriceDetails 0 to PriceDetailsPerFlightPerPax 4.
     */
    public enum QuoteBookingResponseFormat {
        PriceDetails(0),
        PriceDetailsPerCarrier(1),
        PriceBreakdownSections(2),
        PriceDetailsPerFlight(3),
        PriceDetailsPerFlightPerPax(4);

        private int code;

        QuoteBookingResponseFormat(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact, case-sensitive match. Unmatched text gives null, and null input throws
         * NullPointerException.
         */
        public static QuoteBookingResponseFormat fromString(String str) {
            if (str.equals("PriceDetails"))
                return PriceDetails;
            else if (str.equals("PriceDetailsPerCarrier"))
                return PriceDetailsPerCarrier;
            else if (str.equals("PriceBreakdownSections"))
                return PriceBreakdownSections;
            else if (str.equals("PriceDetailsPerFlight"))
                return PriceDetailsPerFlight;
            else if (str.equals("PriceDetailsPerFlightPerPax"))
                return PriceDetailsPerFlightPerPax;
            else
                return null;
        }
    }

    /**
     * Codes equal ordinals. ClientType.Mobile has code 1 while PhoneNumberType.Mobile has code 0,
     * so a name shared across these enums does not imply the same number.
     */
    public enum ClientType {
        Web(0),
        Mobile(1);

        private int code;

        ClientType(int v) {
            this.code = v;
        }

        public int getCode() {
            return code;
        }

        /**
         * Exact match on "Web" or "Mobile". Other text gives null, and null throws
         * NullPointerException.
         */
        public static ClientType fromString(String str) {
            if (str.equals("Web"))
                return Web;
            else if (str.equals("Mobile"))
                return Mobile;
            else
                return null;
        }
    }
}
