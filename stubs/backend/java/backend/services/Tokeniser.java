// Stand-in backend: the card tokeniser (config key tokeniser_url): a card in, a token out; it takes no payment.
package backend.services;

import backend.Call;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.YearMonth;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST {tokeniser_url}/ with a card (holdersName, cardNumber, expiryMonth, expiryYear,
 * securityCode, storeCard) answers {token} for a card whose number passes the Luhn check, whose
 * expiry month has not passed and whose security code is 3 or 4 digits, or not given for a card
 * to be stored (else 400 with the reason); POST {tokeniser_url}/{token} with {securityCode} answers the same token for a known
 * token (404 otherwise). Tokens are kept in memory.
 */
public class Tokeniser implements Service {
    private static final Map<String, String> LAST_DIGITS = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/tokeniser_url/";
    }

    @Override
    public void handle(Call call) throws IOException {
        if (!"POST".equals(call.method())) {
            call.error(405, "POST only");
            return;
        }
        JsonObject request = gson.fromJson(call.body(), JsonObject.class);
        String securityCode = string(request, "securityCode");
        String token = call.rest();
        if (!token.isEmpty()) {
            if (!LAST_DIGITS.containsKey(token)) {
                call.error(404, "Unknown card token");
            } else if (securityCode == null || !securityCode.matches("\\d{3,4}")) {
                call.error(400, "Invalid security code");
            } else {
                call.json(200, Map.of("token", token), gson);
            }
            return;
        }
        String number = string(request, "cardNumber");
        String problem = number == null || !luhn(number) ? "Invalid card number"
                : string(request, "holdersName") == null ? "Card holder's name missing"
                : expired(request) ? "Card expired"
                : securityCode == null ? (stored(request) ? null : "Invalid security code")
                : !securityCode.matches("\\d{3,4}") ? "Invalid security code" : null;
        if (problem != null) {
            call.error(400, problem);
            return;
        }
        String issued = UUID.randomUUID().toString().replace("-", "");
        LAST_DIGITS.put(issued, number.substring(number.length() - 4));
        call.json(200, Map.of("token", issued), gson);
    }

    private static String string(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() || o.get(name).getAsString().trim().isEmpty()
                ? null : o.get(name).getAsString().trim();
    }

    /** a card to be stored is tokenised without its code, which is asked when it is used */
    private static boolean stored(JsonObject o) {
        return o.has("storeCard") && !o.get("storeCard").isJsonNull() && o.get("storeCard").getAsBoolean();
    }

    private static boolean expired(JsonObject o) {
        String month = string(o, "expiryMonth");
        String year = string(o, "expiryYear");
        return month == null || year == null || YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now());
    }

    /** the card number's check digit (Luhn), 12 to 19 digits */
    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }
}
