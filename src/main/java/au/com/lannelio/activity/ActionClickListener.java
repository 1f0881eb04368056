package au.com.lannelio.activity;

import android.view.View;

/**
 * Clicks on the session-expiry banner, one case per selector. 0: a tap on the banner shows or
 * hides it at once.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CountdownController controller;
    public final int selector;

    public final Object host;

    public ActionClickListener(CountdownController controller, int selector) {
        this.controller = controller;
        this.host = controller;
        this.selector = selector;
    }

    public ActionClickListener(Object host, int selector) {
        this.controller = null;
        this.host = host;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            controller.handler.post(controller.toggleTask);
        } else if (selector == 6) { // MapPickerActivity.onCreate btn_done: returns the picked place
            au.com.lannelio.activity.hotels.MapPickerActivity activity = (au.com.lannelio.activity.hotels.MapPickerActivity) host;
            activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("searchLocation", (android.os.Parcelable) activity.buildSearchText()));
            activity.finish();
        }
    }
}
