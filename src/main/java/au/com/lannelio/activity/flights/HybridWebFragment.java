/*
 * Hosts a checkout website in a WebView and decides how navigation leaves it. Configured URLs and
 * the checkout home page close the activity. A configured external domain opens outside the app,
 * and back presses close on confirmation or listed pages. Each page start reloads the URL lists
 * from config and registers a fresh JavascriptBridge under the name Androidwv. The bridge forwards
 * page calls to the UI thread, checks the page origin before handing out tokens or starting Google
 * Pay, and returns results by storing a value and calling a page-side callback that fetches it.
 * onCreate must run first, since the bridge's payment methods use the Braintree clients created
 * there.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import au.com.lannelio.R;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.activity.notifications.NotificationsActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.ConfigKey;
import au.com.lannelio.easywsdl.bookingservicev4.BrainTreeGooglePayData;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.GooglePayCardNonce;
import com.braintreepayments.api.GooglePayClient;
import com.braintreepayments.api.GooglePayListener;
import com.braintreepayments.api.GooglePayRequest;
import com.braintreepayments.api.PaymentMethodNonce;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.Instrumented;

import payment.BraintreeTokenProvider;
import tasks.BookingRunnable;
import tasks.TokenResultListener;
import util.StringUtils;
import webview.ScriptRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class HybridWebFragment extends WebFragment
{
    public GooglePayClient braintreeClient;
    public BraintreeTokenProvider clientTokenProvider;
    public JavascriptBridge jsBridge;
    /**
     * Both lists start empty and are filled in onPageStarted, so URL checks before the first page
     * start match nothing from config.
     */
    public List<String> closeOnLoadUrls = Collections.emptyList();
    public List<String> closeOnBackUrls = Collections.emptyList();
    /**
     * Set during navigation and read by onBackPressed, so a matching page closes on back even
     * after the WebView has moved on from it.
     */
    public boolean shouldClose;

    public static String normalizeUrl(String url)
    {
        String result = url.toLowerCase();

        if (result.contains("?")) {
            String[] parts = result.split("\\?");
            result = parts[0];
        }

        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Config entries get the same lowercase and trailing-slash treatment as normalizeUrl, but
     * queries are not stripped, so an entry written with a query never matches. Null gives an
     * empty list, while an empty string gives a list holding one empty entry.
     */
    public static ArrayList<String> parseUrlList(String raw) {
        ArrayList<String> urls= new ArrayList<String>();

        if (raw != null) {
            for (String url : raw.split(",")) {
                url = url.trim().toLowerCase();
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                urls.add(url);
            }
        }

        return urls;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String _url) {
        // Normalised and raw forms are both kept: list and suffix checks use the normalised form,
        // while the external-domain check uses the raw URL and its host.
        String url = normalizeUrl(_url);

        // Auto-closing the WebView on back buttom press
        if (closeOnBackUrls.contains(url) || url.endsWith(this.getString(R.string.webview_checkout_confirmation_suffix))) {
            shouldClose = true;
        }

        Uri uri = Uri.parse(_url);
        Uri normalizeUri = Uri.parse(url);

        // Auto-closing the WebView when leaving our own checkout website
        if (closeOnLoadUrls.contains(url) || ((url.endsWith(getString(R.string.webview_checkout_home_suffix_au)) || url.endsWith(getString(R.string.webview_checkout_home_suffix_nz))) && normalizeUri.getPathSegments().isEmpty())) {
            requireActivity().finish();
            return true;
        }

        // Open whitelisted external domains/URLs in external app/browser, and close current activity
        String externalDomain = AppContext.getConfig().getStringResource(ConfigKey.link_authexternal_domains);
        String externalPattern = AppContext.getConfig().getStringResource(ConfigKey.link_authexternal_urlregex);
        // The host must equal the configured domain, ignoring case. String.matches needs the regex
        // to match the whole raw URL, query included, not just part of it.
        if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(externalDomain) && _url.matches(externalPattern)) {
            WebFragment.openExternal(getContext(), _url);
            requireActivity().finish();
            return true;
        }

        // Anything not handled above goes to the base WebFragment logic.
        return super.shouldOverrideUrlLoading(webView, _url);
    }

    @Override
    public final void onPageStarted(WebView webView)
    {
        // Lists are re-read from config on every page start, so config changes apply on the next
        // navigation.
        closeOnLoadUrls = parseUrlList(AppContext.getConfig().getStringResource(ConfigKey.close_webview_on_load_urls));
        closeOnBackUrls = parseUrlList(AppContext.getConfig().getStringResource(ConfigKey.close_webview_on_back_urls));

        // A new bridge replaces the previous one each page start. Any pending results held by the
        // old bridge are no longer reachable through runAsyncResult.
        jsBridge  = new JavascriptBridge(webView);
        webView.addJavascriptInterface(jsBridge, "Androidwv");
    }

    @Override
    public final void onPageFinished(WebView webView) {
        // The notification token is only pushed to pages that pass the origin check. This relies
        // on onPageStarted having set jsBridge first.
        if (jsBridge.isTrustedOrigin()) {
            // Get Firebase notification token for Android
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new FirebaseTokenWebViewListener(webView));
        }
    }

    @Override
    public final boolean onBackPressed() {
        boolean close = shouldClose;
        // If no navigation set the flag, the current page's original URL is checked against the
        // same back rules.
        if (!close && webView != null && webView.getOriginalUrl() != null) {
            String url = normalizeUrl(webView.getOriginalUrl());
            close = closeOnBackUrls.contains(url) || url.endsWith(getString(R.string.webview_checkout_confirmation_suffix));
        }

        if (close) {
            requireActivity().finish();
            // Returns false after finishing the activity, which is the opposite of the super
            // call's path.
            return false;
        }

        return super.onBackPressed();
    }

    /**
     * The config key does double duty: it supplies the start URL, and its name becomes the usage
     * tag.
     */
    public static Intent createIntentFor(Context context, ConfigKey key) {
        String defaultUrl = AppContext.getConfig().getStringResource(key);
        return createIntent(context, defaultUrl, key.name());
    }

    /**
     * Packs the extras that WebFragment and GenericDetailActivity read: the start URL, DOM
     * storage, a custom user agent, no deep-link interception and a hidden action bar.
     */
    public static Intent createIntent(Context context, String url, String usage)
    {
        Intent intent = GenericDetailActivity.createIntent(context, HybridWebFragment.class, usage, context.getString(R.string.app_name));
        intent.putExtra("WebFragment.RequestedURL", url);
        intent.putExtra("WebFragment.DomStorageEnabled", true);
        intent.putExtra("WebFragment.SetCustomUserAgent", true);
        intent.putExtra("WebFragment.DontInterceptDeeplinks", true);
        intent.putExtra("GenericDetailActivity.HideActionBar", true);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The provider starts with no token. The page supplies one through setClientToken before
        // Google Pay is checked or started.
        clientTokenProvider = new BraintreeTokenProvider(0);
        BraintreeClient apiConfig = new BraintreeClient(getBaseActivity(), clientTokenProvider);
        braintreeClient = new GooglePayClient(this, apiConfig);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so nothing keeps using a bridge tied to a destroyed WebView.
        jsBridge = null;
    }

    @Instrumented
    public final class JavascriptBridge
    {
        public WebView webView;
        /**
         * Maps each callback id to its result string until the page collects it with
         * runAsyncResult.
         */
        public ConcurrentHashMap pendingResults = new ConcurrentHashMap();

        public JavascriptBridge(WebView _webView) {
            webView = _webView;
        }

        private String currentUrl() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return webView.getUrl();
            }
            FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }
            });
            new Handler(Looper.getMainLooper()).post(task);
            try {
                return task.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new SecurityException("Page address unavailable");
            } catch (ExecutionException e) {
                throw new SecurityException("Page address unavailable");
            }
        }

        public final boolean isTrustedOrigin() {
            Uri uri = Uri.parse(currentUrl());
            // Pages loaded from the file scheme are accepted without a domain check.
            if (uri.getScheme().equals("file")) {
                return true;
            }

            String domain;
            String country = AppContext.getConfig().getCountryCode();
            // The allowed domain depends on the configured country. Any country other than AU or
            // NZ trusts no web origin at all.
            if ("AU".equals(country)) {
                domain = "lannelio.com.au";
            } else if ("NZ".equals(country)) {
                domain = "lannelio.co.nz";
            } else {
                return false;
            }

            // Accepts the domain itself or any subdomain. The leading dot means a host like
            // xlannelio.com.au does not pass.
            return domain.equals(uri.getHost()) || (uri.getHost() != null && uri.getHost().endsWith("." + domain));
        }

        public final void requireTrustedOrigin() {
            if (!this.isTrustedOrigin()) {
                throw new SecurityException("Incorrect Lannelio domain");
            }
        }

        @JavascriptInterface
        public void logEvent(String name, String parameters) {
            // Each call from the page hands work to the UI thread through a runnable instead of
            // running on the bridge thread.
            HybridWebFragment.this.requireActivity().runOnUiThread(new LogEventRunnable(this, parameters, name, 1));
        }

        @JavascriptInterface
        public void onBookingSuccess(String bookingId) {
            HybridWebFragment.this.requireActivity().runOnUiThread(new BookingRunnable(3, this, bookingId));
        }

        @JavascriptInterface
        public void setUserProperty(String key, String value) {
            HybridWebFragment.this.requireActivity().runOnUiThread(new UserPropertyRunnable(this, key, value));
        }

        /**
         * The result string is stored before the script runs, so the page's callback can fetch it
         * right away. For example, id cb1 with success true runs javascript:cb1.callback(true) on
         * the WebView.
         */
        public final void postCallback(String callbackId, String value, boolean success) {
            pendingResults.put(callbackId, value);
            String url = "javascript:" + callbackId + ".callback(" + success + ")";
            webView.post(new ScriptRunnable(this, url));
        }

        @JavascriptInterface
        public void getFirebaseNotificationToken(String callbackId, JSONObject parameters) {
            // Throws before any token request is made if the page is outside the trusted domains.
            requireTrustedOrigin();
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new TokenResultListener(this, callbackId));
        }

        @JavascriptInterface
        public String showToast(String text) {
            // Returns at once, before the toast is shown on the UI thread.
            HybridWebFragment.this.getActivity().runOnUiThread(new ToastRunnable(1, this, text));
            return "Submitted";
        }

        @JavascriptInterface
        public void requestNotificationPermissionPriceDrop() {
            HybridWebFragment.this.getActivity().runOnUiThread(new PermissionRequestRunnable(this, 1));
        }

        @JavascriptInterface
        public boolean checkNotificationPermissionPriceDrop() {
            return NotificationsActivity.showPushPromptIfNeeded(HybridWebFragment.this.getActivity(), false);
        }

        @JavascriptInterface
        public void runAsync(String identifier, String name, String parameters) {
            HybridWebFragment.this.requireActivity().runOnUiThread(new RunAsyncRunnable(this, name, identifier, parameters, this));
        }

        @JavascriptInterface
        public String runAsyncResult(String identifier) {
            // Taking the value removes it, so each result can be read only once. An unknown or
            // already-read id returns null.
            return (String) pendingResults.remove(identifier);
        }

        @JavascriptInterface
        public void beginGooglePayPayment(String callbackId, JSONObject parameters) throws Exception {
            // The origin is checked before any parameter is read or the client token is changed.
            requireTrustedOrigin();

            // JSONObject.getString throws if a key is missing, which aborts the payment before any
            // Braintree call.
            String braintreeClientToken = parameters.getString("braintreeClientToken");
            String merchantId = parameters.getString("merchantId");
            String totalAmountStr = parameters.getString("totalAmountStr");
            String currencyCode = parameters.getString("currencyCode");

            // The token must be set on the shared provider before requestPayment, because the
            // Braintree client was built around this provider in onCreate.
            clientTokenProvider.setClientToken(braintreeClientToken);

            // Each call replaces the listener, so only the most recent callback id receives the
            // outcome.
            braintreeClient.setListener(new GooglePayListener() {
                @Override
                public void onGooglePayFailure(Exception e) {
                    Log.e("HybridWeb", "Braintree error result", e);
                    String message = e.getMessage();
                    postCallback(callbackId, message, false);
                }

                @Override
                public void onGooglePaySuccess(PaymentMethodNonce paymentMethodNonce) {
                    // Only card nonces are reported. Any other nonce type posts no callback.
                    if (paymentMethodNonce instanceof GooglePayCardNonce) {
                        GooglePayCardNonce googlePayCardNonce = (GooglePayCardNonce) paymentMethodNonce;
                        BrainTreeGooglePayData data = new BrainTreeGooglePayData();
                        data.setNonceAndMethod(googlePayCardNonce);
                        // Field names are written in upper camel case, so a field named nonce
                        // appears as Nonce in the JSON passed to the page.
                        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                        String json = gson.toJson(data);
                        postCallback(callbackId, json,true);
                    }
                }
            });

            GooglePayRequest request = new GooglePayRequest();
            // The amount and currency are taken as given by the page and passed into the Google
            // Pay transaction info.
            request.setTransactionInfo(TransactionInfo.newBuilder().setTotalPrice(totalAmountStr).setTotalPriceStatus(3).setCurrencyCode(currencyCode).build());
            request.setBillingAddressRequired(false);
            request.setGoogleMerchantId(merchantId);
            braintreeClient.requestPayment(getBaseActivity(), request);
        }

        @JavascriptInterface
        public void isGooglePayReadyToPay(String callbackId, JSONObject parameters) throws Exception {
            String braintreeClientToken = parameters.getString("braintreeClientToken");
            // An empty or missing token is reported through the failure callback rather than
            // thrown, and the readiness check is skipped.
            if (StringUtils.isNullOrEmpty(braintreeClientToken)) {
                Log.e("CheckoutFragment", "Null braintreeClientToken");
                postCallback(callbackId, "Null braintreeClientToken", false);
                return;
            }

            clientTokenProvider.setClientToken(braintreeClientToken);
            // The readiness answer reaches the page through the callback object, keyed by the same
            // callback id.
            braintreeClient.isReadyToPay(getBaseActivity(), new GooglePayReadyCallback(this, callbackId));
        }
    }
}
