/*
 * Lists the top-level items of the loaded menu in listView, one simple_list_item_1 row each.
 * listView must be set before setMenuItems runs, and subclasses wire row selections in
 * setupListView.
 */
package au.com.lannelio.ui.ribbonmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ribbon.AccountMenuItem;

/**
 * A menu view that lists the visible items of its menu resource in a ListView, one title per row.
 */
public abstract class RibbonMenuView extends RibbonMenuBase {
    public ListView listView;

    public RibbonMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** hands a row's selection on to menuListener */
    public abstract void setupListView();

    @Override
    public void onItemsLoaded() {
        List<AccountMenuItem> rows = new ArrayList<>();
        for (AccountMenuItem item : menuItems) {
            // Hidden items never show. Disabled ones show greyed out unless hideDisabledItems is
            // set. Sub-items are not listed.
            if (item.visible && (item.enabled || !hideDisabledItems)) {
                rows.add(item);
            }
        }
        listView.setAdapter(new ArrayAdapter<AccountMenuItem>(getContext(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The title is set explicitly because ArrayAdapter would otherwise show the item's
                // toString().
                row.setText(getItem(position).title);
                row.setEnabled(getItem(position).enabled);
                return row;
            }
        });
    }
}
