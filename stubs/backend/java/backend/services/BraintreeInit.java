// Stand-in backend: the payment service's Braintree set-up (config key braintree_url, GET /init): a client token made for the request; it takes no payment.
package backend.services;

import backend.Call;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * GET {braintree_url}init?clientCategory=C[&isEGiftCardPurchase=true] answers a BraintreeInitResponse
 * whose tokenForPaypal is a new client token: base64 of its configuration JSON (a new
 * authorizationFingerprint, the request's client category and eGift card purchase, PayPal enabled,
 * Google Pay not); no Apple Pay or Google Pay token. Nothing is paid through it: the app has no PayPal
 * client to approve a payment with the token.
 */
public class BraintreeInit implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/braintree_url/init";
    }

    @Override
    public void handle(Call call) throws IOException {
        JsonObject configuration = new JsonObject();
        configuration.addProperty("version", 2);
        configuration.addProperty("environment", "development");
        configuration.addProperty("authorizationFingerprint", UUID.randomUUID().toString());
        configuration.addProperty("clientCategory", call.query("clientCategory"));
        configuration.addProperty("eGiftCardPurchase", "true".equals(call.query("isEGiftCardPurchase")));
        configuration.addProperty("paypalEnabled", true);
        JsonObject init = new JsonObject();
        init.addProperty("tokenForPaypal", Base64.getEncoder().encodeToString(gson.toJson(configuration).getBytes(StandardCharsets.UTF_8)));
        call.json(200, init, gson);
    }
}
