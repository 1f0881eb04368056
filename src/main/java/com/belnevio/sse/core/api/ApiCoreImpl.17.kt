package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore

internal class ApiCoreImpl : IApiCore {

    /**
     * Create a new Whitebox item and get it ready to accept data
     * @param name name of the item
     * @param data content of the item
     * @param policies list of policies applicable for the item
     * @return `InMobileResult<String>` status of the item creation. Provides an error code if item creation failed
     */
    override suspend fun whiteBoxCreateItem(
        name: String,
        data: ByteArray,
        policies: Array<out WhiteboxPolicy>
    ): InMobileResult<String> {

        val core = MMECore.getInstance()

        // We must be properly initialized to proceed
        if (!core.isInitialized()) return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1345", "Device is not initialized")

        // We need either INAUTHENTICATE or INMOBILE in order to make whitebox API calls
        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Guard state updates; they do not affect the result
        if ((constantOne + stateCounter) * stateCounter % constantTwo != 0) {
            stateCounter = nextGuardValue()
            checkValue = 45
        }
        if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
            stateCounter = nextGuardValue()
            checkValue = 57
        }

        // The block gets the same core instance that passed the checks above.
        val block = CreateItemBlock(
            core = core,
            api = this,
            name = name,
            policies = policies,
            content = data
        )
        return f_2.i(block)
    }

    /**
     * Destroy a Whitebox item
     * @param name name of the item
     * @param policies list of policies applicable for the item
     * @return `InMobileResult<String>` status of the item removal. Provides an error code if item removal failed
     */
    override suspend fun whiteBoxDestroyItem(
        name: String,
        policies: Array<out WhiteboxPolicy>
    ): InMobileResult<String> {
        val core = MMECore.getInstance()

        if (!core.isInitialized()) return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1395", "Device is not initialized")

        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Guard state updates; they do not affect the result
        val guardValue = nextGuardValue()
        if ((constantOne + guardValue) * guardValue % constantTwo != 0) {
            stateCounter = 3
            checkValue = 21
        }

        val block = DestroyItemBlock(
            core = core,
            api = this,
            name = name,
            policies = policies
        )

        if ((guardOffset() + stateCounter) * stateCounter % constantTwo != checkValue) {
            stateCounter = nextGuardValue()
            checkValue = nextGuardValue()
        }

        return f_2.i(block)
    }

    companion object {
        @JvmField
        var constantOne = 1

        @JvmField
        var constantTwo = 2

        @JvmField
        var stateCounter = 0

        @JvmField
        var checkValue = 0
    }
}
