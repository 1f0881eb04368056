/*
 * Loads SDK settings from the app's inmobile.properties asset once, then hands them to a MMECommon
 * delegate for initiating, list updates and log sending. initiate must run first, because sendLogs
 * and updateSigLists read properties.logUrl from the lateinit field that only loadProperties sets.
 */
package com.belnevio.sse

import android.content.Context
import com.belnevio.InMobileException
import com.belnevio.MMEConstants
import com.belnevio.uba.UbaProvider
import java.util.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MMEWrapperCommon(private val context: Context, private val delegate: MMECommon) {

    lateinit var properties: InMobileProperties

    private suspend fun loadProperties(): InMobileProperties {
        // Later calls reuse the cached values, so the assets are read at most once after a
        // successful load.
        if(::properties.isInitialized) {
            return properties
        }

        // Asset reads run on the IO dispatcher; any failure, including a failed require, is
        // rethrown as InMobileException with code 9001 and the cause text, and leaves properties
        // unset.
        properties = withContext(Dispatchers.IO) {
            try {

            val props = Properties()
            context.assets.open("inmobile.properties").use { props.load(it) }

            // Double quotes are stripped, so a value written as "x" in the file becomes x.
            val registerUrl = props.getProperty("registerUrl")?.replace("\"", "")
            val logUrl = props.getProperty("logUrl")?.replace("\"", "")
            val accountGuid = props.getProperty("accountGuid")?.replace("\"", "")
            val applicationId = props.getProperty("applicationId")?.replace("\"", "")
            val serverKeysMessage = props.getProperty("serverKeysMessage")?.replace("\"", "")

            // applicationId is not checked here and may stay null.
            require(!registerUrl.isNullOrBlank()) { "registerUrl is null or empty" }
            require(!logUrl.isNullOrBlank()) { "logUrl is null or empty" }
            require(!accountGuid.isNullOrBlank()) { "accountGuid is null or empty" }
            require(!serverKeysMessage.isNullOrBlank()) { "serverKeysMessage is null or empty" }

            // serverKeysMessage names a second asset whose raw bytes become the key message.
            val bytes = context.assets.open(serverKeysMessage).use { it.readBytes() }

            if(bytes.isEmpty()){
                throw Exception("Failed to load serverKeysMessage")
            }

            InMobileProperties(bytes, accountGuid, applicationId, registerUrl, logUrl)
        }
        catch(e: Exception){
            throw InMobileException("MME_WRAPPER_EXCEPTION", "9001", "Failed to load inmobile properties, ${e}")
        }

    }
        return properties
    }

    suspend fun initiate() {
        loadProperties()
        val accountGuid = properties.accountGuid
        val serverKeysMessage = properties.serverKeysMessage
        val applicationId = properties.applicationId
        val registerUrl = properties.registerUrl
        // logUrl is not passed here; sendLogs and updateSigLists use it later.
        delegate.initiate(accountGuid, serverKeysMessage, applicationId, null, null, registerUrl, null)
    }

    suspend fun sendLogs(transactionId: String?, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?): Map<String, Any?> {
        // When a UbaProvider instance exists, its upload runs before the logs are sent.
        if(UbaProvider.instance != null){
            try {
                UbaProvider.instance?.upload()
            } catch (_: Exception){
                // upload failures do not stop sending the logs
            }


        }
        return delegate.sendLogs(emptyList(), null, transactionId, properties.logUrl, disclosureMap)
    }

    suspend fun updateSigLists(): Map<String, Any?> {
        // Requests updates for these three named lists against the log URL.
        return delegate.requestListUpdate(listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"), null, properties.logUrl)
    }

    class InMobileProperties(val serverKeysMessage: ByteArray, val accountGuid: String, val applicationId: String?, val registerUrl: String, val logUrl: String)

}
