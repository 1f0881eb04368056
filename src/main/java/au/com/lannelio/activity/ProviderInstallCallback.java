/*
 * Receives the result of the background security provider install started in
 * MainActivity.onResume, and takes no action on either success or failure.
 */
package au.com.lannelio.activity;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

public final class ProviderInstallCallback implements ProviderInstaller.ProviderInstallListener {
    @Override
    public final void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
    }

    @Override
    public final void onProviderInstalled() {
    }
}
