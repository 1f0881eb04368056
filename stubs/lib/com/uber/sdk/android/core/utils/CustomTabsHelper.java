// Stand-in for the Uber rides SDK's CustomTabsHelper (not served by the registry): opens a link in a custom tab, else the fallback.
package com.uber.sdk.android.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsHelper {

    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }

    public static class BrowserFallback implements CustomTabFallback {
        @Override
        public void openUri(Context context, Uri uri) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        try {
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            if (fallback != null) {
                fallback.openUri(context, uri);
            }
        }
    }
}
