package com.belnevio.sse.datacollection.snapshots

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.AccelerometerModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.AccelerometerValues

/**
 * This snapshot type captures the Accelerometer DataSource values as AccelerometerModel.
 */
object AccelerometerSnapshot : ISnapshot {
    /**
     * Captures the AccelerometerModel values in the form of ModelListWrapper<AccelerometerModel>.
     *
     * @return the DataSource values in the form of a ModelListWrapper<AccelerometerModel> (just one value)
     */
    override fun capture(): ModelListWrapper<AccelerometerModel> {
        // Both values are cast without checks, so capture throws if the accelerometer source lacks
        // either key or holds another type.
        val accelerometer = MMECore.getInstance().dataSources.get(DataSources.ACCELEROMETER)
        // Always a one-element list. Any Number is widened to Double before the unit is added, so
        // 9 becomes "9.0m/s/s". IS_MOVING becomes "true" or "false".
        return ModelListWrapper(
            listOf(
                AccelerometerModel(
                    (accelerometer[AccelerometerValues.TOTAL_ACCELERATION] as Number).toDouble().toString() + "m/s/s",
                    (accelerometer[AccelerometerValues.IS_MOVING] as Boolean).toString()
                )
            )
        )
    }

    /**
     * @return the snapshot type in the form of an enum value.
     */
    override val snapshotType: Snapshots
        get() = Snapshots.ACCELEROMETER
}
