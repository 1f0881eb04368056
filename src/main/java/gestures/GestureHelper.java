package gestures;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds a platform GestureDetector for a listener (impl.detector takes the touch events).
 */
public class GestureHelper {
    public static final class Impl {
        public final GestureDetector detector;

        Impl(Context context, GestureDetector.OnGestureListener listener) {
            detector = new GestureDetector(context, listener);
        }
    }

    public final Impl impl;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        impl = new Impl(context, listener);
    }

    /** a helper for views that forward their touches to another view */
    public static final class TouchForwarderHelper extends GestureHelper {
        public TouchForwarderHelper(Context context, GestureDetector.OnGestureListener listener) {
            super(context, listener);
        }
    }
}
