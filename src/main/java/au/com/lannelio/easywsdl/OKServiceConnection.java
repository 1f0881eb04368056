/*
 * Adapts OkHttp to the ksoap2 ServiceConnection interface. The caller sets the method and headers
 * and writes the envelope into an in-memory buffer from openOutputStream. The first call to
 * connect, getResponseCode, getResponseProperties or openInputStream then sends the request and
 * keeps the Response for the later calls. Each connection builds its own client from one shared
 * base client, using the same timeout for connect, read and write.
 */
package au.com.lannelio.easywsdl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.ksoap2.HeaderProperty;
import org.ksoap2.transport.ServiceConnection;

/**
 * A SOAP transport connection over OkHttp: the request body is collected, then sent on connect.
 */
public class OKServiceConnection implements ServiceConnection {
    /**
     * Building per-connection clients with newBuilder on this one client lets them share its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final OkHttpClient client;
    private final String url;
    private final Request.Builder request;
    /**
     * Collects the request body; nothing is sent until connect, so every write must come before
     * it.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private String method = "POST";
    /**
     * Kept apart from the other headers because OkHttp takes the content type from the
     * RequestBody's MediaType.
     */
    private String contentType = "text/xml;charset=utf-8";
    private Response response;

    public OKServiceConnection(Proxy proxy, String url, int timeout) {
        this.url = url;
        this.client = CLIENT.newBuilder()
                .proxy(proxy)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        this.request = new Request.Builder().url(url);
    }

    @Override
    public void connect() throws IOException {
        // The request goes out at most once per connection; later calls reuse the stored response.
        if (response == null) {
            // GET gets no body, since OkHttp rejects a request body on GET.
            RequestBody requestBody = "GET".equals(method) ? null
                    : RequestBody.create(body.toByteArray(), MediaType.parse(contentType));
            response = client.newCall(request.method(method, requestBody).build()).execute();
        }
    }

    @Override
    public void disconnect() {
        // Closing the response frees its body and connection; before connect there is nothing to
        // close.
        if (response != null) {
            response.close();
        }
    }

    @Override
    public List getResponseProperties() throws IOException {
        connect();
        List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new HeaderProperty(response.headers().name(i), response.headers().value(i)));
        }
        return headers;
    }

    @Override
    public int getResponseCode() throws IOException {
        connect();
        return response.code();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        if ("Content-Type".equalsIgnoreCase(name)) {
            contentType = value;
        } else {
            request.header(name, value);
        }
    }

    @Override
    public void setRequestMethod(String requestMethod) {
        method = requestMethod;
    }

    /**
     * Left empty because the whole body is buffered and its length comes from the byte array.
     */
    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
    }

    @Override
    public OutputStream openOutputStream() {
        return body;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        connect();
        // A status outside 200 to 299 throws here, while the body stays readable through
        // getErrorStream.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response.body().byteStream();
    }

    @Override
    public InputStream getErrorStream() {
        return response == null || response.isSuccessful() ? null : response.body().byteStream();
    }

    @Override
    public String getHost() {
        // Host, port and path come from the URL given to the builder; the port is the scheme
        // default, 443 for https, when the URL has none.
        return request.build().url().host();
    }

    @Override
    public int getPort() {
        return request.build().url().port();
    }

    @Override
    public String getPath() {
        return request.build().url().encodedPath();
    }
}
