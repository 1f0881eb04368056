/*
 * Pairs display metrics with an integer rotation value.
 */
package com.belnevio.sse.datacollection.snapshots.models

import android.util.DisplayMetrics

data class DisplayInfo(val metrics:DisplayMetrics, val rotation:Int)
