// Stand-in for the New Relic agent's TraceMachine (not served by the registry): tracing calls do nothing.
package com.newrelic.agent.android.tracing;

import java.util.ArrayList;

public final class TraceMachine {
    private TraceMachine() {
    }

    public static void startTracing(String name) {
    }

    public static void enterMethod(Trace trace, String name, ArrayList<String> annotations) {
    }

    public static void exitMethod() {
    }
}
