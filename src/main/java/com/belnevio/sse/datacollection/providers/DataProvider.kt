package com.belnevio.sse.datacollection.providers

/** Interface for data providers to the data collection API */
interface DataProvider {
    /** The IDs of the data provided by this collector */
    val dataProvided: List<DataIdentifier<*>>

    /**
     * Provide the requested datum
     *
     * @param id the ID of the desired datum
     * @return the requested datum or a [CollectionResult] specifying why it's not included
     * @see [CollectionResult]
     */
    suspend fun provide(id: DataIdentifier<*>): Any?

    /** Invalidate any held data */
    suspend fun invalidate()
}
