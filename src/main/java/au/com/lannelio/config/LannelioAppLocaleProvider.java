/*
 * Supplies locale configurations for the two fixed production countries by creating an
 * AppLocaleConfigBuilder from the stored context, the app version and a country code. Production
 * locales are built at once, while getAppLocaleBuilder returns a builder that has not been built
 * yet. No development locales are offered.
 */
package au.com.lannelio.config;

import android.content.Context;

import version.AppVersion;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class LannelioAppLocaleProvider implements AppLocaleProvider {

	public static final String[] AVAILABLE_COUNTRY_CODES = new String[] { "AU", "NZ" };
	public static final String[] FIXED_APPVERSION_SLUGS = new String[] { "prod_au", "prod_nz" };

	private Context mContext;
	private AppVersion mAppVersion;

	public LannelioAppLocaleProvider(Context context, AppVersion appVersion) {
		mContext = context;
		mAppVersion = appVersion;
	}

	@Override
	public List<AppConfig2> getAvailableProductionLocales() {
		ArrayList<AppConfig2> arrayList = new ArrayList<AppConfig2>();
		// The list follows the array order, AU and then NZ, so adding a code here adds a
		// production locale.
		for (String countryCodeString : AVAILABLE_COUNTRY_CODES) {
			arrayList.add(new AppLocaleConfigBuilder(mContext, mAppVersion, countryCodeString).build());
		}
		return arrayList;
	}

	@Override
	public AppLocaleBuilder getAppLocaleBuilder(String countryCodeString) {
		return new AppLocaleConfigBuilder(mContext, mAppVersion, countryCodeString);
	}

	public List<AppConfig2> getAvailableDevLocales() {
		return new ArrayList<AppConfig2>();
	}
}
