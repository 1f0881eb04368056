/*
 * Shows the account menu as one flat RecyclerView list. On each resume, and on search events with
 * ordinal 0 or 1, the adapter rebuilds its rows in reloadItems. It loads the logged-in or
 * logged-out menu resource plus the always-present menu, adjusts visibility, titles, checks and
 * badges from session, config and preferences, then flattens the tree into rows. A layout-id
 * Integer is appended as the footer row. Each row's view type is a layout resource id, chosen in
 * getItemViewType and bound in onBindViewHolder.
 */
package au.com.lannelio.activity.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import drawables.IconDrawable;
import icons.ColorResources;
import ribbon.AccountMenuItem;
import menu.MenuLoader;
import query.ViewQuery;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@Instrumented
public class AccountMenuFragment extends BaseFragment {
  /**
   * Identity sentinel compared with == to mark a header row; when it is in the list, the row
   * renders with the account header layout and a logout label.
   */
  public static final Object headerMarker = new Object();
  public RecyclerView recyclerView;


  @Override
  public final boolean isSearchable() {
    return true;
  }

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

    // Kept so onResume and onSearchResult can reach the adapter; it is only valid after
    // onCreateView has run.
    recyclerView = fragmentView.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setBackgroundResource(R.color.pl_widget_bg);

