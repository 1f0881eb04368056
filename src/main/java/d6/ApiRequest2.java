/*
 * Performs one blocking HTTP GET of the url field and records the outcome on the object itself.
 * run sets status on every path: the HTTP code for any response, or -1 when an exception is
 * thrown. The UTF-8 body goes into result only for codes below 400; for failed responses the
 * error-stream body becomes the message.
 */
package d6;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import api.ApiRequest;

/** A GET of url, run on the calling thread: the body (as type, String only) in result, the outcome in status. */
public class ApiRequest2<T> {
    public String url;
    public Class<T> type;
    /**
     * Assigned only on success, so after a failed run it keeps whatever it held before.
     */
    public T result;
    public ApiError status;

    @SuppressWarnings("unchecked")
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (ApiRequest.userAgent != null) {
                connection.setRequestProperty("User-Agent", ApiRequest.userAgent);
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above deliver their body through the error stream, which can be
            // null; body is then null too.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? read(in) : null;
            if (code < 400) {
                // The unchecked cast converts nothing, so type has to be String for later reads of
                // result to work.
                result = (T) body;
                status = new ApiError(code, null, null);
            } else {
                status = new ApiError(code, "HTTP " + code, body);
            }
        } catch (Exception e) {
            // Connection failures, timeouts and a malformed url all end here, named by the
            // exception's simple class name.
            status = new ApiError(-1, e.getClass().getSimpleName(), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reading stops at end of stream. All bytes are gathered before decoding, so a
            // multi-byte character split across two buffers still decodes correctly.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
