/*
 * Gathers the SDK's shared constants: version labels, log type names, names for local and remote
 * signature and log configuration data, error and status texts, and an enum of disclosure kinds.
 * Every string entry is a const val, so Kotlin inlines its literal into each call site, and a
 * changed value only reaches code recompiled against it. These strings compare case-sensitively
 * under ==, so each value must be matched exactly as written here.
 */
package com.belnevio

// String Constants
public object MMEConstants
{
    // MME Version Strings
    const val MME_SDK_VERSION = "Android-MME-ST-10.6.0"
    // The release number appears twice in this colon-separated string and once more in
    // MME_SDK_VERSION, so a version bump must change all three in step.
    const val SDK_VERSION_STRING = "!SDK_VERSION_STRING!:com.belnevio:inmobile-android-v10.6.0:10.6.0"
    // Versioned on its own number, which need not match the MME strings above.
    const val INAUTHENTICATE_SDK_VERSION = "Android-INAUTHENTICATE-2.1.0"

    // Log Types
    const val ROOT_INFO_LOG = "root_check_logs"
    // FlavorHelper.inAuthenticateLogs is built from ROOT_INFO_LOG, this entry and DEVICE_INFO_LOG,
    // so renaming any of them changes that list's contents too.
    const val MALWARE_INFO_LOG = "malware_info_logs"
    const val DEVICE_INFO_LOG = "device_info_logs"
    // The deep root check has its own log type, separate from ROOT_INFO_LOG, and is not in
    // FlavorHelper's list.
    const val ROOT_DEEP_INFO_LOG = "root_deep_check_logs"
    const val SCREEN_INFO_LOG = "screen_logs"
    const val GRANTED_PERMISSIONS_LOG = "granted_permissions_logs"
    const val ACCEL_LOG = "accelerometer_logs"
    const val BLUETOOTH_LOG = "bluetooth_info_logs"
    const val TELEPHONY_LOG = "telephony_info_logs"
    const val NET_DATA_USAGE_LOG = "net_data_usage_logs"
    const val BATTERY_LOG = "battery_info_logs"
    const val POWER_MANAGER_LOG = "power_manager_logs"
    const val SYSTEM_SETTINGS_LOG = "system_settings_logs"
    const val CAMERA_INFO_LOG = "camera_info_logs"
    // Its value is the bare word event, without the _logs suffix that every other log type name
    // here carries.
    const val CUSTOM_INFO_LOG = "event"
    // From here on the entries are file and signature error codes rather than log type names,
    // though they sit under the same heading.
    const val ERROR_CREATING_FILE = "ERROR_CREATING_FILE"
    const val ERROR_DESTROYING_FILE = "ERROR_DESTROYING_FILE"
    const val LOG_FILE_MISSING = "LOG_FILE_MISSING"
    const val FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST"
    const val MISSING_ROOT_SIGNATURES = "MISSING_ROOT_SIGNATURES"
    const val MISSING_MALWARE_SIGNATURES = "MISSING_MALWARE_SIGNATURES"
    const val FAILED_TO_UPDATE_SDK_VERSION = "FAILED_TO_UPDATE_SDK_VERSION"

    // ROOT_SIG and MW_SIG each have a REMOTE_ counterpart with a distinct value, so the local and
    // remote names never compare equal.
    const val ROOT_SIG = "ROOT_SIG"
    const val MW_SIG = "MW_SIG"
    const val REMOTE_ROOT_SIG = "REMOTE_ROOT_SIG"
    const val REMOTE_MW_SIG = "REMOTE_MW_SIG"
    const val INAUTHENTICATE_MESSAGES = "messages"
    // LOG_CONFIG and REMOTE_LOG_CONFIG follow the same local and remote pairing as the signature
    // names above.
    const val LOG_CONFIG = "LOG_CONFIG"
    const val REMOTE_LOG_CONFIG = "REMOTE_LOG_CONFIG"

