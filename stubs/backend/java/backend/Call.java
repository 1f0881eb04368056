// Stand-in backend: one request to the stand-in, with helpers to read it and answer JSON.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    private final HttpExchange exchange;
    private final String rest;
    private final Map<String, String> query = new LinkedHashMap<>();
    private String body;

    Call(HttpExchange exchange, String rest) {
        this.exchange = exchange;
        this.rest = rest;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path after the service's prefix (after any "json/reply/" or "api/"). */
    public String rest() {
        return rest;
    }

    public String query(String name) {
        return query.get(name);
    }

    /** every value of a query parameter that the request repeats (name=a&name=b), in order */
    public java.util.List<String> queries(String name) {
        java.util.List<String> values = new java.util.ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The request's culture from Accept-Language, e.g. "en-AU", or null. */
    public String culture() {
        String value = header("Accept-Language");
        if (value == null || value.isBlank()) return null;
        return value.split("[,;]")[0].trim();
    }

    public String body() throws IOException {
        if (body == null) body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body;
    }

    public <T> T body(Class<T> type, Gson gson) throws IOException {
        return gson.fromJson(body(), type);
    }

    public void json(int status, Object value, Gson gson) throws IOException {
        send(status, "application/json; charset=utf-8", gson.toJson(value));
    }

    /** A ServiceStack-style error body: {"ResponseStatus":{"ErrorCode":..,"Message":..}}. */
    public void error(int status, String message) throws IOException {
        JsonObject responseStatus = new JsonObject();
        responseStatus.addProperty("ErrorCode", String.valueOf(status));
        responseStatus.addProperty("Message", message);
        JsonObject root = new JsonObject();
        root.add("ResponseStatus", responseStatus);
        send(status, "application/json; charset=utf-8", root.toString());
    }

    public void send(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
