/*
 * Runs func and returns its result, or null on any Exception; NameNotFoundException is silent,
 * others go to bio unless suppressError.
 */
package com.belnevio.sse.syntax

import android.content.pm.PackageManager
import com.belnevio.sse.ext.bio

fun <T> tryOrNull(suppressError: Boolean = false, func: () -> T): T? =
    try {
        func()
    } catch (e: PackageManager.NameNotFoundException) {
        /* exception swallowed */
        null
    } catch (e: Exception) {
        if (!suppressError) {
            e.bio()
        }
        null
    }
