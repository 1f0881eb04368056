/*
 * Hosts a WebView that is set up from the fragment's arguments. It loads saved history, HTML or a
 * URL, and routes link taps, page starts and finishes, and back presses to overridable methods.
 * Static helpers build the in-app page intent, open a URL with the system's handler, or wrap an
 * HTML fragment in a page. webView is set in onCreateView and destroyed and nulled in
 * onDestroyView; later callers check it for null.
 */
package au.com.lannelio.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;

import au.com.lannelio.R;
import au.com.lannelio.application.DeepLinks;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

/**
 * A web page in the app: a URL (WebFragment.RequestedURL) or HTML (WebFragment.HtmlData), hosted
 * by GenericDetailActivity. Subclasses hook page loads, link taps and the back button.
 */
public class WebFragment extends BaseFragment {
    /**
     * These are argument keys; when both HtmlData and RequestedURL are present, HtmlData is
     * loaded, and each boolean key reads as false when absent.
     */
    public static final String RequestedURL = "WebFragment.RequestedURL";
    public static final String HtmlData = "WebFragment.HtmlData";
    public static final String FwdLinksToSystem = "WebFragment.FwdLinksToSystem";
    public static final String DomStorageEnabled = "WebFragment.DomStorageEnabled";
    public static final String SetCustomUserAgent = "WebFragment.SetCustomUserAgent";
    public static final String DontInterceptDeeplinks = "WebFragment.DontInterceptDeeplinks";

    public WebView webView;

    /**
     * This only builds the intent, so a caller can add more extras before starting it; openUrl
     * adds nothing but the new-task flag.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = GenericDetailActivity.createIntent(context, WebFragment.class, "web", context.getString(R.string.app_name));
        intent.putExtra(RequestedURL, url);
        return intent;
    }

    /** opens the URL in a web page of the app */
    public static void openUrl(Context context, String url) {
        Intent intent = createIntent(context, url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** opens the URL in the app that handles it (browser, mail, phone) */
    public static void openExternal(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app handles the URI, startActivity throws ActivityNotFoundException;
        // it is logged, and the tap does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("WebFragment", "No app for " + url, e);
        }
    }

    /** an HTML fragment as a page scaled to the device width; a whole page is left as it is */
    public static String prepareHtml(Context context, String html) {
        // A null input is treated as empty and becomes an empty wrapped page.
        if (html == null) {
            html = "";
        }
        // The check ignores case, so "<HTML>" anywhere in the text counts as a whole page;
        // "<p>Hi</p>" is wrapped instead.
        if (html.toLowerCase().contains("<html")) {
            return html;
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head><body>" + html + "</body></html>";
    }

    public static String wrapHtml(Context context, String html) {
        return prepareHtml(context, html);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment without arguments reads from an empty Bundle, so each boolean key is false
        // and each string is null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(args.getBoolean(DomStorageEnabled, false));
        // The extra agent is appended after a space, keeping the WebView's default string in
        // front.
        if (args.getBoolean(SetCustomUserAgent, false)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + ExtendedSoapSerializationEnvelope.getUserAgent());
        }
        // Each client callback forwards to this fragment's own method, so subclasses override
        // those methods rather than supplying their own client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                WebFragment.this.onPageStarted(view);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebFragment.this.onPageFinished(view);
            }
        });
        // Saved state comes first, so a recreated fragment restores its back/forward history
        // instead of reloading the start page; with no source at all, the WebView stays blank.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (args.getString(HtmlData) != null) {
            webView.loadDataWithBaseURL(null, args.getString(HtmlData), "text/html", "utf-8", null);
        } else if (args.getString(RequestedURL) != null) {
            webView.loadUrl(args.getString(RequestedURL));
        }
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed, so it never runs against a nulled webView.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When the page cannot go back, the callback disables itself before redispatching,
                // so the next enabled callback or the activity default handles back; left enabled,
                // it would receive the event again.
                if (!onBackPressed() && !requireActivity().isFinishing()) {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // This stores the WebView's history in the same bundle that onCreateView later
            // receives as savedInstanceState.
            webView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
    }

    /**
     * A link tapped in the page: true when the app handles it and the page does not load it. App
     * links go to the app (unless WebFragment.DontInterceptDeeplinks), other schemes to the system,
     * and web links too under WebFragment.FwdLinksToSystem.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Uri uri = Uri.parse(url);
        // A URL without a scheme, such as "page.html", gets an empty scheme, which counts neither
        // as web nor as any listed scheme.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        boolean web = scheme.equals("http") || scheme.equals("https");
        // A link counts as an app link when its scheme is lannelio, or when DeepLinks maps it to a
        // URI that is not equal to it.
        boolean appLink = scheme.equals("lannelio") || !DeepLinks.getApplicationDeepLink(uri).equals(uri);
        if (appLink && !args.getBoolean(DontInterceptDeeplinks, false)) {
            startActivity(DeepLinks.createIntent(uri));
            return true;
        }
        // Schemes such as mailto or tel go to the system, and so do http(s) links under
        // FwdLinksToSystem; about, data, file and javascript stay in the WebView. For a plain
        // https link, the method returns false and the page loads it.
        if (!web || args.getBoolean(FwdLinksToSystem, false)) {
            if (scheme.equals("about") || scheme.equals("data") || scheme.equals("file") || scheme.equals("javascript")) {
                return false;
            }
            openExternal(getContext(), url);
            return true;
        }
        return false;
    }

    /**
     * onPageStarted and onPageFinished are empty hooks that subclasses may override.
     */
    public void onPageStarted(WebView webView) {
    }

    public void onPageFinished(WebView webView) {
    }

    /** the back button: true when the page went back a step, false to leave the screen */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
