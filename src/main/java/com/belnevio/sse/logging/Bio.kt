/*
 * Every logging call ends in log, which prints to logcat and then passes the same priority, tag
 * and message to each journal in Journals.journals.
 */
package com.belnevio.sse.logging

import android.util.Log

/** The SDK's log: writes to logcat under the tag "Bio" and to each registered journal. */
object Bio {
    private const val TAG = "Bio"

    fun trace() {
        // Frame 0 of a new Throwable is trace itself, so frame 1 is its caller. If that frame is
        // missing, an empty message is logged.
        log(Log.VERBOSE, TAG, Throwable().stackTrace.getOrNull(1)?.toString() ?: "")
    }

    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
        // Journals receive the line after logcat, in the order of Journals.journals.
        Journals.journals.forEach { it.log(priority, tag, message) }
    }

    fun d(message: String) = log(Log.DEBUG, TAG, message)
    fun i(message: String) = log(Log.INFO, TAG, message)
    /**
     * When a throwable is given, a newline and its stack trace are appended. With null, only the
     * message is logged.
     */
    fun w(message: String, t: Throwable? = null) = log(Log.WARN, TAG, message + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    /**
     * Only the stack trace is logged. Log.getStackTraceString returns an empty string for null.
     */
    fun w(t: Throwable?) = log(Log.WARN, TAG, Log.getStackTraceString(t))
    fun e(message: String, t: Throwable? = null) = log(Log.ERROR, TAG, message + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    fun e(t: Throwable?) = log(Log.ERROR, TAG, Log.getStackTraceString(t))
}