    // Errors
    const val NO_LOG_CONFIG = "NO_LOG_CONFIGURATION_FOUND"
    // The MISSING_PARAMETER texts mix separators, some with a space before the colon and some with
    // a space in place of the underscore; copy the spelling from here rather than retyping it.
    const val MISSING_PARAMETER_LOGS = "MISSING_PARAMETERS : LOG_SELECTION_LIST AND/OR CUSTOM_LOG"
    const val MISSING_PARAMETER_LOGLIST = "MISSING_PARAMETER : LOG_SELECTION_LIST"
    const val NOT_SUPPORTED = "NOT_SUPPORTED"
    const val MISSING_PARAMETER_MESSAGES = "MISSING_PARAMETER : MESSAGES"
    const val MISSING_PARAMETER_RESPONSE = "MISSING_PARAMETER : RESPONSE"
    const val MISSING_PARAMETER_REQUESTLIST = "MISSING_PARAMETER : REQUEST_SELECTION_LIST"
    const val MISSING_PARAMETER_ACCOUNTGUID = "MISSING_PARAMETER : ACCOUNT_GUID"
    const val MISSING_PARAMETER_APP = "MISSING_PARAMETER : APP"
    const val MISSING_PARAMETER_CONTROLSTRING = "MISSING_PARAMETER : CONTROL STRING"
    const val MISSING_PARAMETER_CUSTOMLOG = "MISSING_PARAMETER : CUSTOM_LOG"
    const val MISSING_PARAMETER_CONFIGURATION_AND_CUSTOMLOG = "MISSING_PARAMETERS : CONFIGURATION AND/OR CUSTOM_LOG"
    const val MISSING_PARAMETER_CONFIGURATION_CUSTOMLOG_AND_AMDPACKAGE = "MISSING_PARAMETERS : CONFIGURATION, CUSTOM_LOG, AND AMDPACKAGE"
    const val MISSING_PARAMETER_CERT_CHAIN = "MISSING PARAMETER: CERT_CHAIN"
    const val MISSING_PARAMETER_CERT_PAYLOAD = "MISSING PARAMETER: CERT_PAYLOAD"
    const val CERT_DECODE_ERROR = "CERT_DECODE_ERROR"
    const val CERT_PARSE_ERROR = "CERT_PARSE_ERROR"
    const val CERT_FORMAT_ERROR = "CERT_FORMAT_ERROR"
    const val CERT_STORAGE_ERROR = "CERT_STORAGE_ERROR"
    const val CERT_REMOVAL_ERROR = "CERT_REMOVAL_ERROR"
    const val CERT_INVALID_OPAQUE_OBJECT = "CERT_INVALID_OPAQUE_OBJECT"
    const val CERT_UNKNOWN_ERROR = "CERT_UNKNOWN_ERROR"
    const val INVALID_PARAMETER_PRIORITY = "INVALID INAUTHENTICATE MESSAGE PRIORITY"
    const val MISSING_PARAMETER_CONTENT_URI = "MISSING PARAMETER: CONTENT URI"
    const val INTERNAL_ERROR = "INTERNAL_ERROR"
    const val EXCEPTION_INIT_FAILED = "EXCEPTION: INITIALIZATION FAILED"
    const val MISSING_PARAMETER_EVENT_ID = "MISSING_PARAMETER: EVENT_ID"
    const val INVALID_GCM_TOKEN = "INVALID GCM TOKEN"
    const val INVALID_CUSTOMER_RESPONSE = "INVALID CUSTOMER RESPONSE"
    const val INVALID_INAUTHENTICATE_MESSAGE = "INVALID INAUTHENTICATE MESSAGE"
    const val INTERNAL_INITIALIZATION_ERROR = "INTERNAL_INITIALIZATION_ERROR"
    const val INVALID_JSON = "INVALID_JSON"
    const val SELECTED_LOGS_NOT_IN_SERVER_LOG_CONFIGURATION = "THE SELECTED LOGS ARE NOT IN THE SERVER LOG CONFIGURATION"
    const val MISSING_PARAMETER_SERVERKEYSMESSAGE = "MISSING_PARAMETER : SERVER_KEYS_MESSAGE"
    const val MISSING_PARAMETER_NAME = "MISSING_PARAMETER : NAME"
    const val MISSING_PARAMETER_CONTENT_TYPE = "MISSING_PARAMETER : CONTENT_TYPE"
    const val MISSING_PARAMETER_DATA = "MISSING_PARAMETER : DATA"
    const val MISSING_PARAMETER_OPAQUEOBJ = "MISSING_PARAMETER : OPAQUE_OBJECT"
    const val MISSING_PARAMETER_LISTTYPE = "MISSING_PARAMETER : LIST_TYPE"
    const val INTEGRATION_FAILURE = "INTEGRATION_FAILURE"
    // Two distinct values for a missing listener, one with underscores and one spaced with a
    // colon; they never compare equal, so use the one the matching code checks.
    const val MISSING_PARAMETER_LISTENER = "MISSING_PARAMETER_LISTENER"
    const val MISSING_PARAMETER_LISTENER2 = "MISSING PARAMETER : LISTENER"
    const val SDK_LICENSE_NOT_FOUND = "SDK_LICENSE: NOT FOUND"
    const val SDK_ENTITLEMENTS_NOT_FOUND ="SDK_ENTITLEMENTS: NOT FOUND"
    const val INMOBILE_SDK_NOT_REGISTERED = "INMOBILE_SDK_NOT_REGISTERED"
    const val FRIDA_DETECTED = "FRIDA_DETECTED"
    const val SDK_LICENSE_INMOBILE_NOT_PROVISIONED = "SDK_LICENSE: INMOBILE_NOT_PROVISIONED"
    const val SDK_LICENSE_INAUTHENTICATE_NOT_PROVISIONED = "SDK_LICENSE: INAUTHENTICATE_NOT_PROVISIONED"
    const val SDK_LICENSE_UBA_NOT_PROVISIONED = "SDK_LICENSE: UBA_NOT_PROVISIONED"
    const val INPUT_TOO_LARGE_EXCEPTION = "INPUT_TOO_LARGE_EXCEPTION"
    // In the usual Java date pattern syntax the quoted T is emitted literally, and Z writes the
    // zone offset as a sign plus four digits, such as +0000.
    const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val MISSING_PARAMETER_DOMAIN = "MISSING PARAMETER: DOMAIN"
    const val MISSING_PARAMETER_ASSET_FILE_NAME = "MISSING PARAMETER: ASSET FILE NAME"
    const val MISSING_PARAMETER_SERVER_URL = "MISSING PARAMETER: SERVER URL"
    const val EMPTY = ""
    // SUCCESS and UNREGISTER are status words rather than errors, though they sit in the errors
    // block.
    const val SUCCESS = "SUCCESS"
    const val UNREGISTER = "UNREGISTER"
    // Null and empty input get separate codes, for the chain and the domain alike.
    const val CERT_NULL_INPUT_CHAIN = "CERT_NULL_INPUT_CHAIN"
    const val CERT_EMPTY_INPUT_CHAIN = "CERT_EMPTY_INPUT_CHAIN"
    const val CERT_NULL_DOMAIN = "CERT_NULL_DOMAIN"
    const val CERT_EMPTY_DOMAIN = "CERT_EMPTY_DOMAIN"
    const val CERT_EMPTY_INSTALL_CHAIN = "CERT_EMPTY_INSTALL_CHAIN"
    const val CERT_INVALID_DOMAIN = "CERT_INVALID_DOMAIN"
    const val CERT_NULL_CERTIFICATE = "CERT_NULL_CERTIFICATE"
    const val CIPHER_NOT_PROCESSED = "CIPHER_NOT_PROCESSED"
    const val INAUTHENTICATE_MESSAGE_FAILURE = "INAUTHENTICATE_MESSAGE_FAILURE"
    const val GPS_DISABLED = "GPS_DISABLED"
    const val WIFI_DISABLED = "WIFI_DISABLED"
    const val READ_PHONE_STATE_DISABLED = "READ_PHONE_STATE_DISABLED"
    const val UNREACHABLE_HOST = "UNREACHABLE_HOST"
    const val MME_WRAPPER_EXCEPTION = "MME_WRAPPER_EXCEPTION"
    // License errors come in two prefix styles, SDK_LICENSE: and INMOBILE_SDK_LICENSE:, and each
    // value must be matched as written.
    const val INMOBILE_SDK_LICENSE_EXPIRED = "INMOBILE_SDK_LICENSE: EXPIRED"
    const val INMOBILE_SDK_LICENSE_BIOMETRICS_NOT_PROVISIONED = "INMOBILE_SDK_LICENSE: BIOMETRICS_NOT_PROVISIONED"
    const val BROADCAST_KEY_MISSING = "BROADCAST KEY MISSING: RE-REGISTRATION REQUIRED"
    const val INMOBILE_EXCEPTION = "INMOBILE_EXCEPTION"
    const val PERMISSIONS_MISSING = "PERMISSIONS_MISSING"
    const val INITIALIZE_FAILED = "INITIALIZE_FAILED"
    const val INIT_PARAMETER_CHANGED_ERROR = "INIT_PARAMETER_CHANGED_ERROR"
    const val ROOT_APPLICATIONS_INSTALLED = "ROOT_APPLICATIONS_INSTALLED"
    const val DECRYPTION_FAILURE = "DECRYPTION_FAILURE"
    const val ERROR_GENERATING_OBJECT = "ERROR_GENERATING_OBJECT"
    // Its text begins with the full text of ERROR_GENERATING_OBJECT, so a prefix match on that
    // code also matches this one.
    const val ERROR_GENERATING_OBJECT_UNREGISTRATION_SUCCESS = "ERROR_GENERATING_OBJECT: UNREGISTRATION_SUCCEEDED"
    const val ERROR_DECRYPTING_OBJECT = "ERROR_DECRYPTING_OBJECT"
    // The value carries an SDK_ prefix that the name lacks, so search by value when tracing where
    // this text appears.
    const val NOT_INITIALIZED = "SDK_NOT_INITIALIZED"
    const val WIFI_NOT_ENABLED_DURING_INIT_EXCEPTION = "WIFI NOT ENABLED DURING INIT"
    const val HW_UNAVAILABLE_OR_UNSUPPORTED_DEVICE = "HW_UNAVAILABLE_OR_UNSUPPORTED_DEVICE"
    const val NO_ENROLLED_BIOMETRIC = "NO_ENROLLED_BIOMETRIC"
    const val UNSUPPORTED_OS_VERSION = "UNSUPPORTED_OS_VERSION"
    const val LOCK_SCREEN_SECURITY_NOT_ENABLED = "LOCK_SCREEN_SECURITY_NOT_ENABLED"
    const val BINDING_MISSING_PARAMETER_URL = "MISSING_PARAMETER : URL"
    const val BINDING_MISSING_BROWSER = "BROWSER_NOT_INSTALLED"




