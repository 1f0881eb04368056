package au.com.lannelio.activity.flights;

/** A screen that hosts the flight results (the results screen, as the leg detail checks for it). */
public interface ResultsHost {
}
