/*
 * Binds a SettingsWatchNotificationsActivity to its layout: the constructor finds the drawer
 * layout and recycler view and stores them in the activity's fields, then attaches a debounced
 * click handler on the back-to-devices item that calls onClickDevices. unbind undoes this once by
 * nulling the fields and detaching the listener.
 */
package com.braderia.assistant.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class SettingsWatchNotificationsActivity_ViewBinding implements Unbinder {
    private SettingsWatchNotificationsActivity target;

    private View itemBackDevicesView;

    public SettingsWatchNotificationsActivity_ViewBinding(SettingsWatchNotificationsActivity target) {
        // With only the activity given, its window's decor view is the root searched for every
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsWatchNotificationsActivity_ViewBinding(final SettingsWatchNotificationsActivity target, View source) {
        this.target = target;

        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_settings_watch_notifications, "field 'mRecyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.item_back_devices, "method 'onClickDevices'");
        // The view is kept so unbind can remove the listener later.
        itemBackDevicesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDevices();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsWatchNotificationsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.mRecyclerView = null;

        // Clearing the listener drops the anonymous handler's reference to the activity.
        itemBackDevicesView.setOnClickListener(null);
        itemBackDevicesView = null;
    }
}
