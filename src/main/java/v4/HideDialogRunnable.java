package v4;

import au.com.lannelio.ui.DelayLoadingDialogController;

/**
 * Delayed dialog jobs, one case per selector. 2: takes down the loading dialog of a
 * DelayLoadingDialogController.
 */
public final class HideDialogRunnable implements Runnable {
    private final DelayLoadingDialogController controller;
    private final int selector;

    public HideDialogRunnable(DelayLoadingDialogController controller, int selector) {
        this.controller = controller;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2 && controller.dialog != null) {
            controller.dialog.dismiss();
            controller.dialog = null;
            controller.lastShownTime = 0L;
        }
    }
}
