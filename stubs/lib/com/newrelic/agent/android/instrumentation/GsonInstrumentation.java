// Stand-in for the New Relic agent's Gson wrapper (not served by the registry): calls Gson directly.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.lang.reflect.Type;

public final class GsonInstrumentation {
    private GsonInstrumentation() {
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static String toJson(Gson gson, Object src, Type type) {
        return gson.toJson(src, type);
    }

    public static void toJson(Gson gson, Object src, Appendable writer) throws JsonIOException {
        gson.toJson(src, writer);
    }

    public static String toJson(Gson gson, JsonElement element) {
        return gson.toJson(element);
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(Gson gson, String json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(Gson gson, Reader json, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(Gson gson, Reader json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }
}
