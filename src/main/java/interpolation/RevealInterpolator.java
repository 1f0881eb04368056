package interpolation;

import android.animation.TimeInterpolator;

/**
 * Eases a reveal in and out: slow at both ends, fastest in the middle.
 */
public class RevealInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
