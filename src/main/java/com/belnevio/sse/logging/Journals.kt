/*
 * Holds one shared, read-only list of journals, which starts out empty.
 */
package com.belnevio.sse.logging

object Journals {

    val journals: List<IJournal> = listOf()
}
