package com.belnevio.sse.utilities

import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.ext.toSha256Hex
import com.belnevio.sse.models.WhiteBoxPolicyLog

/** Storage tags of white-box items, and the log of their last access under their policies. */
object WhiteBoxUtil {
    internal val policyLogs = mutableMapOf<String, WhiteBoxPolicyLog>()

    /** The item's storage tag, from its name and policies; [accessStatus] is recorded in its log. */
    fun handlePolicies(name: String, accessStatus: String, vararg policies: WhiteboxPolicy): String {
        val policyNames = policies.map { it.value }.sorted()
        val tag = (name + policyNames.joinToString(",", "[", "]")).toSha256Hex()
        synchronized(policyLogs) { policyLogs[tag] = WhiteBoxPolicyLog(name, accessStatus, policyNames) }
        return tag
    }
}
