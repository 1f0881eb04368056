package com.belnevio.sse.ext

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.Base64
import com.belnevio.sse.logging.Bio
import java.net.Inet4Address
import java.net.InetAddress
import java.security.MessageDigest

/** Logs a caught throwable to the SDK's log. */
fun Throwable?.bio() {
    if (this != null) Bio.e(this)
}

@JvmName("bioOf")
fun bio(t: Throwable?) = t.bio()

fun String.base64Decode(): ByteArray = Base64.decode(this, Base64.NO_WRAP)

@JvmName("base64DecodeOf")
fun base64Decode(s: String): ByteArray = s.base64Decode()

fun ByteArray.base64Encode(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun String.base64Encode(): String = toByteArray().base64Encode()

@JvmName("base64EncodeOf")
fun base64Encode(bytes: ByteArray): String = bytes.base64Encode()

fun ByteArray.sha256(): ByteArray = MessageDigest.getInstance("SHA-256").digest(this)

@JvmName("sha256Of")
fun sha256(bytes: ByteArray): ByteArray = bytes.sha256()

fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

fun String.toSha256Hex(): String = toByteArray().sha256().toHex()

fun String.toSha256Encoded(): String = toByteArray().sha256().base64Encode()

/** Drops ISO control characters (newlines, tabs, NUL and the like); null stays null. */
fun String?.stripIsoControlChars(): String? = this?.filterNot { Character.isISOControl(it) }

fun Boolean.toInBoolean(): String = toString()

fun Context.permissionGranted(permission: String): Boolean =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

@JvmName("permissionGrantedIn")
fun permissionGranted(context: Context, permission: String): Boolean = context.permissionGranted(permission)

fun permissionsGranted(context: Context, permissions: List<String>): Boolean =
    permissions.all { context.permissionGranted(it) }

/** Whether apps from outside the store may be installed (the per-app setting from API 26). */
fun Context.canInstallNonMarketApps(): Boolean =
    if (Build.VERSION.SDK_INT >= 26) packageManager.canRequestPackageInstalls()
    else @Suppress("DEPRECATION") Settings.Secure.getInt(contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1

/** The IPv4 address of the active network, if the permission and a network allow it. */
fun Context.getINetAddress(): InetAddress? {
    if (!permissionGranted(android.Manifest.permission.ACCESS_NETWORK_STATE)) return null
    val cm = getSystemService(ConnectivityManager::class.java) ?: return null
    val link = cm.getLinkProperties(cm.activeNetwork) ?: return null
    return link.linkAddresses.map { it.address }.firstOrNull { it is Inet4Address }
}

/** XORs each character with the pattern, cycling through it. */
fun String.xorWithPattern(pattern: IntArray): String =
    if (pattern.isEmpty()) this
    else mapIndexed { i, c -> (c.code xor pattern[i % pattern.size]).toChar() }.joinToString("")
