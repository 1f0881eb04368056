/*
 * Supplies a Braintree Configuration, parsed from the stored JSON string, to a configuration
 * request. If the string is already set, the request is answered at once. Otherwise the request
 * waits until setClientToken arrives. Only one request is held, so a second call made before the
 * string is set replaces the first.
 */
package au.com.lannelio.models.checkout

import com.braintreepayments.api.ClientTokenCallback
import com.braintreepayments.api.Configuration
import com.braintreepayments.api.ConfigurationRequest

class SimpleBraintreeClientTokenProvider {
    private var clientToken: String? = null
    private var pendingCallback: ClientTokenCallback? = null

    fun getClientToken(
        pendingCallback: ClientTokenCallback
    ) {
        val clientToken = clientToken
        if (clientToken != null) {
            // The cast assumes the callback is a ConfigurationRequest and throws
            // ClassCastException for any other ClientTokenCallback.
            val callback = pendingCallback as ConfigurationRequest
            val target = callback.client
            val configuration: Configuration = Configuration.fromJson(clientToken)
            target.configuration = configuration
            callback.callback.onResult(configuration, null)
        } else {
            this.pendingCallback = pendingCallback
        }
    }

    fun setClientToken(clientToken: String?) {
        this.clientToken = clientToken
        val pendingCallback = pendingCallback
        if (pendingCallback != null) {
            val callback = pendingCallback as ConfigurationRequest
            val target = callback.client
            val configuration: Configuration = Configuration.fromJson(clientToken)
            target.configuration = configuration
            callback.callback.onResult(configuration, null)
            // Clearing the request means each waiting request is answered once, and later
            // setClientToken calls only store the new string.
            this.pendingCallback = null
        }
    }
}
