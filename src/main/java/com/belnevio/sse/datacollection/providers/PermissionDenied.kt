package com.belnevio.sse.datacollection.providers

/** A permission the datum needs was denied. */
class PermissionDenied(val permission: String) : CollectionResult {
    override fun toString() = "Permission denied: $permission"
}
