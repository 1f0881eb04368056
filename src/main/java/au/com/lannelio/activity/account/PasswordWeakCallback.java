package au.com.lannelio.activity.account;

import net.servicestack.client.AsyncResult;

/**
 * CustomerDetailsFragment's server password check: the answer ("true" when weak) is kept for the
 * checked password and the strength label follows it. A failure leaves the result unknown.
 */
public final class PasswordWeakCallback extends AsyncResult<String> {
    public final CustomerDetailsFragment fragment;
    public final String password;

    public PasswordWeakCallback(CustomerDetailsFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void success(String response) {
        fragment.lastCheckedPassword = password;
        fragment.isPasswordWeak = response != null && Boolean.parseBoolean(response.replace("\"", "").trim());
        if (fragment.getView() != null) {
            fragment.updatePasswordStrength();
        }
    }
}
