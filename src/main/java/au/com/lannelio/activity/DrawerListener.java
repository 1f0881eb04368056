package au.com.lannelio.activity;

import android.view.View;

import androidx.core.view.GravityCompat;

/** The toolbar's navigation button of a screen with the ribbon drawer: it opens or closes the drawer. */
public final class DrawerListener implements View.OnClickListener {
    public final BaseActivity3 activity;
    public final Object target;

    public DrawerListener(BaseActivity3 activity, Object target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (activity.drawerMenu == null || activity.drawerLocked) {
            return;
        }
        if (activity.drawerMenu.isDrawerOpen(GravityCompat.START)) {
            activity.drawerMenu.closeDrawer(GravityCompat.START);
        } else {
            activity.drawerMenu.openDrawer(GravityCompat.START);
        }
    }
}
