/*
 * Singleton source that fetches the system ActivityManager once on first use and serves running
 * tasks or running app processes. getOrNull picks the ActivityManager call for the given
 * ActivityServiceValues key. It returns null for any other key, a missing manager or a caught
 * exception, which goes to bio. get wraps getOrNull and demands a non-null result.
 */
package com.belnevio.sse.datacollection.sources

import android.app.ActivityManager
import android.content.Context
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.ActivityServiceValues
import com.belnevio.sse.ext.bio

internal object ActivityServiceSource: IDataSource {

    /**
     * Null when the lookup failed; every query checks it first.
     */
    private var activityManager: ActivityManager? = null

    init {
        try {
            activityManager = (MMECore.getInstance().appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
        } catch (e: Exception) {
            e.bio()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // Throws NullPointerException whenever getOrNull returns null.
        return getOrNull(dataSourceValue)!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        try {
            when (dataSourceValue) {
                ActivityServiceValues.RUNNING_TASKS -> {
                    if (activityManager != null) {
                        // Asks for at most 500 tasks.
                        return (activityManager!!.getRunningTasks(500)) as T?
                    }
                }

                ActivityServiceValues.RUNNING_PROCESSES -> {
                    if (activityManager != null) {
                        return activityManager!!.runningAppProcesses as T?
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.bio()
        }

        return null
    }
}
