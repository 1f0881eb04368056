// Stand-in backend: the sign-up options service (config key server_signup_options): states of a country, weak password check; data/account_states.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET {server_signup_options}User/GetStates?countryCode=CC answers [{Code, Name}] of that country
 * (none for a country without states). POST User/IsPasswordWeak {"Password": p} answers true when
 * p is shorter than 8, lacks a letter or a digit, or is one of the listed common passwords.
 */
public class SignupOptions implements Service {
    private static final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_signup_options/";
    }

    @Override
    public void handle(Call call) throws IOException {
        if (call.rest().startsWith("User/GetStates")) {
            call.json(200, states(call.query("countryCode")), gson);
        } else if (call.rest().startsWith("User/IsPasswordWeak") && "POST".equals(call.method())) {
            JsonObject body = call.body(JsonObject.class, gson);
            call.json(200, isWeak(body == null || !body.has("Password") ? "" : body.get("Password").getAsString()), gson);
        } else {
            call.error(404, "Unknown sign-up option " + call.rest());
        }
    }

    static List<Map<String, String>> states(String countryCode) {
        List<Map<String, String>> states = new ArrayList<>();
        for (Map<String, String> row : Data.csv("account_states.csv")) {
            if (row.get("country").equalsIgnoreCase(String.valueOf(countryCode))) {
                Map<String, String> state = new LinkedHashMap<>();
                state.put("Code", row.get("code"));
                state.put("Name", row.get("name"));
                states.add(state);
            }
        }
        return states;
    }

    static boolean isWeak(String password) {
        if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) return true;
        String lower = password.toLowerCase();
        return lower.equals("password1") || lower.equals("passw0rd") || lower.equals("qwerty123") || lower.equals("abc12345");
    }
}
