/*
 * Builds and sends a registration request. Inside one coroutine scope, a stored token, a device
 * address ID and the Gsf ID are read concurrently while cached IDs are gathered and an RSA key
 * pair is generated. These values are packed into a registration app object. An optional
 * custom-log object goes before it, and an enrollment object follows when the entitlement is
 * granted. The list is handed to impl.sendRequest only after the scope has finished, so every
 * async read is complete by then.
 */
package com.belnevio.sse.core.payload

import android.content.pm.PackageManager

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.Entitlements
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticateAppObjData
import com.belnevio.sse.models.appobjectdata.RegistrationAppObjData
import com.belnevio.sse.models.appobjects.AppObject
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.appobjects.CustomApplicationObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class RegistrationRequestBuilder(
    private val core: IMMECore,
    private val impl: OpaqueObjectImpl,
    private val customLogParams: Map<String, String>?,
    private val deviceToken: String?
) {
    private var tokenResponse: String? = null
    private var deviceId: String? = null
    /**
     * Objects are sent in the order added: the custom log if present, then the registration, then
     * the enrollment if entitled.
     */
    private var appObjects = mutableListOf<AppObject>()

    private var useRsaFlag: Boolean? = null
    private var includeKeyFlag: Boolean? = null
    private var allowOfflineFlag: Boolean? = null
    private var reportFailures: Int = 0

    /**
     * Null entries mark IDs absent from the cache and are dropped by filterNotNull before packing;
     * resilientID uses idFromCache and so always has an entry.
     */
    private var pairList: List<NameValuePair?>? = null
    private var publicKeyBase64: String? = null
    private var keyString: String? = null

    suspend fun build(): InMobileResult<*> {
        coroutineScope {
            // These three reads start here and run alongside the ID collection and key generation
            // below; a failure in any of them fails the whole coroutineScope.
            val tokenResponseTask = async { core.storage.getPlainText("K9M4b(q") }
            val deviceIdTask = async { getDeviceId() }
            val gsfTask = async { getGsfId() }

            // This uses the MMECore singleton's IDs, whereas getDeviceId and getGsfId read from
            // the injected core.
            val ids = MMECore.getInstance().ids
            pairList = listOf(
                ids.get(IDs.Android).idFromCacheOrNull()?.let { NameValuePair("androidID", it) },
                ids.get(IDs.Gsf).idFromCacheOrNull()?.let { NameValuePair("ia_id_3", it) },
                ids.get(IDs.Hardware).idFromCacheOrNull()?.let { NameValuePair("hardwareID", it) },
                ids.get(IDs.Advertising).idFromCacheOrNull()?.let { NameValuePair("ia_id_2", it) },
                ids.get(IDs.Anomaly).idFromCacheOrNull()?.let { NameValuePair("anomaly_id_1", it) },
                NameValuePair("resilientID", ids.get(IDs.Resilient).idFromCache()),
            )

            // Generates a key pair under the alias "SDK_RSA_KEYS"; only the encoded public key,
            // Base64-encoded, is kept and used.
            MMECore.getInstance().crypto.generateRsaKeyPair("SDK_RSA_KEYS").let {
                publicKeyBase64 = it.publicKey.encoded.base64Encode()
            }
            keyString = publicKeyBase64

            useRsaFlag = true
            includeKeyFlag = true
            allowOfflineFlag = true

            // Awaiting only after key generation lets the storage and ID reads overlap with that
            // work.
            tokenResponse = tokenResponseTask.await()
            deviceId = deviceIdTask.await()
            val gsfIdString: String? = gsfTask.await()

            val data = RegistrationAppObjData(
                advertisingId = publicKeyBase64,
                deviceToken = keyString,
                prevDeviceToken = tokenResponse,
                sdkLegacyOkHttpPreAuth = useRsaFlag,
                createUnwrapKey = includeKeyFlag,
                ids = pairList.orEmpty().filterNotNull().toTypedArray(),
                resilientId = deviceId,
                gsf = gsfIdString,
                offlineModeAuto = allowOfflineFlag,
            )

            //Add optional Custom Log AppObject
            customLogParams?.let {
                val calendar: Calendar = Calendar.getInstance()
                val offsetFormat = SimpleDateFormat("Z", Locale.ENGLISH)
                // The zone offset is formatted first and quoted into the pattern as a literal, so
                // 14:05:09 at offset +0200 yields "...T14:05:09+0200", with both parts taken from
                // the same calendar instant.
                val format = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'" + offsetFormat.format(
                        calendar.time
                    ) + "'", Locale.ENGLISH
                )
                val timeStamp: String = format.format(calendar.time)
                val customLogData = CustomLogAppObjData(logTimestamp = timeStamp, logDataMap = it)
                appObjects.add(CustomApplicationObject(name = "custom_event", data = customLogData))
            }
            appObjects.add(ApplicationObject("registration_request", data))

            // Add inauthenticate AppObject
            if (MMECore.getInstance().api.hasEntitlement(Entitlements.INAUTHENTICATE)) {
                // When no device token was supplied, the literal "deviceToken" is sent instead.
                val data = InAuthenticateAppObjData(deviceToken = deviceToken ?: "deviceToken")
                appObjects.add(ApplicationObject("inauthenticate_enrollment", data))
            }

        }

        reportFailures = 0
        var result: InMobileResult<*>? = null
        // NameNotFoundException is not logged; other exceptions go to bio only while
        // reportFailures is 0. Both are rethrown to the caller.
        try {
            result = impl.sendRequest(appObjects = appObjects)
        } catch (e: PackageManager.NameNotFoundException) {
            throw e
        } catch (e: Exception) {
            if (reportFailures == 0) {
                e.bio()
            }
            throw e
        }
        // Every catch branch rethrows, so reaching this line means sendRequest returned and result
        // was assigned.
        return result!!
    }

    /**
     * Checks the four address sources in order and returns the first cached value, reading that
     * entry's cache twice. If none is cached, it returns "00:00:00:00:00:00".
     */
    private fun getDeviceId(): String {
        val ids = core.ids
        return listOf(
            ids.get(IDs.P2PAddressFromOS),
            ids.get(IDs.P2PAddressFromIpCmd),
            ids.get(IDs.P2PAddressFromNetInterface),
            ids.get(IDs.P2PAddressFromFileLoc)
        ).firstOrNull { it.idFromCacheOrNull() != null }?.idFromCacheOrNull() ?: "00:00:00:00:00:00"
    }

    /**
     * Returns null when the Gsf ID is not cached. The same cached value also appears in pairList
     * as "ia_id_3".
     */
    private fun getGsfId(): String? {
        return core.ids.get(IDs.Gsf).idFromCacheOrNull()
    }

}