    return fragmentView;
  }

  @Override
  public final void onResume() {
    super.onResume();
    getBaseActivity().setTitle(R.string.activity_overflow_menu);

    // attach adapter
    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(new AccountMenuAdapter());
    } else {
      ((AccountMenuAdapter) recyclerView.getAdapter()).reloadItems();
    }

    AppSession.sessionState.refresh(AppContext.getLocale());
  }

  @Override
  public final void onSearchResult(AppSession.AppEvent e) {
    int ordinal = e.ordinal();
    // Other event ordinals are ignored, and the null check skips events that arrive before the
    // first onResume has attached an adapter.
    if ((ordinal == 0 || ordinal == 1) && recyclerView.getAdapter() != null) {
      ((AccountMenuAdapter) recyclerView.getAdapter()).reloadItems();
    }
  }

  /**
   * Holds a mixed list of AccountMenuItem rows, the optional header marker and a layout-id Integer
   * for the footer. The expanded-group set persists across reloads, so expansion survives
   * rebuilds.
   */
  public final class AccountMenuAdapter extends BaseAdapter2 {

    /**
     * Ids of expandable groups whose children are shown; flattenVisibleItems reads it, and the
     * collapse/expand icon in onBindViewHolder reflects it.
     */
    public HashSet<Integer> expandedGroupIds = new HashSet<>();
    public ArrayList<Object> items;

    public AccountMenuAdapter() {
      setHasStableIds(true);
      reloadItems();
    }

    @Override
    public final long getItemId(int position) {
      Object item = getItem(position);
      // Menu items keep their menu id as a stable id; anything else uses hashCode, so the footer
      // Integer's id equals its layout id value.
      return item instanceof AccountMenuItem ? ((AccountMenuItem) item).id : item.hashCode();
    }

    @Override
    public final List<Object> getItems() {
      return items;
    }

    /**
     * Depth-first flattening in menu order. An invisible item is skipped together with its whole
     * subtree, because the loop continues before recursing. For example, a collapsed expandable
     * group G with children A and B yields [G]; once G.id is in expandedGroupIds and the items are
     * reloaded, it yields [G, A, B].
     */
    public final ArrayList<AccountMenuItem> flattenVisibleItems(List<AccountMenuItem> children) {
      ArrayList<AccountMenuItem> outlist = new ArrayList<>();
      for (AccountMenuItem item : children) {
        if (!item.visible)
          continue;

        outlist.add(item);
        // Non-expandable groups always show their children; expandable ones show them only when
        // expanded.
        if (item.isGroup() && (!item.expandable || expandedGroupIds.contains(item.id))) {
          outlist.addAll(flattenVisibleItems(item.children));
        }
      }
      return outlist;
    }

    @Override
    public final int getItemViewType(int position) {
      Object item = getItem(position);
      if (item instanceof Integer) {
        // The footer entry is stored as its layout id, so the Integer itself serves as the view
        // type.
        return (int) item;
      } else if (item instanceof AccountMenuItem) {
        // Only top-level groups, those with no section, get the group layout; groups inside a
        // section render as ordinary rows.
        if (((AccountMenuItem) item).section == null && ((AccountMenuItem) item).isGroup()) {
          return R.layout.cell_account_menu_group;
        } else {
          return R.layout.cell_account_menu;
        }
      } else if (item == headerMarker) {
        return R.layout.cell_account_menu_header;
      } else {
        return super.getItemViewType(position);
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view type is a layout id and goes straight to the holder; listeners are attached once
      // here rather than on every bind.
      BaseViewHolder vh = new BaseViewHolder(parent, viewType);
      if (viewType == R.layout.cell_account_menu_header) {
        vh.itemView.findViewById(R.id.text2).setOnClickListener(new HeaderClickListener());

        ImageView imageView = vh.itemView.findViewById(R.id.image1);
        imageView.setBackground(ViewUtils.createRoundedBackground(getResources().getColor(R.color.theme_highlight)));
        IconDrawable iconDrawable = IconDrawable.create(parent.getContext(), ColorResources.ICON_ACCOUNT);
        iconDrawable.setColor(Color.WHITE);
        iconDrawable.setSize(30);
        imageView.setImageDrawable(iconDrawable);
      } else {
        vh.itemView.setOnClickListener(new ItemClickListener(0, this, vh));
      }
      return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BaseViewHolder vh = (BaseViewHolder) holder;
      Object item = getItem(position);
      // The next row is needed to decide whether this row draws a bottom divider.
      Object nextItem = position < getItemCount() - 1 ? getItem(position + 1) : null;
      if (item instanceof AccountMenuItem) {
        AccountMenuItem menuItem = (AccountMenuItem) item;
        boolean nextIsGroup = nextItem != null && nextItem instanceof AccountMenuItem && ((AccountMenuItem) nextItem).section == null && ((AccountMenuItem) nextItem).isGroup();

        ViewUtils.setRowText(vh.itemView, menuItem.subtitle, menuItem.title);
        if (menuItem.section == null && menuItem.isGroup()) {
          // Groups in the first two positions get no top divider; a group at position 2 or later
          // does.
          vh.binder().select(R.id.divider_top).setVisibility(position > 1 ? View.VISIBLE : View.GONE);
          // The bottom divider is hidden when the next row is a top-level group, since that group
          // draws its own top divider.
          vh.binder().select(R.id.divider_bottom).setVisibility(!nextIsGroup ? View.VISIBLE : View.GONE);
          SpanTextBuilder span = new SpanTextBuilder();
          if (menuItem.expandable) {
            if (expandedGroupIds.contains(menuItem.id)) {
              span.append(ColorResources.ICON_COLLAPSE, ColorResources.iconFontSpan(getContext()));
            } else {
              span.append(ColorResources.ICON_EXPAND, ColorResources.iconFontSpan(getContext()));
            }
          }
          vh.binder().select(R.id.ic_expander).setSpanText(span);
        } else {
          vh.binder().select(R.id.divider_bottom).setVisibility(!nextIsGroup ? View.VISIBLE : View.GONE);

          SpanTextBuilder span = new SpanTextBuilder();
          // For non-group rows the expandable flag selects a checkbox icon, tinted when checked,
          // instead of the navigate arrow.
          if (menuItem.expandable) {
            if (menuItem.checked) {
              span.append(ColorResources.ICON_CHECKBOX_ON, ColorResources.iconFontSpan(vh.itemView.getContext()), new ForegroundColorSpan(getResources().getColor(R.color.pl_user_selection_on)));
            } else {
              span.append(ColorResources.ICON_CHECKBOX_OFF, ColorResources.iconFontSpan(vh.itemView.getContext()));
            }
          } else {
            span.append(ColorResources.ICON_NAVIGATE, ColorResources.iconFontSpan(vh.itemView.getContext()));
          }
          vh.binder().select(R.id.ic_expander).setSpanText(span);

          if (menuItem.badgeCount > 0) {
            // Integer.MAX_VALUE means "show a badge with no number" (the flight status row uses
            // it); any other positive count is printed, e.g. 3 gives "3".
            String label = menuItem.badgeCount == Integer.MAX_VALUE ? "" : String.valueOf(menuItem.badgeCount);
            BitmapDrawable badgeDrawable = ViewUtils.createBadgeDrawable(label, Color.WHITE, 11.0F, 17, ViewUtils.createRoundedBackground(getResources().getColor(R.color.theme_highlight)));
            ViewQuery badge = vh.binder();
            badge.select(R.id.image_badge);
            badge.setVisibility(View.VISIBLE);
            badge.setImage(badgeDrawable);
            ((ImageView) badge.view).setContentDescription(getString(R.string.accessibility_unread_format, label));
          } else {
            // Clearing the badge view matters because recycled holders may still show an earlier
            // row's badge.
            vh.binder().select(R.id.image_badge).clear();
          }
        }
      } else if (item == headerMarker) {
        AppSession.sessionState.getClass();
        ViewUtils.setRowText(vh.itemView, "-", getString(R.string.rbm_item_logout));
      } else if (ObjectUtils.equalsValue(item, R.layout.cell_about_footer)) {
        Context context = vh.itemView.getContext();
        Spanned appName = Html.fromHtml(AppContext.getAppConfig().getStringResource(AppConfig2.StringConfigKey.login_dialog_title));
        vh.binder().select(R.id.image1)
            .setImage(AppContext.getAppConfig().getDrawableResource(AppConfig2.DrawableResourceIds.ic_mouseplane_text))
            .view.setContentDescription(appName);
        AppConfig2 appConfig = AppContext.getAppConfig();
        // The version prefix is the fixed "11.21", followed by the build date formatted in the
        // server calendar's time zone.
        String versionText = String.format("v:%s %s", "11.21", StringUtils.formatDate(AppContext.getBuildDate(), "dd/MM/yyyy", appConfig.getServerCalendar().getTimeZone()));
        String copyright = context.getString(R.string.home_copyright, StringUtils.format("yyyy", new Date()));
        ViewUtils.setRowText(vh.itemView, versionText, copyright);
      }
    }

    /**
     * Reload menu items in response to changes to internal state
     */
    public final void reloadItems() {
      // A fresh MenuLoader and fresh item lists are built on each call, so property changes below
      // never leak between reloads.
      ArrayList<Object> flatItems = new ArrayList<>();
      MenuLoader menuLoader = new MenuLoader(getContext());
      if (AppSession.isLoggedIn()) {
        ArrayList<AccountMenuItem> menuLoggedIn = menuLoader.load(R.menu.account_menu_logged_in);
        // The notifications entry is shown only on API 26 (Android O) and above.
        AccountMenuItem.findById(R.id.menu_notifications, menuLoggedIn).visible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        flatItems.addAll(flattenVisibleItems(menuLoggedIn));
      } else {
        ArrayList<AccountMenuItem> menuNotLoggedIn = menuLoader.load(R.menu.account_menu_not_logged_in);
        flatItems.addAll(flattenVisibleItems(menuNotLoggedIn));
      }

      // always visible menu items
      AppConfig2 appConfig = AppContext.getAppConfig();
      ArrayList<AccountMenuItem> menuAlways = menuLoader.load(R.menu.account_menu_always);

      AccountMenuItem airlineFilterItem = AccountMenuItem.findById(R.id.flight_filter_airline, menuAlways);
      Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
      // The airline filter, flight status and hotel favourites entries are forced hidden here.
      airlineFilterItem.visible = false;
      { // flight status
        AccountMenuItem flightStatusItem = AccountMenuItem.findById(R.id.account_menu_flight_status, menuAlways);
        flightStatusItem.visible = false;
        // The badge is still computed even though the row is hidden: it is MAX_VALUE while the
        // stored flighttracker.expiry time lies in the future, else 0.
        flightStatusItem.badgeCount = getContext().getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE).getLong("flighttracker.expiry", 0L) > System.currentTimeMillis() ? Integer.MAX_VALUE : 0;
      }
      // The message-us entry follows the config flag and defaults to visible when the flag is
      // absent.
      AccountMenuItem.findById(R.id.account_menu_liveperson, menuAlways).visible = appConfig.getBooleanResource(AppConfig2.ConfigKey2.show_menu_button_message_us, true);
      AccountMenuItem.findById(R.id.account_menu_hotel_favourites, menuAlways).visible = false;
      AccountMenuItem.findById(R.id.account_menu_app_locale, menuAlways).title = appConfig.getName();
      AccountMenuItem trackingItem = AccountMenuItem.findById(R.id.account_menu_tracking_opt_out, menuAlways);
      {
        boolean trackingEnabled = !PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_key_tracking_opt_out", false);
        // The tracking row's checkbox mirrors the opt-out preference directly: checked means opted
        // out, and a missing preference shows unchecked.
        trackingItem.checked = !trackingEnabled; // checked => "opt-out"
      }
      AccountMenuItem build = AccountMenuItem.findById(R.id.account_menu_about, menuAlways);
      {
        String versionName = "";
        // When the package lookup fails, versionName stays empty and the title reads "app_name v:
        // date".
        try {
          versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        LannelioApplicationImpl application = AppContext.application;
        String version = String.format("%s v:%s %s", getString(R.string.app_name), versionName, StringUtils.formatDate(AppContext.getBuildDate(), "dd/MM/yyyy", appConfig.getServerCalendar().getTimeZone()));
        build.title = version;
      }
      // The always-present menu is appended after the login-dependent rows.
      flatItems.addAll(flattenVisibleItems(menuAlways));

      // footer
      flatItems.add(R.layout.cell_about_footer);
      // The whole list is swapped before notifying, so the adapter never sees a partly built list.
      items = flatItems;
      notifyDataSetChanged();
    }
  }

}
