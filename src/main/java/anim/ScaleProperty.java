package anim;

import android.util.Property;
import android.view.View;

/** A view's scale, both axes at once, for ObjectAnimator. */
public class ScaleProperty extends Property<View, Float> {
    public ScaleProperty() {
        super(Float.class, "scale");
    }

    @Override
    public Float get(View view) {
        return view.getScaleX();
    }

    @Override
    public void set(View view, Float value) {
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
