package au.com.lannelio.appsapi;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Exclusion strategy to use with Gson that looks for @DontExpose annotations which will exclude
 * field from being serialised
 */
public class DontExposeExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Only fields carrying @DontExpose are skipped; whole classes never are.
        return f.getAnnotation(DontExpose.class) != null;
    }

}
