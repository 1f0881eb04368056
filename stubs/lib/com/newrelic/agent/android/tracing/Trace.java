// Stand-in for the New Relic agent's Trace (not served by the registry).
package com.newrelic.agent.android.tracing;

public class Trace {
    public final String name;

    public Trace(String name) {
        this.name = name;
    }
}
