package signing

import android.content.pm.PackageInfo
import android.os.Build
import java.security.MessageDigest

/** Digest of an app's signing certificate. */
object EnvelopeFactory {
    /** Hex SHA-256 of the first signing certificate of [info], or null when it has none. */
    @JvmStatic
    fun signingDigest(info: PackageInfo): String? {
        @Suppress("DEPRECATION")
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo?.apkContentsSigners
        } else {
            info.signatures
        }
        val cert = signatures?.firstOrNull() ?: return null
        return MessageDigest.getInstance("SHA-256").digest(cert.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
