/*
 * Declares an Activity with no logic of its own beyond reporting its start and stop to the New
 * Relic application state monitor. It also holds the trace the agent assigns through
 * TraceFieldInterface.
 */
package com.belnevio

import android.app.Activity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
class MeshDiscoveryHelperActivity : Activity(), TraceFieldInterface {

    @JvmField
    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    public override fun onStart() {
        super.onStart()
        // The activityStarted call here and activityStopped in onStop bracket the span during
        // which the monitor sees this activity as started.
        ApplicationStateMonitor.getInstance().activityStarted()

    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        @JvmField
        var divisorC = 2
        @JvmField
        var offsetC = 1
        @JvmField
        var stateC = 51

        @JvmStatic
        fun divisorValue(): Int {
            return 2
        }

        @JvmStatic
        fun seedValue(): Int {
            return 22
        }
    }
}
