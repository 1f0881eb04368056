package au.com.lannelio.activity.account;

import android.content.Context;
import android.view.View;

import au.com.lannelio.application.AppSession;

/**
 * The account menu header's sign-out: the kept login is dropped and the screens hear of it.
 */
public final class HeaderClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        view.getContext().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).edit()
                .remove("login.customerRefID").apply();
        AppSession.instance.post(AppSession.AppEvent.LOG_IN_OUT);
    }
}
