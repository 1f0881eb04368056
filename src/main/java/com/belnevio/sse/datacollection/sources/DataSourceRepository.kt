/*
 * Maps each DataSources value to the singleton source that serves it; PACKAGE_INFO maps to
 * EmptySource, so getOrNull for it always returns null.
 */
package com.belnevio.sse.datacollection.sources

import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceRepository

internal object DataSourceRepository: IDataSourceRepository {
    override fun get(dataSource: DataSources): IDataSource = when (dataSource) {
        DataSources.ACCELEROMETER -> AccelerometerSource
        DataSources.FRIDA -> FridaSource
        DataSources.MALWARE -> MalwareSource
        DataSources.PACKAGE_INFO -> EmptySource
        DataSources.ROOT -> RootSource
    }
}
