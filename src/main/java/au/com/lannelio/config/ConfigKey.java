/*
 * Holds only constants, with no fields or methods, so each constant carries just its name and
 * ordinal; inserting one mid-list shifts the ordinals of those after it.
 */
package au.com.lannelio.config;

/**
 * Keys of the locale settings read through AppConfig2.getStringResource.
 */
public enum ConfigKey {
    close_webview_on_back_urls,
    close_webview_on_load_urls,
    link_authexternal_domains,
    link_authexternal_urlregex,
    server_appsbackend,
    server_customerprofile,
    server_exclusives,
    server_mybookings,
    server_mybookings_v2,
    server_mybookingsdetail,
    server_pricedrop,
    server_routehappy,
    server_travellerprofile,
    show_frequent_flyer
}
