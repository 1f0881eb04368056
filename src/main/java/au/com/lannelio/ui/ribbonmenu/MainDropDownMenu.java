/*
 * A drop-down menu that shows its items in a ListView inflated from a layout, with a separate view
 * outside the list that receives touches. Picking an item hands it to the menu listener, and
 * hideMenu hides both the list and the outside view and slides the list out.
 */
package au.com.lannelio.ui.ribbonmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity3;

import ribbon.AppLocaleProvider;
import ribbon.AccountMenuItem;
import ribbon.MenuListener;

public class MainDropDownMenu extends RibbonMenuView {

    public View outsideView;

    @Override
    public final void initLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.rbm_menu, this, true);
        listView = ((ListView) findViewById(R.id.rbm_listview));
        // listView must be assigned before setupListView, which attaches the click listener to it.
        setupListView();
        outsideView = findViewById(R.id.rbm_outside_view);
        // The outside view's touch listener is built with this menu.
        outsideView.setOnTouchListener(new AppLocaleProvider(this));
    }

    @Override
    public final void setupListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MenuListener listener = menuListener;
                if (listener != null) {
                    // The menu hides when the listener handles the item or when there is no
                    // listener, while a listener returning false keeps it open; the listener must
                    // be a BaseActivity3.
                    if (((BaseActivity3)listener).onMenuItemSelected((AccountMenuItem)listView.getAdapter().getItem(position))) {
                        hideMenu();
                    }
                } else {
                    hideMenu();
                }
            }
        });
    }

    public View getListContainer() { return listView; }

    public final void hideMenu() {
        outsideView.setVisibility(GONE);
        getListContainer().setVisibility(GONE);
        getListContainer().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_to_left));
    }

    public MainDropDownMenu(Context context, AttributeSet attrs) { super(context, attrs); }
}
