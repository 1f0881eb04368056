package au.com.lannelio.config;

/** Locale settings of a flight search type: the days before departure a search must keep (read with AppConfig2.getStringResource). */
public enum LocaleResource {
    departureDelayAnywhere,
    departureDelayDomestic,
    departureDelayInternational,
    departureDelayTransTasman
}
