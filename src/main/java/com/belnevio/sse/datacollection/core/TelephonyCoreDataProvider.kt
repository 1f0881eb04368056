/*
 * Answers telephony queries by identifier, using TelephonyManager and, on CDMA phones, hidden
 * system properties read by reflection. provide dispatches on the identifier and computes each
 * value at call time. Mobile country code and mobile network code are both cut from the same
 * operator numeric string: the first three characters and the rest. If the telephony service is
 * unavailable, tm is null. The phone-type and SIM-state queries then give "Unknown", and the
 * others give null.
 */
package com.belnevio.sse.datacollection.core

import android.content.Context
import android.telephony.TelephonyManager

import com.belnevio.sse.datacollection.providers.DataIdentifier
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataProvider

class TelephonyCoreDataProvider(appContext: Context) : DataProvider {
    /**
     * The safe cast yields null when the service is absent, which is why every later use goes
     * through ?. or a branch that has already compared tm?.phoneType.
     */
    private val tm = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /**
     * Lists the six identifiers this provider answers; provide returns null for any other
     * identifier.
     */
    override val dataProvided: List<DataIdentifier<String?>> = listOf(
        DataIdentifiers.TELEPHONY_ISO_COUNTRY_CODE,
        DataIdentifiers.TELEPHONY_MOBILE_COUNTRY_CODE,
        DataIdentifiers.TELEPHONY_MOBILE_NETWORK_CODE,
        DataIdentifiers.TELEPHONY_NETWORK_NAME,
        DataIdentifiers.TELEPHONY_PHONE_TYPE,
        DataIdentifiers.TELEPHONY_SIM_STATE
    )

    /**
     * Invokes the static SystemProperties.get(String). The receiver passed to invoke is ignored
     * for a static method. Reflection exceptions are not caught here and reach the caller of
     * provide.
     */
    private fun getSystemProperty(propertyName: String): String? {

        // SystemProperties is a hidden framework API, so it is reached by reflection.
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        // The as? cast gives null if the invocation returns anything other than a String.
        return systemPropertiesClass.getMethod("get", String::class.java).invoke(systemPropertiesClass, propertyName) as? String
    }

    override suspend fun provide(id: DataIdentifier<*>): Any? {
        return when (id) {
            DataIdentifiers.TELEPHONY_MOBILE_COUNTRY_CODE -> {
                // The GSM source is used only when the SIM is ready, while the CDMA property is
                // read whatever the SIM state is.
                val networkOp = when {
                    // For SIM'ed devices, we use the mccmnc of the SIM operator.
                    tm?.phoneType == TelephonyManager.PHONE_TYPE_GSM && tm.simState == TelephonyManager.SIM_STATE_READY -> {
                        tm.simOperator?.run {
                            // Requiring more than three characters keeps substring(0, 3) in range
                            // and leaves a non-empty network code; "12345" gives country code
                            // "123" and network code "45".
                            if (length > 3)
                                this
                            else
                                null
                        }
                    }
                    // For CDMA devices, we extract the home operator's mccmnc from the system property
                    tm?.phoneType == TelephonyManager.PHONE_TYPE_CDMA -> {
                        // On CDMA phones the home operator numeric string comes from this system
                        // property rather than from the SIM.
                        getSystemProperty("ro.cdma.home.operator.numeric")?.run {
                            if (length > 3)
                                this
                            else null
                        }
                    }
                    else -> null
                }

                networkOp?.substring(0, 3)
            }
            DataIdentifiers.TELEPHONY_MOBILE_NETWORK_CODE -> {
                // This operator selection duplicates the one above, so both must change together
                // to keep country and network codes from the same source.
                val networkOp = when {
                    // For SIM'ed devices, we use the mccmnc of the SIM operator.
                    tm?.phoneType == TelephonyManager.PHONE_TYPE_GSM && tm.simState == TelephonyManager.SIM_STATE_READY -> {
                        tm.simOperator?.run {
                            if (length > 3)
                                this
                            else
                                null
                        }
                    }
                    // For CDMA devices, we extract the home operator's mccmnc from the system property
                    tm?.phoneType == TelephonyManager.PHONE_TYPE_CDMA -> {
                        getSystemProperty("ro.cdma.home.operator.numeric")?.run {
                            if (length > 3)
                                this
                            else null
                        }
                    }
                    else -> null
                }

                // Takes everything after the first three characters, so the network code may be
                // two or three digits long.
                networkOp?.substring(3)
            }
            DataIdentifiers.TELEPHONY_ISO_COUNTRY_CODE -> {
                when {
                    tm?.phoneType == TelephonyManager.PHONE_TYPE_GSM && tm.simState == TelephonyManager.SIM_STATE_READY -> {
                        // The ISO country code is taken from the SIM only when the SIM is ready,
                        // matching the numeric-code branches.
                        tm.simCountryIso
                    }
                    // For CDMA devices, we read the country code from the system property
                    tm?.phoneType == TelephonyManager.PHONE_TYPE_CDMA -> {
                        // CDMA phones read the country code from this system property instead of
                        // from the SIM.
                        getSystemProperty("gsm.operator.iso-country")
                    }
                    else -> null
                }
            }
            DataIdentifiers.TELEPHONY_NETWORK_NAME -> {
                // Unlike the other queries, the network name is read with no phone-type or
                // SIM-state check.
                tm?.networkOperatorName
            }
            DataIdentifiers.TELEPHONY_PHONE_TYPE -> {
                // PHONE_TYPE_NONE, any other value, and a null manager all fall through to
                // "Unknown".
                when (tm?.phoneType) {
                    TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                    TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                    TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                    else -> "Unknown"
                }
            }
            DataIdentifiers.TELEPHONY_SIM_STATE -> {
                // States not listed here, such as not-ready or unknown, and a null manager map to
                // "Unknown".
                when (tm?.simState) {
                    TelephonyManager.SIM_STATE_ABSENT -> "Absent"
                    TelephonyManager.SIM_STATE_PIN_REQUIRED -> "Pin Required"
                    TelephonyManager.SIM_STATE_PUK_REQUIRED -> "Puk Required"
                    TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
                    TelephonyManager.SIM_STATE_READY -> "Ready"
                    else -> "Unknown"
                }
            }
            else -> null
        }
    }

    /**
     * Every value is read at call time and nothing is cached, so there is nothing to clear.
     */
    override suspend fun invalidate() {}
}
