package util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Turns a JSON response body into the type asked for, with the given Gson. */
public class GsonTypeAdapter {
    public final Gson gson;
    public final Type type;

    public GsonTypeAdapter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public GsonTypeAdapter(Gson gson, TypeToken<?> type) {
        this(gson, type.getType());
    }

    /** The body read as the type; null for a null body. */
    public <T> T transform(String json) {
        return json == null ? null : gson.fromJson(json, type);
    }
}
