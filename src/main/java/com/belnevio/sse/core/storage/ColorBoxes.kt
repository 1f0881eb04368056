package com.belnevio.sse.core.storage

/**
 * The encrypted storage boxes, each backed by its own SharedPreferences store and keystore key
 */
enum class ColorBoxes(
    /**
     * Used as the name of the backing SharedPreferences store.
     */
    val uuid : String,
    /**
     * Alias of the keystore key that protects the data stored in this box.
     */
    val key: String
) {
    /**
     * The uuid names the store on disk and the key alias decrypts its values, so changing either
     * leaves existing data unreadable.
     */
    COLORBOX_BLACK("d30dfcbe-c69d-4d68-a2be-d15589cbe2c6", "5D1D1C000F66504AF11CBD6DC0FEFB74ADCB841152E573A67052F32004915921"),
    COLORBOX_GREY("7a2c207f-ea1d-4ff3-97c6-e6c6fe2c4fd9", "DC968366A80B5B75ACEE111CB17097A12759808C19B3D7A49B14AFCE3479BC27"),
    COLORBOX_WHITE("e024d762-4c68-44b9-81cc-4928a401bf24", "E05D8FEEE2B07636F84E1FEB7760EE9C090B941F1273C6A7B3F626DA7A902575")
    ;
}
