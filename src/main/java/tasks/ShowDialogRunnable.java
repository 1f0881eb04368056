/*
 * Shows a non-cancelable loading dialog for a DelayLoadingDialogController and stamps when it
 * appeared. It works straight on the controller's fields: it reads fragment and pendingMessage,
 * and writes dialog and lastShownTime.
 */
package tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.ui.DelayLoadingDialogController;

/**
 * Delayed dialog jobs, one case per selector. 2: shows the loading dialog of a
 * DelayLoadingDialogController, unless it shows already or its screen is gone.
 */
public final class ShowDialogRunnable implements Runnable {
    private final DelayLoadingDialogController controller;
    private final int selector;

    public ShowDialogRunnable(DelayLoadingDialogController controller, int selector) {
        this.controller = controller;
        this.selector = selector;
    }

    @Override
    public void run() {
        Context context = controller.fragment.getContext();
        // Any selector but 2 does nothing. A dialog already set means one is up. A fragment with
        // no context, or one that is not resumed, has no screen to show it on, so the job quietly
        // ends.
        if (selector != 2 || controller.dialog != null || context == null || !controller.fragment.isResumed()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.text1)).setText(controller.pendingMessage);
        controller.dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).show();
        // Taken after show() returns, so the stamp marks when the dialog became visible, not when
        // the job was posted.
        controller.lastShownTime = System.currentTimeMillis();
    }
}
