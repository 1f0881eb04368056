/*
 * Serves typed data values for DataIdentifier keys by caching each result and asking registered
 * DataProvider objects only for ids that are not cached yet. registerProviders fills the
 * registration list and the id-to-registration map. getData then reads the cache, groups the
 * remaining ids by registration, collects each group concurrently under that provider's own mutex,
 * and caches the results. invalidate clears the cache and tells every provider to invalidate.
 * registryMutex guards the shared maps, the list and the generation counter, while each
 * registration's mutex serializes calls into its provider.
 */
package com.belnevio.sse.datacollection.providers

import com.belnevio.sse.logging.Bio
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Responsible for collecting the data to evaluate. Handles gathering the data
 * from the registered [DataProvider]s, and caching the data.
 */
public class DataManager {
    /**
     * The mutex is declared in the body, so data-class equality and hashing use only the provider;
     * registrations wrapping the same provider compare equal.
     */
    internal data class ProviderRegistration(val provider: DataProvider) {
        val mutex: Mutex = Mutex()
    }

    /**
     * Kept in registration order, so findProvider returns the earliest matching provider and
     * invalidate reaches every provider ever registered.
     */
    internal val registrations: MutableList<ProviderRegistration> = mutableListOf()

    /**
     * Guards [registrations], [providerMapping], [evaluations] and [generation].
     * Lock it so that it is surely unlocked again, e.g. with `withLock`, so that an exception
     * never leaves it locked.
     */
    private val registryMutex: Mutex = Mutex()
    /**
     * An identifier maps to the last registered provider that declares it, because later
     * registrations overwrite the entry.
     */
    private val providerMapping: MutableMap<DataIdentifier<*>, ProviderRegistration> =
        mutableMapOf()
    /**
     * Failed and NoProvider results are stored here too, so they are returned from cache until the
     * next invalidate.
     */
    private val evaluations: MutableMap<DataIdentifier<*>, CollectionResult> = mutableMapOf()

    /** Incremented by [invalidate]; results collected across a change are not cached. */
    private var generation: Long = 0

    /**
     * Gets the data for [ids] if available.
     */
    internal suspend fun getData(ids: List<DataIdentifier<*>>): DataCollectionResults {
        return withContext(Dispatchers.Default) {
            /* Organize already-collected data. */
            val collected = registryMutex.withLock {
                evaluations.asSequence().filter { ids.contains(it.key) }.map { it.key to it.value }.toList()
            }
            // An id repeated in ids and not yet cached stays repeated in noCached, so its provider
            // is asked for it twice.
            val collectedIds = collected.map { it.first }

            /* Organize the data by provider. */
            val noCached = ids.filter { !collectedIds.contains(it) }
            val providers: MutableMap<ProviderRegistration?, MutableList<DataIdentifier<*>>> =
                mutableMapOf()
            // Grouping and reading the generation share one lock, so the generation snapshot
            // matches the mapping that was used.
            val startGeneration = registryMutex.withLock {
                for (id in noCached) {
                    val providerRegistration = providerMapping[id]
                    // Ids with no registered provider are grouped under the null key.
                    providers.getOrPut(providerRegistration, { mutableListOf() }).add(id)
                }
                generation
            }

            /**
             * Get each providers data, asynchronously.
             * The way we structure this is we:
             * 1. Collect all of the data from each provider in parallel.
             * 2. Collect all of the data from the results.
             */
            val newEvaluationList = coroutineScope {
                // One async per group, so different providers run concurrently on
                // Dispatchers.Default while each provider sees only one caller at a time.
                val deferred = providers.map { (cap, data) ->
                    async {
                         if (cap == null) {
                             data.map { it to NoProvider }
                         } else cap.mutex.withLock { collectFromProvider(data, cap.provider) }
                    }
                }
                // Results are flattened in group order, not in the order of ids.
                deferred.flatMap { it.await() }
            }

            /* Add data to cache. */
            registryMutex.withLock {
                // If invalidate ran during collection, the results are still returned but not
                // cached. For example, a start generation of 3 against a current generation of 4
                // skips putAll, so pre-invalidation values cannot refill the cache.
                if (generation == startGeneration) evaluations.putAll(newEvaluationList)
            }

            // Cached pairs come first, followed by the newly collected ones.
            DataCollectionResults(collected + newEvaluationList)
        }
    }

    /** Invalidates all cached data, so that any new requests are forced to re-fetch the data. */
    public suspend fun invalidate() {
        // Holds registryMutex throughout, so no getData can snapshot a generation or read the
        // cache mid-invalidation. getData never holds this lock together with a provider mutex, so
        // the nested locking here cannot reverse a lock order.
        registryMutex.withLock {
            // withContext returns only after every launched child finishes, so each provider's
            // invalidate completes before the cache is cleared.
            withContext(Dispatchers.Default) {
                for (reg in registrations) {
                    launch {
                        // Taking the provider's mutex waits out any collection in progress from
                        // that provider.
                        reg.mutex.withLock { reg.provider.invalidate() }
                    }
                }
            }
            generation++
            evaluations.clear()
        }
    }

