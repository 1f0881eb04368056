package com.belnevio.sse.datacollection.providers

/**
 * A general value was collected
 *
 * @property value the value collected
 */
class CollectionOk(
    val value: Any?
) : CollectionResult {
    /**
     * A null value skips the let, so its type prints as null.
     */
    override fun toString() =
        "Collected value of type ${value?.let { it::class.qualifiedName }}: $value"
}
