package au.com.lannelio.models.checkout

import com.braintreepayments.api.K_2
import com.braintreepayments.api.e0_2
import com.braintreepayments.api.j_2
import model.Configuration
import parser.ConfigurationParser

class SimpleBraintreeClientTokenProvider {
    private var clientToken: String? = null
    private var pendingCallback: K_2? = null

    fun getClientToken(
        pendingCallback: K_2
    ) {
        val clientToken = clientToken
        if (clientToken != null) {
            val callback = pendingCallback as e0_2
            val target = callback.c as e0_2
            val configuration: Configuration = ConfigurationParser.parse(clientToken)
            target.e = configuration
            (callback.e as j_2).f(configuration, null)
        } else {
            // Only one callback is held, so a later call made before the token arrives replaces an
            // earlier one, which is then never answered.
            this.pendingCallback = pendingCallback
        }
    }

    fun setClientToken(clientToken: String?) {
        this.clientToken = clientToken
        val pendingCallback = pendingCallback
        if (pendingCallback != null) {
            val callback = pendingCallback as e0_2
            val target = callback.c as e0_2
            val configuration: Configuration = ConfigurationParser.parse(clientToken)
            target.e = configuration
            (callback.e as j_2).f(configuration, null)
            // Cleared so the callback fires only once. Later getClientToken calls are answered at
            // once from the stored token.
            this.pendingCallback = null
        }
    }
}
