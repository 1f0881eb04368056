package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so an instance can be built with only the values
 * that were read. Null means absent, not false or zero. Each field carries its own JsonKey string,
 * which can differ from the property name: isNetworkingRoaming is tagged "is_network_roaming".
 */
data class TelephonyInfoModel(@field:SerializedName("cell_tower_id") val cellTowerId: String? = null,
                              @field:SerializedName("local_area_code") val localAreaCode: String? = null,
                              @field:SerializedName("mobile_country_code") val mobileCountryCode: String? = null,
                              @field:SerializedName("iso_country_code") val isoCountryCode: String? = null,
                              @field:SerializedName("mobile_network_code") val mobileNetworkCode: String? = null,
                              @field:SerializedName("cell_tower_longitude") val cellTowerLongitude: String? = null,
                              @field:SerializedName("cell_tower_latitude") val cellTowerLatitude: String? = null,
                              @field:SerializedName("subscriber_id") val subscriberId: String? = null,
                              @field:SerializedName("network_type") val networkType: String? = null,
                              @field:SerializedName("phone_type") val phoneType: String? = null,
                              @field:SerializedName("sim_state") val simState: String? = null,
                              @field:SerializedName("network_name") val networkName: String? = null,
                              @field:SerializedName("group_identifier_level1") val groupIdentifierLevel1: String? = null,
                              @field:SerializedName("mms_user_agent_profile") val mmsUserAgentProfile: String? = null,
                              @field:SerializedName("mms_user_agent") val mmsUserAgent: String? = null,
                              @field:SerializedName("network_country_iso") val networkCountryIso: String? = null,
                              @field:SerializedName("phone_count") val phoneCount: Int? = null,
                              @field:SerializedName("has_icc_card") val hasIccCard: Boolean? = null,
                              @field:SerializedName("hearing_aid_compatible") val hearingAidCompatible: Boolean? = null,
                              @field:SerializedName("is_network_roaming") val isNetworkingRoaming: Boolean? = null,
                              @field:SerializedName("is_sms_capable") val isSmsCapable: Boolean? = null,
                              @field:SerializedName("is_tty_mode_supported") val isTtyModeSupported: Boolean? = null,
                              @field:SerializedName("is_voice_capable") val isVoiceCapable: Boolean? = null,
                              @field:SerializedName("is_world_phone") val isWorldPhone: Boolean? = null
) : IDataModel{
    // Returns this same instance, not a copy, typed as TelephonyInfoModel, so callers holding an
    // IDataModel reach these fields without an unchecked cast.
    override fun cast(): TelephonyInfoModel {
        return this
    }
}
