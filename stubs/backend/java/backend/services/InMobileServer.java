// Stand-in backend: the device-security SDK's server (config key server_inmobile); it holds no server keys.
package backend.services;

import backend.Call;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * POST multipart/form-data with one part named "payload" (application/octet-stream) holding an
 * opaque object: {encryptedBody, header: {data, digest, gzip}, integrity: {signature}}. A request
 * without that form or those fields gets 400. Holding no server keys (none is made), the stand-in
 * cannot open or sign an opaque object: it answers 200 with an opaque object of the same shape
 * whose body, header and signature are empty, which the SDK refuses as an invalid payload.
 */
public class InMobileServer implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_inmobile/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String type = call.header("Content-Type");
        if (!"POST".equals(call.method()) || type == null || !type.startsWith("multipart/form-data")) {
            call.error(400, "multipart/form-data POST expected");
            return;
        }
        String payload = part(call.body(), type.substring(type.indexOf("boundary=") + 9), "payload");
        if (payload == null || !isOpaqueObject(payload)) {
            call.error(400, "no opaque object in part \"payload\"");
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("data", "");
        header.addProperty("digest", "");
        header.addProperty("gzip", false);
        JsonObject integrity = new JsonObject();
        integrity.addProperty("signature", "");
        JsonObject reply = new JsonObject();
        reply.addProperty("encryptedBody", "");
        reply.add("header", header);
        reply.add("integrity", integrity);
        call.json(200, reply, gson);
    }

    /** The content of the form part with the given name, or null. */
    static String part(String body, String boundary, String name) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(split + 4);
            return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
        }
        return null;
    }

    static boolean isOpaqueObject(String json) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            JsonObject header = o.getAsJsonObject("header");
            return o.has("encryptedBody") && header != null && header.has("data") && header.has("digest")
                    && o.getAsJsonObject("integrity") != null && o.getAsJsonObject("integrity").has("signature");
        } catch (RuntimeException e) {
            return false;
        }
    }
}
