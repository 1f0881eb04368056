package payment;

import com.braintreepayments.api.ClientTokenCallback;
import com.braintreepayments.api.ClientTokenProvider;

/**
 * Braintree client tokens the app was handed, one case per selector. 0: HybridWebFragment, whose
 * page sets the token before each Google Pay call; a request made before it is answered once it
 * is set.
 */
public final class BraintreeTokenProvider implements ClientTokenProvider {
    public final int selector;
    private String clientToken;
    private ClientTokenCallback pendingCallback;

    public BraintreeTokenProvider(int selector) {
        this.selector = selector;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
        ClientTokenCallback callback = pendingCallback;
        if (callback != null) {
            pendingCallback = null;
            callback.onSuccess(clientToken);
        }
    }

    @Override
    public void getClientToken(ClientTokenCallback callback) {
        if (clientToken != null) {
            callback.onSuccess(clientToken);
        } else {
            pendingCallback = callback;
        }
    }
}
