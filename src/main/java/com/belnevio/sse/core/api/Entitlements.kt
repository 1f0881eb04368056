/*
 * Maps each entitlement to the string looked for in the stored entitlement list.
 */
package com.belnevio.sse.core.api

enum class Entitlements(val value: String) {
    BIOMETRICS("biometrics"),
    UBA("uba"),
    INMOBILE("inmobile"),
    INAUTHENTICATE("inauthenticate"),
    GDIS("mobile-gdis")
}