    /**
     * Collects the ids in order, one at a time. Any failure for an id is recorded as that id's
     * result and the loop moves on to the next id.
     */
    internal suspend fun collectFromProvider(
        idsFromProvider: List<DataIdentifier<*>>,
        provider: DataProvider
    ): List<Pair<DataIdentifier<*>, CollectionResult>> {
        val datumList = ArrayList<Pair<DataIdentifier<*>, CollectionResult>>(idsFromProvider.size)
        for (dataId in idsFromProvider) {
            try {
                val res = provider.provide(dataId)
                // A provider may return a finished CollectionResult, which is passed through
                // unchanged.
                if (res is CollectionResult) {
                    datumList += dataId to res
                } else if (res is Exception) {
                    // An Exception returned rather than thrown becomes a general error.
                    datumList += dataId to CollectionResult.generalError(res)
                } else if (res == null) {
                    // null is accepted only when the identifier's KType is nullable; otherwise
                    // check throws, and the catch below records a general error.
                    val typeIsNullable = dataId.type.isMarkedNullable
                    check(typeIsNullable) {
                        "DataProvider ${provider::class} produced a `null` value for for datum $dataId, which cannot be null."
                    }

                    datumList += dataId to CollectionResult.ok(res)
                } else {
                    var coercing = res
                    /* Coerce common types, to help ease conversion issues. */
                    when (dataId.type) {
                        typeString, typeStringNullable -> {
                            if (res !is String) {
                                Bio.w("DataProvider ${provider::class} produced a ${res::class} ($res) when a ${String::class} was required. Attempting coercion.")
                                coercing = res.toString()
                            }
                        }

                        typeInt, typeIntNullable -> {
                            if (res !is Int) {
                                Bio.w("DataProvider ${provider::class} produced a ${res::class} ($res) when a ${Int::class} was required. Attempting coercion.")
                                // A non-numeric String makes toInt throw. Float and Double
                                // truncate toward zero, so 3.9 becomes 3, and a Long of 5000000000
                                // fails the check.
                                coercing = when (res) {
                                    is String -> res.toInt()
                                    is Long -> {
                                        check(res < Int.MAX_VALUE)
                                        res.toInt()
                                    }

                                    is Float -> {
                                        check(res < Int.MAX_VALUE)
                                        res.toInt()
                                    }

                                    is Double -> {
                                        check(res < Int.MAX_VALUE)
                                        res.toInt()
                                    }

                                    else -> {
                                        error("For $dataId, DataProvider ${provider::class} produced a ${res::class} value ($res) when an ${Int::class} was required. Coercion is not possible.")
                                    }
                                }
                            }
                        }

                        typeLong, typeLongNullable -> {
                            if (res !is Long) {
                                Bio.w("DataProvider ${provider::class} produced a ${res::class} value ($res) when a ${Long::class} was required. Attempting coercion.")
                                // Float and Double truncate, so 7.8 becomes 7; a malformed String
                                // throws in toLong.
                                coercing = when (res) {
                                    is String -> res.toLong()
                                    is Int -> res.toLong()
                                    is Float -> res.toLong()
                                    is Double -> res.toLong()
                                    else -> error("For $dataId, DataProvider ${provider::class} produced a ${res::class} value when an ${Long::class} was required. Coercion is not possible.")
                                }
                            }
                        }

                        typeBoolean, typeBooleanNullable -> {
                            if (res !is Boolean) {
                                Bio.w("DataProvider ${provider::class} produced a ${res::class} value ($res) when a ${Long::class} was required. Attempting coercion.")
                                // toBooleanStrict accepts only exactly "true" or "false" and
                                // throws on anything else, such as "TRUE" or "1".
                                coercing = when (res) {
                                    is String -> res.toBooleanStrict()
                                    else -> error("For $dataId, DataProvider ${provider::class} produced a ${res::class} value when an ${Int::class} was required. Coercion is not possible.")
                                }
                            }
                        }
                    }

                    datumList += dataId to CollectionResult.ok(coercing)
                }
            } catch (t: Throwable) {
                // Catches every Throwable, including failed checks and coercion errors, so one bad
                // id never aborts the others.
                datumList += dataId to CollectionResult.generalError(t)
            }
        }
        return datumList
    }

    public suspend fun <T : DataProvider> findProvider(clazz: KClass<T>): T? {
        return registryMutex.withLock {
            /*
            Requires T:DataProvider constraint, because the found registration.provider is cast to T.
             */
            val classCapability = registrations.find { clazz.isInstance(it.provider) }
            // The cast matches T because isInstance selected this provider.
            return classCapability?.provider as T?
        }
    }

    public suspend fun registerProviders(providers: List<DataProvider>) {
        // A whole batch is added under one lock, so getData never sees a registration without its
        // identifier mappings.
        registryMutex.withLock {
            for (provider in providers) {
                /*TODO should we check here for the data provided by this data provider
                *  matching one that's already registered? Should that be a programmer error?
                * */
                val registration = ProviderRegistration(provider)
                registrations.add(registration)
                for (identifier in provider.dataProvided) {
                    providerMapping[identifier] = registration
                }
            }
        }
    }

    companion object {
        /**
         * typeOf distinguishes nullable from non-null types, so each coercible type needs both
         * constants to match either declaration.
         */
        val typeString: KType = typeOf<String>()
        val typeStringNullable: KType = typeOf<String?>()
        val typeInt: KType = typeOf<Int>()
        val typeIntNullable: KType = typeOf<Int?>()
        val typeLong: KType = typeOf<Long>()
        val typeLongNullable: KType = typeOf<Long?>()
        val typeBoolean: KType = typeOf<Boolean>()
        val typeBooleanNullable: KType = typeOf<Boolean?>()
    }
}
