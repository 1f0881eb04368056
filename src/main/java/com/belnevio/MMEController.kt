package com.belnevio

/** Holder of the lock that serialises UBA uploads with log sending. */
object MMEController {
    @JvmField
    val lockUba = Any()
}
