package com.belnevio

/**
 * Error raised by the SDK: a type text ([message]), a numeric code that callers may prefix
 * with their own method code, and a cause text.
 */
open class InMobileException(
    errCode: String,
    suppCode: String,
    errMessage: String? = null,
) : Exception(errCode, errMessage?.let { Throwable(it) }) {
    var errorCode: String = suppCode
        private set

    val errorMessage: String? = errMessage

    /** Puts [code] in front of the current code, separated by a space. */
    fun prependCode(code: String): InMobileException {
        errorCode = "$code $errorCode"
        return this
    }

    override fun toString(): String = "InMobileException($message, $errorCode, $errorMessage)"
}

class InvalidParameterException(errCode: String, suppCode: String, errMessage: String? = null) :
    InMobileException(errCode, suppCode, errMessage)

class SDKLicenseException(errCode: String, suppCode: String, errMessage: String? = null) :
    InMobileException(errCode, suppCode, errMessage)

class SdkNotRegisteredException(errCode: String, suppCode: String, errMessage: String? = null) :
    InMobileException(errCode, suppCode, errMessage)
