/*
 * Holds the transmission labels and two enums that turn supplier codes into car categories and
 * pickup kinds with display text. CarSize pairs each constant with a numeric code. fromCode
 * resolves that code, and toString prefers a string resource named after the code before falling
 * back to a split form of the constant name. CarPickupType maps string codes to pickup kinds, and
 * toStringHR gives each kind its label. Both fromCode methods return Unknown for input they do not
 * match.
 */
package au.com.lannelio.models.cars;

import androidx.annotation.NonNull;

import util.ParcelReflector;
import util.StringUtils;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import resources.StringResources;

public class CarConstants {
    public static final String TRANSMISSION_MANUAL = "Manual";
    public static final String TRANSMISSION_AUTOMATIC = "Automatic";

    public enum CarSize {
        Unknown(0),
        Mini(1),
        Subcompact(2),
        Economy(3),
        Compact(4),
        Midsize(5),
        Intermediate(6),
        Standard(7),
        Fullsize(8),
        Luxury(9),
        Premium(10),
        Minivan(11),
        TwelvePassengerVan(12),
        MovingVan(13),
        FifteenPassengerVan(14),
        CargoVan(15),
        TwelveFootTruck(16),
        TwentyFootTruck(17),
        TwentyFourFootTruck(18),
        TwentySixFootTruck(19),
        Moped(20),
        Stretch(21),
        Regular(22),
        Unique(23),
        Exotic(24),
        SmallMediumTruck(25),
        LargeTruck(26),
        SmallSUV(27),
        MediumSUV(28),
        LargeSUV(29),
        ExoticSUV(30),
        FourWheelDrive(31),
        Special(32),
        MiniElite(33),
        EconomyElite(34),
        CompactElite(35),
        IntermediateElite(36),
        StandardElite(37),
        FullsizeElite(38),
        PremiumElite(39),
        LuxuryElite(40),
        Oversize(41),
        FiftyPassengerCoach(42),
        Convertible(43),
        Estate(44),

        /**
         * No constant uses codes 45 to 47, so fromCode returns Unknown for them.
         */
        SUV(48);

        private int code;

        CarSize(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans every constant linearly on each call. For example, fromCode(48) returns SUV, while
         * fromCode(46) or a negative code falls through to Unknown.
         */
        public static CarSize fromCode(int code) {
            for (CarSize cs: CarSize.values()) {
                if (cs.code == code) {
                    return cs;
                }
            }
            return Unknown;
        }

        @NonNull
        public String toString() {
            // Prefer a localised description resource when one exists for this code
            int resId = ParcelReflector.getIntField(StringResources.class, "car_size_desc_" + code);
            // A zero id is treated as meaning no description resource. Any other id is resolved to
            // text through the application context.
            if (resId != 0) {
                return AppContext.getContext().getString(resId);
            }
            switch(this) {
                case FourWheelDrive:
                    return "4WD";
                case SmallMediumTruck:
                    return "Small/Medium Truck";
                case SUV:
                case SmallSUV:
                case MediumSUV:
                case LargeSUV:
                case ExoticSUV:
                    // The replace call turns any "Suv" in the split name back into the uppercase
                    // "SUV".
                    return StringUtils.splitCamelCase(name()).replace("Suv", "SUV");
                default:
                    return StringUtils.splitCamelCase(name());
            }
        }
    }

    public enum CarPickupType {
        Unknown,
        TerminalCounterAndCar,
        ShuttleToCounter,
        TerminalCounterShuttleToCar,
        MeetAndGreet,
        CarAndDriver,
        Ferry;

        /**
         * Several codes collapse onto the same kind. "VWF_5.VWF.X" maps explicitly to Unknown, and
         * null or unlisted codes reach the same result through the fallthrough below.
         */
        public static CarPickupType fromCode(String code) {
            if (code != null) {
                switch(code) {
                    case "VWF_1.VWF.X":
                    case "1.VWF":
                    case "14.VWF":
                        return CarPickupType.TerminalCounterAndCar;
                    case "VWF_2.VWF.X":
                    case "2.VWF":
                    case "3.VWF":
                        return CarPickupType.ShuttleToCounter;
                    case "VWF_3.VWF.X":
                        return CarPickupType.TerminalCounterShuttleToCar;
                    case "VWF_4.VWF.X":
                    case "40.VWF":
                        return CarPickupType.MeetAndGreet;
                    case "VWF_5.VWF.X":
                        return CarPickupType.Unknown;
                    case "VWF_6.VWF.X":
                    case "41.VWF":
                        return CarPickupType.CarAndDriver;
                    case "12.VWF":
                        return CarPickupType.Ferry;
                }
            }
            return CarPickupType.Unknown;
        }

        /**
         * Unknown reads as "Other", and both terminal-counter kinds share one literal label.
         * ShuttleToCounter is the only label loaded from a string resource. MeetAndGreet,
         * CarAndDriver and Ferry reach the default branch and show their split constant names.
         */
        public String toStringHR() {
            switch(this) {
                case Unknown:
                    return "Other";
                case TerminalCounterAndCar:
                case TerminalCounterShuttleToCar:
                    return "Airport terminal pickup";
                case ShuttleToCounter:
                    return AppContext.getContext().getString(R.string.cars_shuttle_to_counter);
                default:
                    return StringUtils.splitCamelCase(this.name());
            }
        }
    }
}
