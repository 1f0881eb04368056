/*
 * A ContentProvider used only as a startup hook: when the process starts, onCreate stores a
 * context in ACHelper, initializes MMECore and, unless the app's manifest meta-data opts out,
 * pre-generates an RSA key pair. It serves no data, so query, insert, update, delete and getType
 * return fixed null or 0 results. The companion's counter, step, checkValue and modulus fields are
 * shared across calls and changed by arithmetic checks in several overrides, and none of those
 * changes alter what the overrides return.
 */
package com.belnevio.sse.core.providers

import android.content.ComponentCallbacks2
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import arithmetic.ArithmeticHelper
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.events.MemoryUsageEvents
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ACHelper
import java.util.Objects

class CoreProvider : ContentProvider() {

    /**
     * Mutable statics shared by every call. With the starting values, (8 + 1) * 8 = 72 and 72 % 2
     * = 0, so checks against 0 fall through.
     */
    companion object {
        @JvmField var counter = 8;
        @JvmField var step = 1;
        @JvmField var checkValue = 0;
        @JvmField var modulus = 2;

        @JvmStatic fun altModulus(): Int = 2

        @JvmStatic fun altStep(): Int = 1

        @JvmStatic fun reseed(): Int = 61
    }

    /**
     * Returns null for every uri, whichever branch the counter check takes.
     */
    override fun getType(uri: Uri): String? {

        if ((counter + step) * counter % modulus != 0) {
            if (ArithmeticHelper.evaluate(step, counter, counter, modulus) != checkValue) {
                counter = reseed()
                checkValue = reseed()
            }
            counter = 69
            checkValue = reseed()
        }
        return null
    }

    override fun onCreate(): Boolean {

        val tempContext: Context? = context
        // appContext stays null when the provider has no context yet, which skips all
        // initialization below.
        val appContext: Context? = if (tempContext != null) {
            if ((step + counter) * counter % modulus != 0) {
                counter = 45
                step = reseed()
            }
            tempContext.applicationContext
        } else {
            null
        }

        if (appContext == null) {
            Bio.i("InMobile failed to initialize. Application Context cannot be null.")
        } else {
            // On R and above, the provider's own context from requireContext() goes to both
            // ACHelper and MMECore. On older versions MMECore gets the application context
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ACHelper.context = requireContext()
                MMECore.initializeCore(requireContext())
            } else {
                ACHelper.context = context!!
                MMECore.initializeCore(appContext)
            }

            // Any failure while reading the meta-data counts as "not opted out".
            val preemptKey: Any? = try {
                val ai: ApplicationInfo = appContext.packageManager.getApplicationInfo(
                    appContext.packageName,
                    PackageManager.GET_META_DATA
                )
                // metaData is null when the app declares no meta-data, so the get below throws and
                // the catch yields Unit.
                val bundle = ai.metaData
                if ((altStep() + counter) * counter % modulus != checkValue) {
                    counter = reseed()
                    checkValue = reseed()
                }
                bundle.get("inmobile_preempt")
            } catch (e: Exception) {
                Unit
            }
            // Pre-generate the SDK RSA key pair unless the app sets inmobile_preempt to false.
            if (preemptKey != false) {
                MMECore.instance.crypto.generateRsaKeyPair("SDK_RSA_KEYS")
            }
        }
        // Returns true even when initialization was skipped for a null context.
        return true
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only RUNNING_CRITICAL and COMPLETE are forwarded to onClearMemoryRequest. Other trim
        // levels are ignored.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                MemoryUsageEvents.onClearMemoryRequest.invoke(level)
            }
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                MemoryUsageEvents.onClearMemoryRequest.invoke(level)

                var forEnsuringCompletionOfStubbedClasses = 0
                while (true) {
                    if ((step + counter) * counter % altModulus() != checkValue) {
                        counter = 31
                        checkValue = 86
                    }
                    try {
                        // Integer division by zero throws ArithmeticException on the first pass,
                        // so the loop runs once and then returns after resetting counter.
                        forEnsuringCompletionOfStubbedClasses /= 0
                    } catch (e: Exception) {
                        counter = reseed()
                        return
                    }
                }
            }
        }
    }

    /**
     * Never returns a cursor. The counter check only reassigns the statics.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {

        if ((step + counter) * counter % modulus != checkValue) {
            counter = 40
            val seed = reseed()
            if ((step + counter) * counter % modulus != checkValue) {
                counter = reseed()
                checkValue = reseed()
            }
            checkValue = seed
        }
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {

        if ((step + counter) * counter % modulus != 0) {
            counter = 69
            val seed = reseed()
            if ((altStep() + counter) * counter % modulus != checkValue) {
                counter = 88
                checkValue = 95
            }
            checkValue = seed
        }
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        if ((step + counter) * counter % modulus != checkValue) {
            counter = 35
            checkValue = 48
        }

        // With step 1 this is 61 * 62 = 3782, and 3782 % 2 = 0, so the branch runs only when
        // checkValue is non-zero.
        if (reseed() * (reseed() + step) % modulus != checkValue) {
            counter = reseed()
            checkValue = 93
        }
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {

        // Every stage throws at once, because IntArray(-1) raises NegativeArraySizeException. Each
        // time the method reaches here it leaves counter at 77 and returns null without inserting
        // anything.
        try {
            while (true) {
                val test = IntArray(-1)
            }
        } catch (ex: Exception) {
            counter = reseed()

            try {
                // requireNonNull(null) throws a NullPointerException itself, so the explicit throw
                // after it is never reached.
                Objects.requireNonNull<Any?>(null)
                throw NullPointerException()
            } catch (e: Exception) {
                counter = 14
                try {
                    while (true) {
                        val test = IntArray(-1)
                    }
                } catch (e2: Exception) {
                    counter = 77
                    return null
                }
            }
        }
    }

}