    const val INVALID_OPAQUE_OBJECT = "INVALID_OPAQUE_OBJECT"
    const val STORAGE_DISK_WRITE_ERROR = "STORAGE_DISK_WRITE_ERROR"
    const val STORAGE_TYPE_SSE = "STORAGE_TYPE_SSE"
    // INTERNAL_ERROR_1 and INTERNAL_ERROR_2 hold values distinct from INTERNAL_ERROR above.
    const val INTERNAL_ERROR_1 = "INTERNAL_ERROR_1"
    const val INTERNAL_ERROR_2 = "INTERNAL_ERROR_2"
    const val KEYSTORE_EXCEPTION = "KEYSTORE_EXCEPTION"
    const val INVALID_VERSION = "INVALID_VERSION_FORMAT"
    const val OO_RA_ERROR = "OO_RA_ERROR"
    const val OO_KEY_MISSING = "OO_KEY_MISSING"
    const val OO_SDK_LICENSE_EXPIRED = "OO_SDK_LICENSE_EXPIRED"
    // Lowercase category words, distinct from uppercase result codes such as MALWARE_FOUND and
    // DEVICE_ROOTED; case matters under ==.
    const val ROOT = "root"
    const val MALWARE = "malware"
    const val NO_MALWARE_FOUND = "NO_MALWARE_FOUND"
    const val MALWARE_FOUND = "MALWARE_FOUND"


