/*
 * Builds and serves a screen that hosts one fragment. The static factories pack the fragment's
 * class name, tag and title into an intent. onCreate reads those extras back to pick the layout
 * and to show or hide the action bar. On first creation only, it builds the fragment through the
 * fragment factory and adds it to the container. getCurrentFragment finds that fragment again by
 * container id, and the up arrow acts like back.
 */
package au.com.lannelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;

/**
 * Hosts one fragment, named by class in the intent, under a title and subtitle. The fragment gets
 * the intent's extras as its arguments, and its activity result is this activity's.
 */
public class GenericDetailActivity extends BaseActivity {
    /**
     * Each key starts with the class name, which keeps it apart from the hosted fragment's own
     * keys, since both share the same extras bundle.
     */
    public static final String FragmentClass = "GenericDetailActivity.FragmentClass";
    public static final String FragmentTag = "GenericDetailActivity.FragmentTag";
    public static final String Title = "GenericDetailActivity.Title";
    public static final String Subtitle = "GenericDetailActivity.Subtitle";
    public static final String HideActionBar = "GenericDetailActivity.HideActionBar";
    public static final String ActivityLayoutRes = "GenericDetailActivity.ActivityLayoutRes";
    public static final String AutoSessionExpiryEnabled = "GenericDetailActivity.AutoSessionExpiryEnabled";

    /**
     * Sets only the class, tag and title, so onCreate falls back to no subtitle, a shown action
     * bar and activity_generic_detail unless the caller adds those extras.
     */
    public static Intent newIntent(Context context, Class<? extends Fragment> fragmentClass, String tag, String title) {
        Intent intent = new Intent(context, GenericDetailActivity.class);
        intent.putExtra(FragmentClass, fragmentClass.getName());
        intent.putExtra(FragmentTag, tag);
        intent.putExtra(Title, title);
        return intent;
    }

    /**
     * createIntent and buildIntent both return newIntent's intent as it is.
     */
    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, String tag, String title) {
        return newIntent(context, fragmentClass, tag, title);
    }

    public static Intent buildIntent(Context context, Class<? extends Fragment> fragmentClass, String tag, String title) {
        return newIntent(context, fragmentClass, tag, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any layout passed in must hold R.id.fragment_container, because the fragment is added
        // there and getCurrentFragment looks it up by that id.
        setContentView(intent.getIntExtra(ActivityLayoutRes, R.layout.activity_generic_detail));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (intent.getBooleanExtra(HideActionBar, false)) {
                actionBar.hide();
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(intent.getStringExtra(Title));
                actionBar.setSubtitle(intent.getStringExtra(Subtitle));
            }
        }
        // On recreation the fragment manager restores the fragment by itself, and adding it again
        // here would put a second copy in the container.
        if (savedInstanceState == null) {
            String tag = intent.getStringExtra(FragmentTag);
            // The name is loaded with this activity's class loader, so it must name a Fragment
            // subclass with a public no-argument constructor.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), intent.getStringExtra(FragmentClass));
            // The bundle also holds this class's own keys (class, tag, title), which the fragment
            // sees among its arguments.
            fragment.setArguments(intent.getExtras());
            // commitNow adds the fragment before onCreate returns, so getCurrentFragment finds it
            // right away.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, tag)
                    .commitNow();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on above, and it goes through onBackPressed so
        // up and back leave the same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
