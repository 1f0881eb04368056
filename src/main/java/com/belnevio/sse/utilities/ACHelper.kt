/*
 * Holds one process-wide Context in a companion lateinit field, so reading it before any
 * assignment throws.
 */
package com.belnevio.sse.utilities

import android.content.Context

class ACHelper {

    companion object {
        private lateinit var sContext: Context

        @JvmStatic
        var context: Context
            get() {
                return sContext
            }
            set(value) {
                sContext = value
            }
    }
}
