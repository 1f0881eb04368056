/*
 * Holds the total acceleration and moving state, both kept as strings.
 */
package com.belnevio.sse.datacollection.snapshots.models

data class AccelerometerModel(val totalAcceleration:String, val isMoving:String)
