/*
 * Shows another fragment inside a title-less dialog. The child's class comes from the
 * "GenericDetailActivity.FragmentClass" argument, and it receives the dialog's own arguments. It
 * is tagged with "GenericDetailActivity.FragmentTag", or with its simple class name when that is
 * empty. The child is added only when the container holds none, so a child the fragment manager
 * restored is not added twice. Creation steps are wrapped in New Relic trace calls.
 */
package au.com.lannelio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import util.StringHelper;
import au.com.lannelio.R;
import androidx.appcompat.app.AppCompatDialog;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class FragmentHostDialogFragment extends AppCompatDialogFragment implements TraceFieldInterface {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // New Relic method tracing, retried until the trace entry is recorded
        while (true) {
            try {
                TraceMachine.enterMethod(null, "FragmentHostDialogFragment#onCreateView", null);
            } catch (NoSuchFieldError e) {
                // A NoSuchFieldError from enterMethod restarts the loop, so the inflate runs only
                // after enterMethod returns normally.
                continue;
            }
            View view = inflater.inflate(R.layout.fragment_host_empty, container, false);
            TraceMachine.exitMethod();
            return view;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the child fragment manager may already hold the restored child, and
        // adding another would stack a duplicate.
        if(getChildFragmentManager().findFragmentById(R.id.fragment_container_host) == null) {
            // Arguments must be present and name an instantiable Fragment class. The same bundle
            // is passed on, so the child reads the keys the dialog received.
            Fragment fragment = Fragment.instantiate(getContext(), getArguments().getString("GenericDetailActivity.FragmentClass"), getArguments());
            FragmentManager childFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container_host, fragment, StringHelper.defaultIfEmpty(getArguments().getString("GenericDetailActivity.FragmentTag"), fragment.getClass().getSimpleName()));
            transaction.commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTracing runs once, outside the retry loop. Only enterMethod is repeated.
        TraceMachine.startTracing("FragmentHostDialogFragment");
        // New Relic method tracing, retried until the trace entry is recorded
        while (true) {
            try {
                TraceMachine.enterMethod(null, "FragmentHostDialogFragment#onCreate", null);
            } catch (NoSuchFieldError e) {
                continue;
            }
            super.onCreate(savedInstanceState);
            TraceMachine.exitMethod();
            return;
        }
    }

    public final Dialog onCreateDialog(Bundle bundle) {
        AppCompatDialog dialog = (AppCompatDialog)super.onCreateDialog(bundle);
        // Window features must be requested before content is set, which is why the title bar is
        // dropped as soon as the dialog exists.
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

}
