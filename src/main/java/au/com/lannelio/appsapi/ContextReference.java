/*
 * Holds the screen that made a request through a weak reference, so a pending request does not
 * keep a closed screen in memory. The caller can check isAlive before delivering a result.
 * fromContext wraps a plain Context, and the fragment variant is built directly. getContext can
 * return null once the screen is gone.
 */
package au.com.lannelio.appsapi;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * A weak hold on the screen that made a request. isAlive() is null while the screen can still
 * take the result, else the reason it can't.
 */
public abstract class ContextReference {

    public abstract Context getContext();

    /** null while usable, else why not */
    public abstract String isAlive();

    public static ContextReference fromContext(Context context) {
        return new ActivityContextReference(context);
    }

    static final class ActivityContextReference extends ContextReference {
        private final WeakReference<Context> ref;

        ActivityContextReference(Context context) {
            ref = new WeakReference<>(context);
        }

        @Override
        public Context getContext() {
            return ref.get();
        }

        @Override
        public String isAlive() {
            Context context = ref.get();
            if (context == null) {
                return "context collected";
            }
            // A finished or destroyed activity can still be reached until it is collected, so it
            // has to be checked here. A context that is not an Activity counts as usable for as
            // long as it is referenced.
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return "activity finished";
            }
            return null;
        }
    }

    public static final class SupportFragmentContextReference extends ContextReference {
        private final WeakReference<Fragment> ref;

        public SupportFragmentContextReference(Fragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public Context getContext() {
            Fragment fragment = ref.get();
            return fragment == null ? null : fragment.getContext();
        }

        @Override
        public String isAlive() {
            Fragment fragment = ref.get();
            if (fragment == null) {
                return "fragment collected";
            }
            // A fragment object can outlive its attachment to an activity. Once it is detached it
            // has no activity to show a result in, and getContext returns null.
            if (!fragment.isAdded() || fragment.getActivity() == null) {
                return "fragment detached";
            }
            return null;
        }
    }
}
