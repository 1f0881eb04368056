/*
 * Shows a block of HTML text under a titled action bar. The title falls back to "Description", and
 * the subtitle is set only when given. The menu's cancel item behaves like back.
 */
package au.com.lannelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import util.StringHelper;
import au.com.lannelio.R;

public class GeneralTextDetailActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_text_detail);

        TextView descView = (TextView) findViewById(R.id.text_detail);

        Intent intent = getIntent();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(StringHelper.defaultIfEmpty(intent.getStringExtra("GenericDetailActivity.Title"), "Description"));
            if(!StringHelper.isEmpty(intent.getStringExtra("GenericDetailActivity.Subtitle"))) {
                bar.setSubtitle(intent.getStringExtra("GenericDetailActivity.Subtitle"));
            }

            // The text is read and set only inside the action-bar branch, so without an action bar
            // the TextView is left as inflated.
            String text = intent.getStringExtra("arg_text");
            if (!StringHelper.isEmpty(text)) {
                // Html.fromHtml turns the markup into styled text, so tags in "arg_text" render
                // rather than show literally.
                descView.setText(Html.fromHtml(text));
            }
        }
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photos_activity, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        // The cancel item goes through onBackPressed, following the same path as the back key.
        // Other items fall to the base class.
        if (item.getItemId() == R.id.action_cancel) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
