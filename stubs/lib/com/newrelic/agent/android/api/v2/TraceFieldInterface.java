// Stand-in for the New Relic agent's trace-field interface (not served by the registry).
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    /** the agent's build plugin adds this to instrumented classes that lack it: here it does nothing */
    default void _nr_setTrace(Trace trace) {
    }
}
