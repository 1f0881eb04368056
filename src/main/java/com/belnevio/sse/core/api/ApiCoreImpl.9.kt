package com.belnevio.sse.core.api

import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.belnevio.FlavorHelper
import com.belnevio.MMEConstants
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.Payload

internal class ApiCoreImpl : IApiCore {
    override suspend fun generateLogPayload(
        clientLogConfig: List<Snapshots>,
        includeAndroidMessageDigest: Boolean,
        customLog: Map<String, String>,
        transactionId: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>,
    ): InMobileResult<ByteArray> {
        if (!MMECore.getInstance()
                .isInitialized
        ) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1161", "Device is not initialized")
        }
        if (!MMECore.getInstance().isRegistered) {
            return InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1162", "Device is not registered")
        }
        if (!hasEntitlement(Entitlements.INMOBILE) &&
            !hasEntitlement(Entitlements.INAUTHENTICATE)
        ) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1164",
                "InMobile is not provisioned for the SDK",
            )
        }

        // Store the Disclosure
        ApiCoreImpl.disclosureMap = disclosureMap

        // Filter Requested snapshots to only those that came from configuration
        val collectConfig = MMECore.getInstance().storage.getSigfile("logConfigList")?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() } ?: listOf()
        // If the sigfile entry is missing, this list is empty and nothing is collected.
        var snapshots = collectConfig
        // A missing or unreadable entry yields an empty list, so nothing is disabled.
        val disabledLogs: List<String> = MMECore.getInstance().storage.getString(ColorBoxes.COLORBOX_GREY, "disabledLogs")?.let {
            val typeToken = object : TypeToken<List<String>>() {}.type
            try {
                MMECore.getInstance().serializer.deserialize<List<String>>(it, typeToken)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                e.bio()
                null
            }
        } ?: emptyList()

        // A non-empty client list narrows the configured names to those in both lists, so client
        // names absent from configuration are dropped. An empty client list keeps every configured
        // name.
        if (clientLogConfig.isNotEmpty()) {
            snapshots = clientLogConfig
                .map{ it.clientLogName }
                .intersect(snapshots.toSet()).toMutableList()
        }
        val allowedSnapshots: MutableList<String> = snapshots.toMutableList()
        // Reaching this without the InMobile entitlement means only InAuthenticate is held, so
        // only its log set is kept.
        if (!hasEntitlement(Entitlements.INMOBILE)) {
            allowedSnapshots.retainAll(FlavorHelper.inAuthenticateLogs)
        }

        // Drop root checks that don't apply or are covered by the deep check
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The deep root check is dropped below API 23.
            allowedSnapshots.remove("root_deep_check_logs")
        }
        // When both root checks remain, only the deep one runs.
        if (allowedSnapshots.contains("root_check_logs") && allowedSnapshots.contains("root_deep_check_logs")) {
            allowedSnapshots.remove("root_check_logs")
        }
        // Disabled names that would otherwise be allowed are not collected but are listed in the
        // payload as disclosed logs.
        val clientDisclosedLogsList = allowedSnapshots.intersect(disabledLogs.toSet()).toList()

        val enabledSnapshots = allowedSnapshots.filter { !disabledLogs.contains(it) }

        // Names with no snapshot class are skipped. The digest flag below is also set when
        // "android_message_digest" is allowed, even if the caller passed false.
        val snapshotClasses = enabledSnapshots.mapNotNull { MMECore.getInstance().snapshots.snapshotFromClientName(it) }

        // Generate the payload
        val result = this.opaqueObjectCore.generateLogPayload(
            snapshots = snapshotClasses,
            includeAndroidMessageDigest = if (!includeAndroidMessageDigest) { allowedSnapshots.contains("android_message_digest") } else true,
            customLog = customLog,
            transactionId = transactionId,
            disclosedLogs = DisabledLogs(
                disabledLogs = clientDisclosedLogsList,
            )
        )
        if (!result.isSuccess) {
            return InMobileResult(isSuccess = false, error = result.error)
        }
        // Serialize
        val serialized: String = MMECore.getInstance().serializer.serialize(result.result, Payload::class.java)
        // The bytes are the serialized text encoded as UTF-8.
        return InMobileResult(isSuccess = true, result = serialized.toByteArray())
    }

    companion object {
        private var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null
    }
}
