/*
 * Screen listing the watch notification switches, whose on/off states are kept through
 * PrefsHelper. onCreate first checks whether this app is among the system's enabled notification
 * listeners. If it is not, a dialog offers to open the system listener settings. It then sets up
 * the drawer and a RecyclerView filled from PrefsHelper, and the adapter reports each toggle back
 * through onNotificationClick, which saves it. A link opens the device scan screen.
 */
package com.braderia.assistant.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.braderia.assistant.R;
import com.braderia.assistant.adapter.OnSettingNotificationClickListener;
import com.braderia.assistant.adapter.WatchNotificationsAdapter;
import com.braderia.assistant.model.SettingsWatchNotification;
import com.braderia.assistant.utilities.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsWatchNotificationsActivity extends ZanaBaseActivity implements OnSettingNotificationClickListener {


    private static final String TAG = SettingsWatchNotificationsActivity.class.getName();
    /**
     * The adapter receives this list. onCreate clears and refills it from PrefsHelper.
     */
    private List<SettingsWatchNotification> mList = new ArrayList<>();
    @BindView(R.id.recycler_view_settings_watch_notifications)
    RecyclerView mRecyclerView;
    private WatchNotificationsAdapter mNotificationItemsAdapter;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Null when listener access was already granted at creation. It is kept so onDestroy can
     * dismiss it.
     */
    private AlertDialog enableNotificationListenerAlertDialog;

    /**
     * Key of the secure setting that holds the enabled listener components, joined by colons.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs on every creation, so the dialog appears each time the screen opens until
        // access is granted.
        if (!isNotificationServiceEnabled()) {
            enableNotificationListenerAlertDialog = buildNotificationServiceAlertDialog();
            enableNotificationListenerAlertDialog.show();
        }

        setContentView(R.layout.activity_settings_watch);
        ButterKnife.bind(SettingsWatchNotificationsActivity.this);

        //setup navigation drawer
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        mList.clear();
        mList.addAll(PrefsHelper.getInstance().getSettingWatchNotification());
        // The adapter gets this activity as its click listener, so toggles arrive in
        // onNotificationClick.
        mNotificationItemsAdapter = new WatchNotificationsAdapter(getBaseContext(), mList, this);
        mNotificationItemsAdapter.notifyDataSetChanged();
        mLayoutManager = new LinearLayoutManager(getBaseContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mNotificationItemsAdapter);

    }

    @OnClick(R.id.txt_go_to_zana_device_scan_page)
    void onClickDevices() {
        startActivity(new Intent(SettingsWatchNotificationsActivity.this, ScanZanaDeviceActivity.class));
    }

    @Override
    public void onNotificationClick(View v, int viewId, SettingsWatchNotification notificationSetting, int position) {
        // Saves the item's name together with whatever isActive() returns at that moment. viewId
        // and position play no part.
        PrefsHelper.getInstance().setSettingWatchNotification(notificationSetting.getName(), notificationSetting.isActive());

    }

    /**
     * Returns true if any enabled listener component belongs to this package. For example, with
     * "p/.A:q/.B" and package q, the second entry matches. A null or empty setting returns false.
     */
    private boolean isNotificationServiceEnabled() {

        final String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that do not parse return null and are skipped.
                final ComponentName componentName = ComponentName.unflattenFromString(names[i]);
                if (componentName != null) {
                    // The match uses the package alone, so any listener component of this app
                    // counts.
                    if (TextUtils.equals(pkgName, componentName.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private AlertDialog buildNotificationServiceAlertDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.dialog_explain_notification_listener);
        alertDialogBuilder.setMessage(R.string.dialog_explain_notification_listener_body);
        alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the system screen where the user grants notification listener access.
                startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        // Declining only closes the dialog, and the screen stays usable without listener access.
        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // nothing to do
            }
        });
        return (alertDialogBuilder.create());
    }

    @Override
    protected void onDestroy() {
        // The dialog shown in onCreate belongs to this window; onCreate shows it again if needed.
        if (enableNotificationListenerAlertDialog != null) enableNotificationListenerAlertDialog.dismiss();
        super.onDestroy();
    }


}
