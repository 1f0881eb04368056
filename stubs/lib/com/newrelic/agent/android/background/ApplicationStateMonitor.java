// Stand-in for the New Relic agent's ApplicationStateMonitor (not served by the registry): counts started activities.
package com.newrelic.agent.android.background;

public final class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();
    public int activityCount;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted() {
        activityCount++;
    }

    public void activityStopped() {
        activityCount--;
    }
}
