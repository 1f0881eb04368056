package au.com.lannelio.appsapi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field to be skipped by DontExposeExclusionStrategy
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DontExpose {}
