// Stand-in backend: the customer profile service (config key server_customerprofile), a plain sign-in stand-in over the customers CustomerService keeps.
package backend.services;

import backend.Call;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * POST {server_customerprofile}/emailaddress with {newEmailAddress, currentPassword}: the one
 * customer created with that password (CustomerService) is kept under the new email, answered as
 * a JSON string; no such customer 401, a new email in use or empty 409.
 */
public class CustomerProfile implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_customerprofile/";
    }

    @Override
    public void handle(Call call) throws IOException {
        if (!call.rest().startsWith("emailaddress") || !"POST".equals(call.method())) {
            call.error(404, "not offered by the stand-in");
            return;
        }
        JsonObject request = gson.fromJson(call.body(), JsonObject.class);
        String email = request.has("newEmailAddress") ? request.get("newEmailAddress").getAsString().trim() : "";
        String password = request.has("currentPassword") ? request.get("currentPassword").getAsString() : "";
        synchronized (CustomerService.CUSTOMERS) {
            List<CustomerService.Customer> matching = new ArrayList<>();
            for (CustomerService.Customer customer : CustomerService.CUSTOMERS.values()) {
                if (password.equals(customer.password)) {
                    matching.add(customer);
                }
            }
            if (matching.size() != 1) {
                call.error(401, "the password is not the account's");
            } else if (email.isEmpty() || CustomerService.find(email) != null) {
                call.error(409, "that email is in use");
            } else {
                CustomerService.Customer customer = matching.get(0);
                CustomerService.CUSTOMERS.remove(customer.email().toLowerCase());
                customer.fields.put("EmailAddress", backend.SoapCall.val("EmailAddress", email));
                CustomerService.CUSTOMERS.put(email.toLowerCase(), customer);
                call.json(200, email, gson);
            }
        }
    }
}
