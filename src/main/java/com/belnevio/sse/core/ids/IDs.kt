/*
 * Lists the identifier kinds. The four P2PAddress constants differ only in the source they name:
 * the OS, an ip command, a network interface or a file location.
 */
package com.belnevio.sse.core.ids

/** The kinds of device identifier [DeviceIdRepository] serves. */
enum class IDs {
    Android,
    Gsf,
    P2PAddressFromOS,
    P2PAddressFromIpCmd,
    P2PAddressFromNetInterface,
    P2PAddressFromFileLoc,
    Hardware,
    Anomaly,
    Drm,
    Resilient,
    Advertising,
    AppManifestID,
    NonResettableID,
    ResettableID,
    GSFID,
    ASID,
    ODID,
}
