/*
 * Shows a dialog with no title bar whose body is a Compose screen placed inside an inflated
 * layout. onCreateDialog removes the title before any content is attached. onCreateView finds the
 * ComposeView in that layout and ties the composition's disposal to the view tree lifecycle. It
 * then sets ChangePasswordComposeDialogLayout as the content. Trace enter and exit calls bracket
 * this view setup.
 */
package au.com.lannelio.activity.account

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.ui.platform.ComposeView

import au.com.lannelio.R

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class ChangePasswordComposeDialogFragment : AppCompatDialogFragment(), TraceFieldInterface {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class ever returns a dialog that is not an AppCompatDialog.
        // The window feature must be requested here, before any content view is set.
        val dialog = super.onCreateDialog(savedInstanceState) as androidx.appcompat.app.AppCompatDialog
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "ChangePasswordComposeDialogFragment#onCreateView", null)

        // Inflate the layout that hosts the ComposeView
        val composeView = inflater.inflate(
            R.layout.fragment_change_password_compose_dialog, container, false
        )
        // The !! throws if the layout has no view with the compose_view id.
        val progress = composeView.findViewById<ComposeView>(R.id.compose_view)!!

        // Set when the Composition is disposed
        progress.setViewCompositionStrategy(
            androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // Set the dialog's Compose content
        progress.setContent {
            ChangePasswordComposeDialogLayout()
        }

        TraceMachine.exitMethod()
        return composeView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun _nr_setTrace(trace: Trace?) {
    }
}
