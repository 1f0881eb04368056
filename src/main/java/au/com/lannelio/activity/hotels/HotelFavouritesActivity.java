/*
 * Hosts the hotel favourites list in an otherwise empty container. The intent's extras become the
 * list fragment's arguments. backgroundResId is carried across recreation through the saved state.
 */
package au.com.lannelio.activity.hotels;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;

public class HotelFavouritesActivity extends BaseActivity {
    public int backgroundResId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_empty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (bundle != null) {
            this.backgroundResId = bundle.getInt("lannelio.BackgroundResID");
        }
        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the old one, and adding another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            Fragment fragment = new HotelFavouritesListFragment();
            fragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
            showFragment(0, fragment, "HotelFavouritesListFragment");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("lannelio.BackgroundResID", this.backgroundResId);
    }
}
