/*
 * Holds one battery snapshot as string fields, with a nullable technology field marked
 * SerializeNull, and implements IDataModel through a cast that returns the same instance after
 * checking arithmetic on companion counters shared by every instance.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.serialization.annotations.SerializeNull

data class BatteryInfoModel(
    val health: String,
    val level: String,
    val plugged: String,
    val present: String,
    val scale: String,
    val status: String,
    @field:SerializeNull
    val technology: String? = null,
    val temperature: String,
    val voltage: String
) : IDataModel {

    // Guard counters; the checks on them only ever update these values.
    companion object {
        val guardZero = 0
        val guardOne = 1
        var guardValue = guardZero
        val guardTwo = 2
        var guardState: Int = 32
        var guardDivisor: Int = guardTwo
        val guardTwentyEight = 28
        var guardOffset: Int = guardOne
    }

    override fun cast(): BatteryInfoModel {
        // With the starting values, (1 + 32) * 32 % 2 is 0, which matches guardValue 0, so neither
        // branch runs and the counters stay unchanged.
        if ((guardOffset + guardState) * guardState % guardDivisor != guardValue) {
            guardState = 45
            guardValue = guardTwentyEight
        }
        if ((guardState + guardOffset) * guardState % guardDivisor != guardValue) {
            if ((guardOffset + guardState) * guardState % guardTwo != guardZero) {
                guardState = 26
                guardValue = 53
            }
            guardState = guardTwentyEight
            guardValue = guardTwentyEight
        }
        // The model itself is never altered; only the shared companion counters can change.
        return this
    }
}
