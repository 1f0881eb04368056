/*
 * Runs a GET on a shared cached thread pool and posts its outcome back to the main thread, where
 * callback gets the url, the result and the status. The address is built with its query before the
 * background work starts. progressView, when given, is shown for the duration. result is null
 * whenever the answer is not 2xx or anything fails.
 */
package api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.GsonTypeAdapter;

/**
 * A GET request made for a view binder (BaseViewBinder.load): url with params as its query, the
 * answer read by the binder's transformer (or as text), handed to callback on the main thread.
 * The status is the HTTP code, or -1 when no answer came.
 */
public class ApiCallback<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public Class<?> type;
    public Map<String, ?> params;

    /** the answer: result is null when the request failed */
    public void callback(String url, T result, int status) {
    }

    @SuppressWarnings("unchecked")
    public final void execute(final View progressView, final Object transformer) {
        // This runs on the calling thread before the request starts, so execute belongs where the
        // view may be touched.
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
        final String address = withQuery();
        EXECUTOR.execute(() -> {
            T result = null;
            int status = -1;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                status = c.getResponseCode();
                // Only a 2xx body is read; a 404, say, gives a null result with status 404.
                if (status / 100 == 2) {
                    try (InputStream in = c.getInputStream()) {
                        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        // Without a GsonTypeAdapter the body text is cast unchecked to T, so T
                        // must then be String.
                        result = transformer instanceof GsonTypeAdapter ? ((GsonTypeAdapter) transformer).transform(body) : (T) body;
                    }
                }
                c.disconnect();
            } catch (Exception e) {
                // A failure after the status was read, such as in the transformer, keeps that
                // status but gives a null result.
                result = null;
            }
            final T answer = result;
            final int code = status;
            MAIN.post(() -> {
                if (progressView != null) progressView.setVisibility(View.GONE);
                callback(url, answer, code);
            });
        });
    }

    private String withQuery() {
        if (params == null || params.isEmpty()) return url;
        StringBuilder query = new StringBuilder(url).append(url.contains("?") ? "" : "?");
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // A separator goes in only after another pair, e.g. "/search" with {q=a b, n=2}
            // becomes "/search?q=a+b&n=2", and a url already ending in '?' or '&' gets none.
            if (query.charAt(query.length() - 1) != '?' && query.charAt(query.length() - 1) != '&') query.append('&');
            query.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        return query.toString();
    }
}
