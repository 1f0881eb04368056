/*
 * Gathers nine battery readings from the DataManager in one request and returns them as a JSON
 * array holding a single object. Missing readings fall back to fixed placeholders, except
 * technology, and numbers and booleans are written as strings rather than JSON numbers.
 */
package com.belnevio.sse.datacollection.core

import com.belnevio.sse.datacollection.providers.DataCollectionResults
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.providers.SingleDatumProvider
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put

internal class BatteryInfoLogsProvider(private val dataManager: DataManager):
    SingleDatumProvider<JsonArray>(DataIdentifiers.LogIDs.BATTERY_INFO_LOGS) 
{
    override suspend fun provide(): JsonArray {
        // One batched request fetches every identifier read below, so a key added to the output
        // must also be requested here.
        val batteryData: DataCollectionResults = dataManager.getData(listOf(
            DataIdentifiers.BATTERY_HEALTH,
            DataIdentifiers.BATTERY_LEVEL,
            DataIdentifiers.BATTERY_PLUGGED,
            DataIdentifiers.BATTERY_PRESENT,
            DataIdentifiers.BATTERY_SCALE,
            DataIdentifiers.BATTERY_STATUS,
            DataIdentifiers.BATTERY_TECHNOLOGY,
            DataIdentifiers.BATTERY_TEMPERATURE,
            DataIdentifiers.BATTERY_VOLTAGE,
        ))
        return buildJsonArray {
            addJsonObject {
                put("health", batteryData.getOrElse(DataIdentifiers.BATTERY_HEALTH) { "HEALTH_UNKNOWN" })
                // Numeric readings pass through toInt() before toString(), so any fractional part
                // is dropped and a missing level becomes "0".
                put("level", batteryData.getOrElse(DataIdentifiers.BATTERY_LEVEL) { 0 }.toInt().toString())
                put("plugged", batteryData.getOrElse(DataIdentifiers.BATTERY_PLUGGED){ "BATTERY_NOT_PLUGGED" })
                put("present", batteryData.getOrElse(DataIdentifiers.BATTERY_PRESENT) { false }.toString())
                put("scale", batteryData.getOrElse(DataIdentifiers.BATTERY_SCALE) { 0 }.toInt().toString())
                put("status", batteryData.getOrNull(DataIdentifiers.BATTERY_STATUS) ?: "BATTERY_STATUS_UNKNOWN")
                // With no fallback, a missing technology is written as JSON null.
                put("technology", batteryData.getOrNull(DataIdentifiers.BATTERY_TECHNOLOGY))
                put("temperature", batteryData.getOrElse(DataIdentifiers.BATTERY_TEMPERATURE) { 0 }.toInt().toString())
                put("voltage", batteryData.getOrElse(DataIdentifiers.BATTERY_VOLTAGE) { 0 }.toInt().toString())
            }
        }
    }
}
