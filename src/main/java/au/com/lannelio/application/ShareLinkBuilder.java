package au.com.lannelio.application;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.ConfigKeys;
import au.com.lannelio.models.packages.PackageSearchRequest;

import java.util.Map;

/** Links to a package hotel on the web site, for sharing. */
public final class ShareLinkBuilder {
    private ShareLinkBuilder() {
    }

    /**
     * The package booking site's hotel page for the search, e.g.
     * "https://site/packages/#/hotel?...&hotelId=H1"; null where the locale has no booking site.
     */
    public static String buildShareLink(PackageSearchRequest request, String hotelToken) {
        String base = AppContext.current().getStringResource(ConfigKeys.Strings.server_package_booking_path);
        if (base == null) {
            return null;
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        Map<String, String> params = request.toQueryParams();
        params.put("hotelId", hotelToken);
        return SSHelper.appendQueryParams(base + "#/hotel", params);
    }
}
