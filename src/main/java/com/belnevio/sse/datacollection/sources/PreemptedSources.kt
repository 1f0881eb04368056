/*
 * Holds a fixed list of two preemptible sources, AccelerometerSource and MalwareSource, exposed
 * read-only through sources.
 */
package com.belnevio.sse.datacollection.sources

import com.belnevio.sse.datacollection.IPreemptible

internal object PreemptedSources {

    val sources: List<IPreemptible>
        get(){

            return sourceList
        }

    private val sourceList: List<IPreemptible> = listOf(
        AccelerometerSource,
        MalwareSource
    )

}
