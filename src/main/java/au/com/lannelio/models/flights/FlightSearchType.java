/*
 * Search regions for flights, each mapped to a message word and to a departure-delay locale
 * resource. Both domestic regions share one message and one resource.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.config.LocaleResource;

public enum FlightSearchType {
    DomesticAU,
    DomesticNZ,
    TransTasman,
    International,
    Anywhere;

    /**
     * Domestic regions give "Domestic", Anywhere gives "these", and the other constants give their
     * own enum name.
     */
    public String getMinDepartureMsgString() {
        switch (this) {
            case DomesticAU:
            case DomesticNZ:
                return "Domestic";
            case Anywhere:
                return "these";
            default:
                return name();
        }
    }

    /**
     * Anywhere is the only constant that reaches the default branch.
     */
    public LocaleResource toLocaleResource() {
        switch (this) {
            case DomesticAU:
            case DomesticNZ:
                return LocaleResource.departureDelayDomestic;
            case TransTasman:
                return LocaleResource.departureDelayTransTasman;
            case International:
                return LocaleResource.departureDelayInternational;
            default:
                return LocaleResource.departureDelayAnywhere;
        }
    }

}
