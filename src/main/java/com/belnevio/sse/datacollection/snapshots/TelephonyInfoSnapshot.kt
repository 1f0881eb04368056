package com.belnevio.sse.datacollection.snapshots

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.TelephonyInfoModel
import com.belnevio.sse.ext.bio

/**
 * Snapshot of basic telephony information
 */
internal object TelephonyInfoSnapshot: ISnapshot {

    @SuppressLint("PrivateApi", "MissingPermission")
    override fun capture(): ModelListWrapper<TelephonyInfoModel> {
        val context = MMECore.getInstance().appContext
        val model = try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            manager?.run {
                var mcc: String? = null
                var mnc: String? = null
                var countryIso: String? = null
                // Operator codes are read only when the SIM is ready. Otherwise MCC, MNC and
                // country ISO stay null while type and state are still reported.
                if (this.phoneType == TelephonyManager.PHONE_TYPE_GSM && this.simState == TelephonyManager.SIM_STATE_READY) {
                    // Obtain MCC and MNC from the SIM
                    val concatenatedMccMnc = this.simOperator
                    // Needs more than three digits so the MNC is non-empty. For example, "310260"
                    // gives MCC "310" and MNC "260". Shorter or null values leave MCC, MNC and
                    // country ISO null.
                    if (concatenatedMccMnc != null && concatenatedMccMnc.length > 3) {
                        mcc = concatenatedMccMnc.substring(0, 3)
                        countryIso = this.simCountryIso
                        mnc = concatenatedMccMnc.substring(3)
                    }
                } else if (this.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                    // CDMA devices expose the home operator through hidden system properties
                    try {
                        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                        val method = systemPropertiesClass.getMethod("get", String::class.java)
                        // The reflective call is static, so the receiver argument is ignored. Any
                        // failure is caught below, so the model is still built with whatever
                        // fields were set.
                        val concatenatedMccMnc = method.invoke(systemPropertiesClass, "ro.cdma.home.operator.numeric") as? String
                        // Unlike the GSM branch, country ISO is read here even when the operator
                        // string is too short to split.
                        countryIso = method.invoke(systemPropertiesClass, "gsm.operator.iso-country") as? String
                        if (concatenatedMccMnc != null && concatenatedMccMnc.length > 3) {
                            mcc = concatenatedMccMnc.substring(0, 3)
                            mnc = concatenatedMccMnc.substring(3)
                        }
                    } catch (e: Exception) {
                        bio(e)
                    }
                }

                TelephonyInfoModel(
                    mcc = mcc,
                    countryIso = countryIso,
                    mnc = mnc,
                    networkType = this@TelephonyInfoSnapshot.getPhoneType(phoneType),
                    simState = this@TelephonyInfoSnapshot.getSimState(simState),
                    networkCarrierName = networkOperatorName,
            ) }
        } catch (e: Exception) {
            bio(e)
            null
        } ?: return ModelListWrapper(emptyList())
        return ModelListWrapper(listOf(model))
    }

    /**
     * Retrieves a simple mapping of TelephonyManager.PHONE_TYPE* constants to provide a non-integer MeaningFULL
     * description for JSON data.
     *
     * @param type The PHONE_TYPE* constant for the type to be looked up.
     * @return the connection's type.
     */
    private fun getPhoneType(type: Int): String? {
        // Any other value, such as PHONE_TYPE_NONE, maps to "Unknown".
        return when (type) {
            TelephonyManager.PHONE_TYPE_GSM -> "GSM"
            TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
            TelephonyManager.PHONE_TYPE_SIP -> "SIP"
            else -> "Unknown";
        }
    }

    /**
     *
     * Retrieves a simple mapping of TelephonyManager.SIM_STATE* constants to provide a non-integer meaningful
     * description for JSON data.
     *
     * @param state The SIM_STATE* constant for the type to be looked up.
     * @return the State of the SIM.
     */
    private fun getSimState(state: Int): String? {
        // Any other state, such as SIM_STATE_UNKNOWN or newer constants, maps to "Unknown".
        return when (state) {
            TelephonyManager.SIM_STATE_ABSENT -> "Absent"
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> "Pin Required"
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> "Puk Required"
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
            TelephonyManager.SIM_STATE_READY -> "Ready"
            else -> "Unknown"
        }
    }

    override fun getSnapshotType(): Snapshots {
        return Snapshots.TELEPHONY_INFO;
    }
}
