package com.belnevio

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.toHex
import ib.StringDecoder
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.HashMap

@Suppress("unused", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "RedundantUnitReturnType")
public object MMEUtilities {

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @JvmStatic
    public fun fileToMD5(filePath: String): String? {
        var fileMD5: String? = null
        return try {
            val digest = MessageDigest.getInstance("")
            val fis = BufferedInputStream(FileInputStream(filePath))
            fis.use { fisbis ->
                val buffer = ByteArray(1024000)
                var count: Int
                while (fisbis.read(buffer).also { count = it } > 0) {
                    digest.update(buffer, 0, count)
                }
                fileMD5 = digest.digest().toHex()
                fileMD5
            }
        } catch (e: Exception) {
            null
        }
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @JvmStatic
    public fun fileToSHA256(filePath: String): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val fis = FileInputStream(filePath)
            fis.use {
                val bis = BufferedInputStream(fis)
                bis.use { fisbis ->
                    val bytes = fisbis.readBytes()
                    digest.update(bytes)
                    val encHash = digest.digest()
                    encHash.toHex()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        } catch (e: Exception) {
            e.bio()
            return null
        }
    }

    /** Takes an InputStream and creates a new file at the target destination from the bytes contained on the InputStream.
     *
     * @param inputStream The InputStream that will be copied to the destination file
     * @param destFile The destination where a new file will be created from the InputStream
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyStreamToFile(inputStream: InputStream, destFile: File) {
        try {
            val fileOutputStream = openOutputStreamNoAppend(destFile)
            try {
                copyCountInt(inputStream, fileOutputStream)
                fileOutputStream.close()
            } finally {
                closeOutputQuietly(fileOutputStream)
            }
        } finally {
            closeQuietly(inputStream)
        }

    }

    /**
     * Copy bytes from an `InputStream` to an `OutputStream` using the provided buffer.
     *
     * @param input the `InputStream` to read from
     * @param output the `OutputStream` to write to
     * @param buffer the buffer to use for the copy
     * @return the number of bytes copied
     * @throws IOException if an I/O error occurs
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyWithBuffer(input: InputStream, output: OutputStream, buffer: ByteArray): Long {
        var count: Int
        var total: Long = 0

        while (true) {
            count = input.read(buffer)
            if (-1 == count) {
                break
            }
            output.write(buffer, 0, count)
            total += count
        }
        return total
    }

    /**
     * Copy bytes from an `InputStream` to an `OutputStream`.
     *
     * Streams over 2GB return `-1` after the copy has completed since the correct
     * number of bytes cannot be returned as an int.
     *
     * @param input the `InputStream` to read from
     * @param output the `OutputStream` to write to
     * @return the number of bytes copied, or -1 if > Integer.MAX_VALUE
     * @throws IOException if an I/O error occurs
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyCountInt(input: InputStream, output: OutputStream): Int {
        val count = copyBuffered(input, output)
        return if (count > Integer.MAX_VALUE) {
            -1
        } else count.toInt()
    }

    /**
     * Copy bytes from an `InputStream` to an `OutputStream` with an 8192 byte buffer.
     *
     * @param input the `InputStream` to read from
     * @param output the `OutputStream` to write to
     * @return the number of bytes copied
     * @throws IOException if an I/O error occurs
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyBuffered(input: InputStream, output: OutputStream): Long {
        val buffer = ByteArray(8192)
        return copyWithBuffer(input, output, buffer)
    }

    /**
     * Copy bytes from an `InputStream` to an `OutputStream` with a 4096 byte buffer.
     *
     * @param input the `InputStream` to read from
     * @param output the `OutputStream` to write to
     * @return the number of bytes copied
     * @throws IOException if an I/O error occurs
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyLoop(input: InputStream, output: OutputStream): Long {
        val bufferLength = ByteArray(4096)
        return copyWithBuffer(input, output, bufferLength)
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyToStreamInt(input: InputStream, output: OutputStream): Int {
        val count = copyLoop(input, output)
        return if (count > Integer.MAX_VALUE) {
            -1
        } else count.toInt()
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @Throws(IOException::class)
    fun streamToByteArray(inputStream: InputStream): ByteArray {
        val buffer = ByteArray(4096)
        val baos = ByteArrayOutputStream()
        var count = inputStream.read(buffer)
        while (count != -1) {
            baos.write(buffer, 0, count)
            count = inputStream.read(buffer)
        }
        return baos.toByteArray()
    }

    /** Closes the given closeable, ignoring any exception. */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ioe: Exception) {
            // ignore
        }

    }

    /** Check whether all given permissions are enabled.
     * @param application    Context object
     * @param permissions    Permission names such as android.permission.ACCESS_WIFI_STATE.
     * @return              True if every permission is enabled and false if not.
     */
    @JvmStatic
    public fun isPermissionEnabled(application: Context, vararg permissions: String): Boolean {
        val packageManager = application.packageManager
        for (permission in permissions) {
            if (packageManager.checkPermission(permission, application.packageName) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Check whether a permission is enabled.
     * @param application Application object
     * @param permission A permission name such as android.permission.ACCESS_WIFI_STATE.
     * @return  True if permission is enabled and false not.
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @JvmStatic
    public fun isPermissionEnabled(application: Application, permission: String): Boolean {
        val packageManager = application.packageManager
        return packageManager.checkPermission(permission, application.packageName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check whether Wi-Fi is enabled by checking its state and permission.
     * @param application The Application object
     * @return True if Wi-Fi is turned on and the Wi-Fi state permission is granted, otherwise false.
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @JvmStatic
    public fun isWifiEnabled(application: Application): Boolean {
        val appContext = application.applicationContext
        return isWifiEnabled(appContext)
    }

    /**
     * Check whether GPS is enabled if the permission for location API is enabled.
     * @param application The Application object
     * @return True if the GPS provider is enabled and the fine location permission is granted. Otherwise it returns false.
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @JvmStatic
    public fun isGPSEnabled(application: Application): Boolean {
        val appContext = application.applicationContext
        return isGPSEnabled(appContext)
    }

    /** Check whether Wi-Fi is enabled by checking its state and permission.
     * @param appContext The context to use
     * @returns True if Wi-Fi is turned on.
     */
    internal fun isWifiEnabled(appContext: Context): Boolean {
        var checkResult = false
        val wifiManager = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (isPermissionEnabled(
                appContext,
                Manifest.permission.ACCESS_WIFI_STATE)
        ) {
            if (wifiManager != null) {
                if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    checkResult = true
                }
            }
        }

        return checkResult
    }

    /** Check whether GPS is enabled if the permission for location API is enabled.
     * @param appContext The context to use
     * @returns True if the GPS provider is enabled and the fine location permission is granted. Otherwise it returns false.
     */
    internal fun isGPSEnabled(appContext: Context): Boolean {
        var checkResult = false
        val locationPermissionGranted = isPermissionEnabled(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
        if (locationPermissionGranted) {
            val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager != null) {
                checkResult = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }
        return checkResult
    }

    /**
     * Copies a file from the assets folder of the calling application into the application's files directory.
     * @param assetFileName - path to the file in the assets folder for the application.
     * @param app - the application whose assets and files directory are used.
     * @return the destination path if the asset could be opened, and an empty string if not.
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @Throws(Exception::class)
    fun assetToSandboxDirectory(assetFileName: String, app: Application?): String {
        if (app == null) {
            throw Exception("MISSING_PARAMETER : APP")
        }
        //Extract the asset to storage.
        var destinationPath = ""
        val assetManager = app.applicationContext.assets
        val mAppPath = app.applicationContext.filesDir.toString()
        try {
            val inputStream = assetManager.open(
                assetFileName
            )
            destinationPath = copyAssetToFile(inputStream, "$mAppPath/$assetFileName")
        } catch (exception: Exception) {
            //error in case asset doesnt exist, or may be inside a folder
        }
        return destinationPath
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun copyAssetToFile(inputStream: InputStream, destinationPath: String): String {
        val destFile = File(destinationPath)

        try {
            if (destFile.exists()) {
                destFile.delete()
                destFile.createNewFile()
            }
        } catch (e: Exception) {
            return destinationPath
        }

        try {
            copyStreamToFile(inputStream, destFile)
        } catch (e: Exception) {
            //do nothing for now
        }

        return destinationPath
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun openOutputStreamNoAppend(file: File): FileOutputStream {
        return openOutputStream(file, false)
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun closeOutputQuietly(outputStream: OutputStream?) {
        closeQuietly(outputStream as Closeable)
    }

    /** This method takes a String object that holds a JSON object and returns its entries as a map,
     * with backslashes removed from keys and values.
     * @param testString  A JSON String
     */
    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @Throws(JSONException::class)
    fun jsonToMapObject (
        testString: String
    ): Map<String, Any?> {
        val testData = HashMap<String, Any?>()
        val jsonObject = JSONObject(testString)
        val jsonObjectKeys = jsonObject.keys()
        jsonObjectKeys?.forEach { childKey ->
            val cleanKey = childKey!!.replace("\\", "")
            val jsonValue = jsonObject.getString(cleanKey)
            testData[cleanKey] = jsonValue.replace("\\", "") as Any
        }
        return testData
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    fun streamToSHA256(inputStream: InputStream?): String? {
        var bufferedInputStream: BufferedInputStream? = null
        var fileMD5: String? = null
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            bufferedInputStream = BufferedInputStream(inputStream)
            val buffer = ByteArray(1024000)
            var count: Int
            while (bufferedInputStream.read(buffer).also { count = it } > 0) {
                digest.update(buffer, 0, count)
            }
            val encHash = digest.digest()
            fileMD5 = bytesToHex(encHash)
        } catch (e: Exception) {
            // ignore, the hash stays null
        } finally {
            if (inputStream != null) {
                closeQuietly(inputStream)
            }
            if (bufferedInputStream != null) {
                closeQuietly(bufferedInputStream)
            }
        }
        return fileMD5
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @JvmStatic
    fun stringToSHA256(theString: String?): String? {
        return try {
            if (theString == null) {
                return null
            }
            val messageDigest = MessageDigest.getInstance("SHA-256")
            val hashBytes = theString.toByteArray(charset("UTF-8"))
            messageDigest.update(hashBytes)
            val digestBytes = messageDigest.digest()
            digestBytes.toHex()
        } catch (e: Exception) {
            theString
        }
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @Throws(IOException::class)
    fun readFileToByteArray(file: File): ByteArray {
        var inputStream: FileInputStream? = null
        try {
            inputStream = openInputStream(file)
            return toByteArray(inputStream)
        } finally {
            closeInputQuietly(inputStream)
        }
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    @Throws(IOException::class)
    fun toByteArray(input: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        copyToStreamInt(input, output)
        return output.toByteArray()
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789abcdef".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun openOutputStream(
        file: File,
        append: Boolean
    ): FileOutputStream {
        if (file.exists()) {
            // Reflective boolean check with encoded class and method names
            val method = Class.forName(StringDecoder.decode("", '\u00fd', '\u0004'))
                .getMethod(StringDecoder.decode("", '\u0094', '\u0003'))
            val result = try {
                method.invoke(file)
            } catch (e: InvocationTargetException) {
                throw e.cause!!
            }
            if (result as Boolean) {
                throw IOException("File '$file' exists but is a directory")
            }
            if (!file.canWrite()) {
                throw IOException("File '$file' cannot be written to")
            }
        } else {
            val parent = file.parentFile
            if (parent != null) {
                if (!parent.mkdirs()) {
                    // Reflective boolean check with encoded class and method names
                    val method = Class.forName(StringDecoder.decodeWithFlag("", '\u00ed', '!', '\u0001'))
                        .getMethod(StringDecoder.decodeWithFlag("", '\u00a5', 'j', '\u0001'))
                    val result = try {
                        method.invoke(parent)
                    } catch (e: InvocationTargetException) {
                        throw e.cause!!
                    }
                    if (!(result as Boolean)) {
                        throw IOException("Directory '$parent' could not be created")
                    }
                }
            }
        }
        return FileOutputStream(file, append)
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun openInputStream(
        file: File
    ): FileInputStream {
        if (!file.exists()) {
            throw FileNotFoundException("File '$file' does not exist")
        }
        // Reflective boolean check with encoded class and method names
        val method = Class.forName(StringDecoder.decodeWithFlag("", '\u00e0', '\u0080', '\u0000'))
            .getMethod(StringDecoder.decode("", '\u009a', '\u0005'))
        val result = try {
            method.invoke(file)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
        if (result as Boolean) {
            throw IOException("File '$file' exists but is a directory")
        }
        if (!file.canRead()) {
            throw IOException("File '$file' cannot be read")
        }
        return FileInputStream(file)
    }

    @Deprecated("Deprecated", ReplaceWith("No longer used"))
    private fun closeInputQuietly(
            inputStream: InputStream?
    ) {
        try {
            inputStream?.close()
        }
        catch (e: IOException) {
            //Ignore
        }

    }

    /** Reads the given file from the application's assets; returns an empty array if it cannot be opened. */
    @JvmStatic
    public fun readServerKeysMessage (
        application: Application,
        serverKeysMessageFileName: String
    ): ByteArray {
        var messageBytes = ByteArray(0)
        try {
            application.assets.open(serverKeysMessageFileName).use { input ->
                val size = input.available()
                val fis = ByteArray(size)
                messageBytes = fis
                input.read(fis)
            }
        } catch (exc: Exception) {
            /**Ignore */
        }
        return messageBytes
    }

}
