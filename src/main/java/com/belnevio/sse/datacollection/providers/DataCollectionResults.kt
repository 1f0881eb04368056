package com.belnevio.sse.datacollection.providers

import com.belnevio.sse.logging.Bio

/**
 * Wrapper for the results of data collection.
 *
 * Used to check the results of data collection
 *
 * @param evals pairs of data identifiers and their collection results
 */
class DataCollectionResults(
    evals: List<Pair<DataIdentifier<*>, CollectionResult>>
) {
    /** Results of the data collection */
    private val results: Map<DataIdentifier<*>, CollectionResult> = evals.toMap()

    /**
     * Access the result for [id], or by the result in [fallback]
     *
     * @param T the expected type of the data requested
     * @param id the identifier of the desired data
     * @param fallback method for turning a [CollectionResult] into [T]
     * @return the requested data
     * @throws NoSuchElementException if no data was collected for [id]
     */
    fun<T> getOrElse(id: DataIdentifier<T>, fallback: (CollectionResult) -> T): T =
        when (val result = results[id]) {
            is CollectionOk -> result.value
            // An id missing from the map throws here, so fallback only ever sees results that were
            // collected but are not ok. The cast to T is unchecked, so a wrongly typed value fails
            // where the caller uses it.
            null -> throw NoSuchElementException("$id was not collected")
            else -> fallback(result)
        } as T

    /**
     * Access the result for [id] (if any), or null
     *
     * @param T the expected type of the data requested
     * @param id the identifier of the desired data
     * @return the requested data or null if [T] could not be provided
     * @throws NoSuchElementException if no data was collected for [id]
     */
    fun<T> getOrNull(id: DataIdentifier<T>): T? =
        when (val result = results[id]) {
            is CollectionOk -> result.value
            // A missing id still throws. Only collected failures become null.
            null -> throw NoSuchElementException("$id was not collected")
            is GeneralError -> {
                // Errors log at error level. All other reasons log at info.
                Bio.e("Datum $id unavailable due to $result")
                null
            }
            else -> {
                Bio.i("Datum $id unavailable due to $result")
                null
            }
        } as?T

    /**
     * Access the result for [id], or throw an exception
     *
     * @param T the expected type of the data requested
     * @param id the identifier of the desired data
     * @return the requested data
     * @throws Exception if [T] could not be provided
     * @throws NoSuchElementException if no data was collected for [id]
     */
    fun<T> getOrThrow(id: DataIdentifier<T>): T =
        when (val result = results[id]) {
            is CollectionOk -> result.value
            // There is no else branch. Because CollectionResult is sealed, adding a result type
            // breaks compilation here until it gets its own branch.
            null -> throw NoSuchElementException("$id was not collected")
            is GeneralError -> throw IllegalStateException(
                "$id unavialable due an error: ${result.message}"
            )
            // NoProvider is an object, so it matches by equality.
            NoProvider -> throw IllegalStateException("No DataProvider found for $id")
            is LackingDisclosure -> throw IllegalStateException(
                "$id unavailable due to missing disclosure: ${result.disclosure}"
            )
            is PermissionDenied -> throw IllegalStateException(
                "$id unavailable due to missing permission: ${result.permission}"
            )
            // Both results give the same message. Use getRaw to tell them apart.
            NotApplicable,
            Unsupported -> throw Exception("Datum $id is not available on this device")
            is InMobileCollectionError -> throw result.exception
        } as T

    /**
     * Access the raw result for [id]
     *
     * @param T the data identifier type
     * @param id the desired data ID
     */
    fun<T> getRaw(id: DataIdentifier<T>): CollectionResult? = results[id]
}