    // TRUE and FALSE are upper-case strings, not booleans, so they equal only those exact capitals
    // and not true or false.
    const val ERROR = "ERROR"
    const val CODE = "CODE"
    const val CAUSE = "CAUSE"
    const val TRUE = "TRUE"
    const val FALSE = "FALSE"

    // STOCK is lowercase like ROOT and MALWARE, while the other three here are uppercase device
    // state codes.
    const val STOCK = "stock"
    const val DEVICE_ROOTED = "DEVICE_ROOTED"
    const val DEVICE_NOT_ROOTED = "DEVICE_NOT_ROOTED"
    const val COMPROMISED = "COMPROMISED"

    // Written in mixed case with spaces, unlike the upper-case codes around it.
    const val MULTIPART_REQUEST_ERROR = "Multipart request error"
    const val SIGFILE_UP_TO_DATE = "SIGFILE_UP_TO_DATE_WITH_REMOTE_VERSION"
    const val EXCEPTION_LIST_EMPTY = "EXCEPTION: INAUTHENTICATE MESSAGE LIST EMPTY"
    const val NO_ERROR = "NO_ERROR"

    // OUTDATED_SIGFILE and EXCEPTION_SIGFILE_OUT_OF_DATE hold different texts for a similar
    // condition, so they never compare equal.
    const val OUTDATED_SIGFILE = "OUTDATED_SIGFILE"
    const val MISSING_SIGFILE = "MISSING_SIGFILE"
    // The name carries an EXCEPTION_ prefix that the value drops, so search by value when tracing
    // where this text appears.
    const val EXCEPTION_SIGFILE_CORRUPT = "SIGFILE_CORRUPT"
    const val EXCEPTION_SIGFILE_OUT_OF_DATE = "SIGFILE_OUT_OF_DATE"
    const val SDK_VERSION_CHANGED = "SDK_VERSION_CHANGED"
    const val UBA_URL_NOT_SET = "UBA_URL_NOT_SET"
    const val INVALID_REQUEST = "INVALID_REQUEST_SELECTION"
    const val TAMPER_DETECTED = "TAMPER_DETECTED"
    // The name and value differ: ROOTCLOAK holds ROOT_CLOAKER_DETECTED.
    const val ROOTCLOAK = "ROOT_CLOAKER_DETECTED"
    const val ROOT_WITH_CLOAK = "DEVICE_ROOTED_WITH_CLOAK"
    // Written as a lowercase media type in type/subtype form, unlike the codes above.
    const val TYPE_INAUTHENTICATE = "application/inauthenticate"

    // The empty parentheses declare no constructor parameters. Ordinals follow declaration order,
    // with INSTALLED_APPS 0, PHONE_STATE 1 and LOCATION 2, so inserting or reordering entries
    // shifts both the ordinals and the order values() returns.
    enum class DISCLOSURES() {
        INSTALLED_APPS(),
        PHONE_STATE,
        LOCATION
    }
}
