package com.belnevio.sse.logging

/** A sink for the SDK's log lines. */
interface IJournal {
    fun log(priority: Int, tag: String, message: String)
}
