package version;

import java.io.Serializable;

/**
 * The app build a session runs with, and the newest build known to the app. One class for the
 * three names the files use (version, appversion, core).
 */
public class AppVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the build this code is (the versionCode the Application migrates to) */
    public static final int CURRENT_VERSION_CODE = 519;

    public final int versionCode;
    public int latestVersionCode;
    public int minimumVersionCode;

    public AppVersion(int versionCode) {
        this.versionCode = versionCode;
        this.latestVersionCode = versionCode;
    }

    public boolean isUpdateAvailable() {
        return latestVersionCode > versionCode;
    }
}
