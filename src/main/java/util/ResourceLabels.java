package util;

import android.content.Context;
import android.content.res.Resources;

import au.com.lannelio.application.AppContext;

/**
 * The label of an id (a sort or filter id): the string resource of the same name.
 */
public final class ResourceLabels {
    private ResourceLabels() {
    }

    /** the string named as the id; NotFoundException where there is none */
    public static String getLabel(int id) {
        Context context = AppContext.getContext();
        Resources resources = context.getResources();
        String name = resources.getResourceEntryName(id);
        int stringId = resources.getIdentifier(name, "string", context.getPackageName());
        if (stringId == 0) {
            throw new Resources.NotFoundException("no label for " + name);
        }
        return resources.getString(stringId);
    }
}
