// Stand-in backend: the apps backend's notification preferences (config key server_appsbackend); data/account_notification_types.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET {server_appsbackend}[json/reply/]GetCustomerNotificationsRequest answers {Preferences: [{NotificationTypeCode,
 * NotificationType: {NotificationTypeDesc, IsEmail, IsAppPush}, EmailValue, PushValue}]}: one per type of the data file,
 * with the caller's saved values, else the type's defaults. POST SetCustomerNotificationsRequest {Preferences} keeps the
 * values of the known types and answers {ErrorNo: 0}; an unknown type answers ErrorNo 1 with a Message. The caller is
 * header x-customer-reference-id, else X-Device-Id, else x-application-id; values live in memory.
 */
public class CustomerNotifications implements Service {
    private static final Gson gson = new Gson();
    private final Map<String, Map<String, boolean[]>> saved = new HashMap<>();

    @Override
    public String prefix() {
        return "/server_appsbackend/";
    }

    @Override
    public synchronized void handle(Call call) throws IOException {
        String op = call.rest().replaceAll("/+$", "").replaceAll(".*/", "");
        String caller = caller(call);
        if (op.equals("GetCustomerNotificationsRequest")) {
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("Preferences", preferences(saved.getOrDefault(caller, new HashMap<>())));
            call.json(200, response, gson);
        } else if (op.equals("SetCustomerNotificationsRequest") && "POST".equals(call.method())) {
            JsonObject body = call.body(JsonObject.class, gson);
            call.json(200, save(caller, body == null ? null : body.get("Preferences")), gson);
        } else {
            call.error(404, "Unknown apps backend request " + call.rest());
        }
    }

    private static String caller(Call call) {
        for (String header : new String[]{"x-customer-reference-id", "X-Device-Id", "x-application-id"}) {
            if (call.header(header) != null) return call.header(header);
        }
        return "";
    }

    static List<Map<String, Object>> preferences(Map<String, boolean[]> values) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : Data.csv("account_notification_types.csv")) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("NotificationTypeDesc", row.get("description"));
            type.put("IsEmail", Boolean.parseBoolean(row.get("email")));
            type.put("IsAppPush", Boolean.parseBoolean(row.get("push")));
            boolean[] value = values.get(row.get("code"));
            Map<String, Object> preference = new LinkedHashMap<>();
            preference.put("NotificationTypeCode", row.get("code"));
            preference.put("NotificationType", type);
            preference.put("EmailValue", value != null ? value[0] : Boolean.parseBoolean(row.get("emailDefault")));
            preference.put("PushValue", value != null ? value[1] : Boolean.parseBoolean(row.get("pushDefault")));
            list.add(preference);
        }
        return list;
    }

    private Map<String, Object> save(String caller, JsonElement preferences) {
        Map<String, Object> result = new LinkedHashMap<>();
        Map<String, boolean[]> values = new HashMap<>();
        List<String> known = new ArrayList<>();
        for (Map<String, String> row : Data.csv("account_notification_types.csv")) known.add(row.get("code"));
        JsonArray items = preferences != null && preferences.isJsonArray() ? preferences.getAsJsonArray() : new JsonArray();
        for (JsonElement item : items) {
            JsonObject preference = item.getAsJsonObject();
            String code = preference.has("NotificationTypeCode") ? preference.get("NotificationTypeCode").getAsString() : null;
            if (!known.contains(code)) {
                result.put("ErrorNo", 1);
                result.put("Message", "Unknown notification type " + code);
                return result;
            }
            values.put(code, new boolean[]{flag(preference, "EmailValue"), flag(preference, "PushValue")});
        }
        saved.computeIfAbsent(caller, k -> new HashMap<>()).putAll(values);
        result.put("ErrorNo", 0);
        return result;
    }

    private static boolean flag(JsonObject preference, String name) {
        return preference.has(name) && preference.get(name).getAsBoolean();
    }
}
