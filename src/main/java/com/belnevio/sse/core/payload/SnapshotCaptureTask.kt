/*
 * Runs one snapshot's capture, pairs the result with its snapshot type, and logs how long the
 * capture took in milliseconds.
 */
package com.belnevio.sse.core.payload

import android.util.Log
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.logging.Bio

class SnapshotCaptureTask(private val snapshot: ISnapshot) {

    fun run(): Pair<Snapshots, *> {
        val start = System.currentTimeMillis()
        // The two timestamps bracket this capture call, and the star-projected second element lets
        // any capture result type pass through.
        val pair = Pair(snapshot.snapshotType, snapshot.capture())
        val end = System.currentTimeMillis()
        Bio.log(Log.DEBUG, "BOBLog", "Log ${pair.first.name} took: ${(end - start)}ms")
        return pair
    }

}
