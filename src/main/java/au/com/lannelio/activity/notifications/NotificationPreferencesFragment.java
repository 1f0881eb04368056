/*
 * Shows the customer's notification preferences in a RecyclerView and sends them back to the
 * backend. The list is fetched when the fragment resumes with nothing loaded, and it is posted
 * when isSearchable is called while pendingSave is set. The adapter builds a flat item list: an
 * optional row warning that notifications are disabled, then two group toggles, then each
 * preference object. The toggles and the rows hold the same preference instances as the
 * `preferences` field, so every edit lands in the list that is later posted. On Android O and
 * later, each row also shows whether its notification channel is enabled and links to the system
 * settings for that channel.
 */
package au.com.lannelio.activity.notifications;

import query.AbstractViewQuery;
import util.ViewUtils;

import query.ViewQuery;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.appsapi.generated.dto;

import collections.CollectionUtils;
import collections.Predicate;

import text.TextUtils2;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import permissions.NotificationPermissionChecker;

import channels.NotificationChannelHelper;

import v4.CellAction;
import v4.DobClickListener;

import net.servicestack.android.AndroidServiceClient;

import listeners.PreferencesCallback;

public class NotificationPreferencesFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;

    public RecyclerView recyclerView;
    public androidx.appcompat.app.AlertDialog loadingDialog;
    /**
     * While true, the next isSearchable call posts the preferences. The flag is cleared before the
     * request goes out, so a second call made during the request returns true.
     */
    public boolean pendingSave;
    /**
     * Null until the backend responds. onResume fetches only while this is null, and the adapter
     * shows no toggles or preference rows while it is null.
     */
    public ArrayList<dto.CustomerNotificationPreference> preferences;

    @Override
    public final boolean isReady() {
        return false;
    }

    // Submits pending changes instead of leaving; returns false while the save is in progress.
    @Override
    public final boolean isSearchable() {
        if (pendingSave) {
            // Clearing first means a failed post needs the flag set again before another save is
            // attempted.
            pendingSave = false;
            showLoadingDialog(getString(R.string.submitting));
            AndroidServiceClient client = SSHelper.getAppsBackendServiceClient();
            dto.SetCustomerNotificationsRequest request = new dto.SetCustomerNotificationsRequest();
            // These are the same objects that the toggles and the row ticks modified in place.
            request.Preferences = preferences;
            client.postAsync(request, new BaseAsyncResult(this) {
                @Override
                public void onSuccess(Object o) {
                    dto.ApiResult result = (dto.ApiResult) o;
                    // A null result or a nonzero ErrorNo counts as failure. The dialog shows the
                    // server's Message, or no message at all when the result is null.
                    if (result == null || result.ErrorNo != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationPreferencesFragment.this.getActivity());
                        builder.setMessage(result != null ? result.Message : null).setPositiveButton(R.string.ok, new ErrorDialogClickListener(this)).show();
                    } else {
                        Toast.makeText(NotificationPreferencesFragment.this.getActivity(), "Preferences saved", Toast.LENGTH_SHORT).show();
                        // Only a successful save closes the host activity, so after an error the
                        // user stays on the screen with their edits intact.
                        NotificationPreferencesFragment.this.getActivity().finish();
                    }
                }

                @Override
                public void complete() {
                    super.complete();
                    // Dismisses the dialog opened by showLoadingDialog. A failed dismiss is
                    // logged, and the field is nulled either way.
                    if (loadingDialog != null) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            Log.e("NotificationPreferencesFragment", "tryDismissDialog", e);
                        }
                        loadingDialog = null;
                    }
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu holds only the system-settings entry, which exists just on O and later, where
        // notification channels do.
        setHasOptionsMenu(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inflater.inflate(R.menu.notification_settings_system, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_holo_light)));
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_notification_settings_system) {
            return super.onOptionsItemSelected(item);
        }

        // On older versions the item is still consumed (returns true) without opening anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Fetching only while nothing is loaded means that returning to this screen keeps unsaved
        // edits instead of overwriting them. PreferencesCallback handles the response.
        if (preferences == null) {
            AndroidServiceClient client = SSHelper.getAppsBackendServiceClient();
            dto.GetCustomerNotificationsRequest request = new dto.GetCustomerNotificationsRequest();
            client.getAsync(request, new PreferencesCallback(this, this));
        }

        // This runs before the fetch completes. With null preferences the list holds at most the
        // disabled-notifications row, and the system permission is checked again on every resume.
        updateAdapter();
    }

    /**
     * Reuses the existing adapter by rebuilding its items, and creates one only on the first call.
     * It requires onCreateView to have set recyclerView.
     */
    public final void updateAdapter() {
        if (recyclerView.getAdapter() != null) {
            ((PreferencesAdapter) recyclerView.getAdapter()).refreshItems(preferences);
            return;
        }
        recyclerView.setAdapter(new PreferencesAdapter(preferences));
    }

    public final void showLoadingDialog(String loadingNotice) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_loading, null);
        ((TextView) contentView.findViewById(R.id.text1)).setText(loadingNotice);
        builder.setView(contentView);
        builder.setCancelable(false);
        // Kept in loadingDialog so that complete() in the save callback can dismiss it.
        // setCancelable(false) stops the user from closing it while the request runs.
        loadingDialog = builder.show();
    }

    // A list row that binds its own view.
    public interface ExtraCell {
        /**
         * Called from onBindViewHolder. onTypeResolved is called from getItemViewType just before
         * the item is given the cell_simple_details layout.
         */
        void bindCell(BaseViewHolder baseViewHolder);

        void onTypeResolved();
    }

    /**
     * Represents one delivery kind across all preferences and reads and writes the shared
     * preference objects directly. Only "Email" and "AppPush" are handled. For any other type the
     * predicate rejects every item and setChecked changes nothing.
     */
    public static final class PreferenceGroupToggle implements Checkable {
        public String title;
        public String type;
        public ArrayList<dto.CustomerNotificationPreference> preferences;

        public PreferenceGroupToggle(String title, String type, ArrayList<dto.CustomerNotificationPreference> preferences) {
            this.title = title;
            this.type = type;
            this.preferences = preferences;
        }

        @Override
        public boolean isChecked() {
            // A preference that does not support this delivery kind counts as matching. Example:
            // with three preferences where two support push and both have PushValue true, the
            // toggle reads as checked.
            return CollectionUtils.allMatch(preferences, new Predicate() {
                @Override
                public boolean apply(Object o) {
                    dto.CustomerNotificationPreference item = (dto.CustomerNotificationPreference) o;
                    boolean z = false;
                    switch (type) {
                        case "Email":
                            if (!item.NotificationType.IsEmail || item.EmailValue) {
                                z = true;
                            }
                            return z;
                        case "AppPush":
                            if (!item.NotificationType.IsAppPush || item.PushValue) {
                                z = true;
                            }
                            return z;
                        default:
                            return false;
                    }
                }
            });
        }

        @Override
        public String toString() {
            return title;
        }

        @Override
        public void setChecked(boolean z) {
            // Only preferences that support the chosen kind are written. The others keep their
            // values.
            for (dto.CustomerNotificationPreference pref : preferences) {
                switch (type) {
                    case "Email":
                        if (pref.NotificationType.IsEmail) {
                            pref.EmailValue = z;
                        }
                        break;
                    case "AppPush":
                        if (pref.NotificationType.IsAppPush) {
                            pref.PushValue = z;
                        }
                        break;
                }
            }
        }

        @Override
        public void toggle() {
            // If any supporting preference is off, all of them are turned on. Otherwise all are
            // turned off.
            setChecked(!isChecked());
        }

        @Override
        public int hashCode() {
            // The hash depends only on type, so two toggles of the same type share a hash.
            return type.hashCode();
        }
    }

    /**
     * Lists the message row, the toggles and the preferences as one List<Object>. The view type is
     * chosen by the item's class.
     */
    public final class PreferencesAdapter extends BaseListAdapter {
        public NotificationChannelHelper channelHelper;
        public ArrayList<Object> items;

        public PreferencesAdapter(ArrayList<dto.CustomerNotificationPreference> preferences) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // channelHelper exists only on O and later. onBindViewHolder uses it only under
                // the same version check.
                channelHelper = new NotificationChannelHelper(NotificationPreferencesFragment.this.getContext());
            }
            refreshItems(preferences);
        }

        @Override
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof dto.CustomerNotificationPreference) {
                return R.layout.cell_notification_preference;
            } else if (obj instanceof PreferenceGroupToggle) {
                return R.layout.cell_simple_checkable;
            } else {
                if (obj instanceof ExtraCell) {
                    ((ExtraCell) obj).onTypeResolved();
                }
                return R.layout.cell_simple_details;
            }
        }

        public final void refreshItems(ArrayList<dto.CustomerNotificationPreference> preferences) {
            // A fresh list is built each time, and the system notification permission is checked
            // again on every refresh.
            items = new ArrayList<>();
            if (!new NotificationPermissionChecker(NotificationPreferencesFragment.this.getContext()).areNotificationsEnabled()) {
                ExtraCell disabledMessage = new ExtraCell() {
                    @Override
                    public void onTypeResolved() {
                    }

                    @Override
                    public void bindCell(BaseViewHolder holder) {
                        holder.itemView.setBackgroundResource(R.drawable.card_background_with_states);
                        holder.itemView.setOnClickListener(new DobClickListener(this, 4));
                        ViewQuery query = holder.aq();
                        query.find(R.id.text1);
                        query.textRes(R.string.all_notifications_disabled);
                    }
                };
                items.add(disabledMessage);
            }
            // When preferences is null, the list holds only the disabled-notifications row, or
            // nothing at all.
            if (preferences != null) {
                items.add(new PreferenceGroupToggle(NotificationPreferencesFragment.this.getString(R.string.notification_turn_on_all_push_notifications), "AppPush", preferences));
                items.add(new PreferenceGroupToggle(NotificationPreferencesFragment.this.getString(R.string.notification_turn_off_all_flight_tracker), "FlightTracker", preferences));
                // The preference objects themselves become items, so row ticks and group toggles
                // edit the same instances.
                items.addAll(preferences);
            }
            // Rebinding every row lets the toggle checkboxes recompute their state after any
            // change.
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            if (viewType == R.layout.cell_notification_preference) {
                // One long-click listener is shared by the channel button and the push tick of a
                // cell.
                final CellLongClickListener mCellLongClickListener = new CellLongClickListener();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ViewQuery channelQuery = holder.aq();
                    channelQuery.find(R.id.notification_channel_settings);
                    // The channel-settings button appears only where notification channels
                    // exist.
                    channelQuery.visibility(View.VISIBLE);
                    View channelView = channelQuery.view;
                    if (channelView != null) {
                        channelView.setOnLongClickListener(mCellLongClickListener);
                    }
                    channelQuery.clicked(new CellAction(this, 3));
                } else {
                    ViewQuery channelQuery = holder.aq();
                    channelQuery.find(R.id.notification_channel_settings);
                    channelQuery.gone();
                }
                ViewQuery pushQuery = holder.aq();
                pushQuery.find(R.id.notification_push);
                View pushView = pushQuery.view;
                if (pushView != null) {
                    pushView.setOnLongClickListener(mCellLongClickListener);
                }
                // The click on the push tick is handled by CellClickListener. onBindViewHolder
                // tags the view with its preference.
                pushQuery.clicked(new CellClickListener(this));
            } else if (viewType == R.layout.cell_simple_checkable) {
                // The holder is stored as the row's tag so that CellCheckListener can reach it
                // from the clicked view.
                holder.itemView.setTag(holder);
                holder.itemView.setOnClickListener(new CellCheckListener(this));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            Object obj = getItem(position);
            if (obj instanceof dto.CustomerNotificationPreference) {
                String description = null;
                dto.CustomerNotificationPreference preference = (dto.CustomerNotificationPreference) obj;
                String title = preference.NotificationType.NotificationTypeDesc;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String typeCode = preference.NotificationTypeCode;
                    // Unknown notification types fall back to the ntc_PN channel.
                    String channelId = "ntc_PN";
                    // Example: type code "FA" gives "ntc_FA", while "XY" is not in the list and
                    // keeps "ntc_PN".
                    if (CollectionUtils.listOf(new String[]{"ntc_FA", "ntc_UP", "ntc_PN", "ntc_PD"}).contains("ntc_" + typeCode)) {
                        channelId = TextUtils2.concat("ntc_", typeCode);
                    }
                    // When the channel is enabled, description stays null and the row shows only
                    // its title.
                    if (!channelHelper.isChannelEnabled(channelId)) {
                        description = NotificationPreferencesFragment.this.getString(R.string.notification_channel_disabled);
                    }
                    ViewQuery channelQuery = baseViewHolder.aq();
                    channelQuery.find(R.id.notification_channel_settings);
                    // The channel-settings button carries the channel id for its click action.
                    channelQuery.view.setTag(channelId);
                }
                ViewUtils.setTitleAndSubtitle(baseViewHolder.itemView, title, description);
                if (preference.NotificationType.IsAppPush) {
                    ViewQuery pushQuery = baseViewHolder.aq();
                    pushQuery.find(R.id.notification_push);
                    // The tick image reflects the current PushValue, which the push click listener
                    // changes.
                    pushQuery.image(preference.PushValue ? R.drawable.ic_footer_tick_on : R.drawable.ic_footer_tick_off);
                    pushQuery.visibility(View.VISIBLE);
                    pushQuery.view.setTag(obj);
                } else {
                    ViewQuery pushQuery = baseViewHolder.aq();
                    pushQuery.find(R.id.notification_push);
                    // INVISIBLE keeps the tick's space so rows without push stay aligned.
                    pushQuery.visibility(View.INVISIBLE);
                    pushQuery.view.setTag(obj);
                }
            } else if (obj instanceof PreferenceGroupToggle) {
                PreferenceGroupToggle preferenceGroupToggle = (PreferenceGroupToggle) obj;
                ViewQuery titleQuery = baseViewHolder.aq();
                titleQuery.find(R.id.text1);
                titleQuery.text(preferenceGroupToggle.title);
                AbstractViewQuery checkboxQuery = baseViewHolder.aq();
                checkboxQuery.find(R.id.checkbox);
                // Checked state is recomputed from the shared preferences at every bind.
                checkboxQuery.checked(preferenceGroupToggle.isChecked());
                // The checkbox is shown for every toggle except FlightTracker.
                checkboxQuery.visibility(!"FlightTracker".equals(preferenceGroupToggle.type) ? View.VISIBLE : View.GONE);
            } else if (obj instanceof ExtraCell) {
                ((ExtraCell) obj).bindCell(baseViewHolder);
            }
        }

        @Override
        public List<Object> getItems() {
            return items;
        }
    }
}
