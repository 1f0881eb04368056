package au.com.lannelio.application;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.ConfigKeys;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.packages.PackageSearchRequest;

import java.util.Map;

/** Web links of searches, to share them: the same search on the web site. */
public final class ShareLinks {
    private ShareLinks() {
    }

    public static String flightSearchUrl(FindFlightsRequest request) {
        return request.getWebSearchUrl();
    }

    public static String packageSearchUrl(PackageSearchRequest request) {
        return SSHelper.appendQueryParams(AppContext.current().getStringResource(ConfigKeys.Strings.server_package_booking_path), request.toQueryParams());
    }

    /** the package search on the web site, at the chosen hotel */
    public static String packageHotelUrl(PackageSearchRequest request, String hotelToken) {
        Map<String, String> params = request.toQueryParams();
        params.put("hotelId", hotelToken);
        return SSHelper.appendQueryParams(AppContext.current().getStringResource(ConfigKeys.Strings.server_package_booking_path), params);
    }
}
