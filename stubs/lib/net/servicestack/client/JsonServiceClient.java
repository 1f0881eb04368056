// Stand-in for ServiceStack's Java client (not served by the registry): JSON over HttpURLConnection with Gson,
// base URL, filters, basic credentials and WebServiceException on HTTP errors.
package net.servicestack.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class JsonServiceClient {
    public static ConnectionFilter GlobalRequestFilter;
    public static ConnectionFilter GlobalResponseFilter;
    public static ExceptionFilter GlobalExceptionFilter;

    public String baseUrl;
    public ConnectionFilter RequestFilter;
    public ConnectionFilter ResponseFilter;
    public ExceptionFilter ExceptionFilter;
    public int timeoutMs = 60000;
    private Gson gson;
    private String username, password;

    public JsonServiceClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, JsonSerializers.getDateSerializer())
                    .registerTypeAdapter(java.util.Date.class, JsonSerializers.getDateDeserializer()).create();
        }
        return gson;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String resolveUrl(String path) {
        return path.startsWith("http:") || path.startsWith("https:") ? path : Utils.combinePath(baseUrl, path);
    }

    public HttpURLConnection createRequest(String requestUrl, String httpMethod, byte[] requestBody, String requestType) {
        return createRequest(requestUrl, httpMethod, requestBody, requestType, false);
    }

    public HttpURLConnection createRequest(String requestUrl, String httpMethod, byte[] requestBody, String requestType, boolean forceAuthentication) {
        try {
            HttpURLConnection req = (HttpURLConnection) new URL(requestUrl).openConnection();
            req.setRequestMethod(httpMethod);
            req.setConnectTimeout(timeoutMs);
            req.setReadTimeout(timeoutMs);
            req.setRequestProperty("Accept", "application/json");
            if (forceAuthentication && username != null && password != null) {
                req.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                        .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8)));
            }
            if (RequestFilter != null) RequestFilter.exec(req);
            if (GlobalRequestFilter != null) GlobalRequestFilter.exec(req);
            if (requestBody != null) {
                req.setDoOutput(true);
                req.setRequestProperty("Content-Type", requestType != null ? requestType : "application/json");
                try (OutputStream out = req.getOutputStream()) {
                    out.write(requestBody);
                }
            }
            return req;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public WebServiceException createException(HttpURLConnection res, int responseCode) {
        String body = null, description = null;
        try {
            description = res.getResponseMessage();
            InputStream err = res.getErrorStream();
            if (err != null) body = Utils.readToEnd(err, "UTF-8");
        } catch (IOException ignored) {
        }
        return new WebServiceException(responseCode, description, body);
    }

    public <TResponse> TResponse send(String requestUrl, String httpMethod, Object request, Object responseType) {
        byte[] body = request == null ? null : getGson().toJson(request).getBytes(StandardCharsets.UTF_8);
        return send(requestUrl, httpMethod, body, "application/json", responseType);
    }

    @SuppressWarnings("unchecked")
    public <TResponse> TResponse send(String requestUrl, String httpMethod, byte[] requestBody, String requestType, Object responseType) {
        HttpURLConnection req = createRequest(requestUrl, httpMethod, requestBody, requestType);
        try {
            int code = req.getResponseCode();
            if (code >= 400) {
                WebServiceException ex = createException(req, code);
                if (ExceptionFilter != null) ExceptionFilter.exec(req, ex);
                if (GlobalExceptionFilter != null) GlobalExceptionFilter.exec(req, ex);
                throw ex;
            }
            if (ResponseFilter != null) ResponseFilter.exec(req);
            if (GlobalResponseFilter != null) GlobalResponseFilter.exec(req);
            if (responseType == EmptyResponse.class) return null;
            if (responseType == String.class) return (TResponse) Utils.readToEnd(req.getInputStream(), "UTF-8");
            if (responseType == byte[].class) return (TResponse) Utils.readBytesToEnd(req);
            try (InputStreamReader reader = new InputStreamReader(req.getInputStream(), StandardCharsets.UTF_8)) {
                return getGson().fromJson(reader, (Type) responseType);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            req.disconnect();
        }
    }

    public <TResponse> TResponse get(String path, Class responseType) {
        return send(resolveUrl(path), "GET", null, null, responseType);
    }

    public <TResponse> TResponse get(String path, Type responseType) {
        return send(resolveUrl(path), "GET", null, null, responseType);
    }

    public <TResponse> TResponse post(String path, Object request, Class responseType) {
        return send(resolveUrl(path), "POST", request, responseType);
    }

    public <TResponse> TResponse post(String path, Object request, Type responseType) {
        return send(resolveUrl(path), "POST", request, responseType);
    }

    public <TResponse> TResponse put(String path, Object request, Class responseType) {
        return send(resolveUrl(path), "PUT", request, responseType);
    }

    public <TResponse> TResponse delete(String path, Class responseType) {
        return send(resolveUrl(path), "DELETE", null, null, responseType);
    }

    public <TResponse> TResponse delete(String path, Type responseType) {
        return send(resolveUrl(path), "DELETE", null, null, responseType);
    }

    /** ServiceStack's pre-defined route of a request DTO: json/reply/{name}, a GET's fields in the query. */
    public String createUrl(Object requestDto, boolean withQuery) {
        StringBuilder url = new StringBuilder(resolveUrl("json/reply/" + requestDto.getClass().getSimpleName()));
        if (withQuery) {
            char sep = '?';
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : getGson().toJsonTree(requestDto).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonPrimitive()) continue;
                try {
                    url.append(sep).append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(java.net.URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ex) {
                    throw new RuntimeException(ex);
                }
                sep = '&';
            }
        }
        return url.toString();
    }
}
