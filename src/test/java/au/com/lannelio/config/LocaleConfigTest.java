/*
 * Builds LannelioAppLocaleProvider on the Robolectric application with an app version and checks
 * the production locales in order, the fallback for a country without a config, and values a
 * locale's config reads from resources. The before and after hooks clear lannelio.server.base
 * around each test and restore any earlier value, so the resource values are what the config
 * reads.
 */
package au.com.lannelio.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import version.AppVersion;

/** The config chain the Application builds: provider, builder, the locale's settings from resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LannelioAppLocaleProvider provider = new LannelioAppLocaleProvider(context, new AppVersion(519));

    /** the stand-in backend another test started keeps its setting; this test reads the defaults */
    private String backendBase;

    @Before
    public void setAsideBackend() {
        // clearProperty returns the earlier value, or null if none was set, which is kept for
        // restoring afterwards.
        backendBase = System.clearProperty("lannelio.server.base");
    }

    @After
    public void clearOverrides() {
        // A test's own setting is cleared first; the earlier value goes back only when there was
        // one, since System.setProperty rejects a null value.
        System.clearProperty("lannelio.server.base");
        if (backendBase != null) {
            System.setProperty("lannelio.server.base", backendBase);
        }
    }

    @Test
    public void productionLocalesAreAustraliaThenNewZealandWithTheirSettings() {
        List<AppConfig2> locales = provider.getAvailableProductionLocales();
        assertEquals("Australia", locales.get(0).getName());
        assertEquals("en-NZ", locales.get(1).getCultureName());
        assertEquals("NZD", locales.get(1).getCurrencyCode());
        // a new installation on a device of a country without a config gets Australia
        assertEquals("AU", ((AppLocaleConfigBuilder) provider.getAppLocaleBuilder(null)).build().getCountryCode());
    }

    @Test
    public void serverSettingsComeFromTheLocalesResources() {
        AppConfig2 config = ((AppLocaleConfigBuilder) provider.getAppLocaleBuilder("AU")).build();
        // With the property cleared, the server address is the one in the locale's resources.
        assertEquals("https://127.0.0.1/server_homeoffersv3/", config.getStringResource(AppConfig2.ConfigKey2.server_homeoffersv3));
        assertEquals("Lannelio", config.getStringResource(AppConfig2.ConfigKey2.login_dialog_title));
    }
}
