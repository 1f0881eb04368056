package com.belnevio.sse.datacollection.providers

/**
 * Base class for providers of a single datum
 *
 * Constructs the [dataProvided] and only fetches data for the sole ID
 * mapped in this provider.
 *
 * @param T the type of the datum this provider manages
 * @param soleId the ID of the datum this provider manages
 * @param requirements optional [DataProviderRequirementsHelper] to manage permission / disclosure / API level
 */
abstract class SingleDatumProvider<T>(
    private val soleId: DataIdentifier<T>,
    private val requirements: DataProviderRequirementsHelper? = null,
) : DataProvider {
    /** Singleton set of data providable */
    override val dataProvided: List<DataIdentifier<T>> = listOf(soleId)

    /** The collection of the sole datum this provides */
    abstract suspend fun provide(): T

    /** null impl; invalidation can be overriden as desired by implementors */
    override suspend fun invalidate() {}

    /** Returns the rejection from [requirements], if any, else the datum when [id] is [soleId] */
    final override suspend fun provide(id: DataIdentifier<*>): Any? =
        requirements?.checkRejection() ?: if (id == soleId) provide() else null
}
