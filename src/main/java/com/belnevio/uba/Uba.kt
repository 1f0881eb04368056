package com.belnevio.uba

/** A user-behaviour session whose events are uploaded before logs are sent. */
interface Uba {
    fun upload()
}
