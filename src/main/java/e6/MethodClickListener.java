package e6;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/** A click listener that calls target's public method methodName, with the clicked view when passArguments is set. */
public class MethodClickListener implements View.OnClickListener {
    public Object target;
    public String methodName;
    public boolean passArguments;
    public Class<?>[] parameterTypes;

    @Override
    public void onClick(View view) {
        try {
            if (passArguments) {
                Method method = target.getClass().getMethod(methodName, parameterTypes);
                method.invoke(target, view);
            } else {
                target.getClass().getMethod(methodName).invoke(target);
            }
        } catch (ReflectiveOperationException e) {
            Log.e("MethodClickListener", "Cannot call " + methodName, e);
        }
    }
}
