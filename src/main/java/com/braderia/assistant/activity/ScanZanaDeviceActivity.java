/*
 * Lists nearby watches from a Bluetooth scan, connects to one through a bound ConnectionService,
 * and shows the device the view model reports as last connected. Scan results are kept only when
 * their advertised name is a key in the catalog map from Utils.getDevices(); that map also
 * supplies the image, title and description for the device card. The service arrives
 * asynchronously through mServiceConnection, so connectionService stays null until binding
 * completes. The handlers share mBleDevice, currentMacAddress and isScanning. Once the service
 * reports a connection, the MAC and name go back to the caller as the activity result and the
 * activity finishes.
 */
package com.braderia.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.braderia.assistant.FullscreenWebViewActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.adapter.OnDeviceClickListener;
import com.braderia.assistant.adapter.ZanaDeviceAdapter;
import com.braderia.assistant.listeners.ConnectionListener;
import com.braderia.assistant.model.ZanaDevice;
import com.braderia.assistant.persistent.db.BluetoothDevice;
import com.braderia.assistant.persistent.db.BluetoothDeviceDao;
import com.braderia.assistant.persistent.db.BluetoothDeviceDatabase;
import com.braderia.assistant.persistent.viewmodel.ZanaDeviceViewModel;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.PrefsHelper;
import com.braderia.assistant.utilities.Utils;

import eo.view.batterymeter.BatteryMeterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanZanaDeviceActivity extends ZanaBaseActivity
        implements OnDeviceClickListener, ConnectionListener {

    /**
     * Bundle key under which the scan result list is saved and restored when the activity is
     * recreated.
     */
    private static final String LIST_STATE_KEY = "list-state";
    private static final String TAG = ScanZanaDeviceActivity.class.getName();
    /**
     * Scan duration in milliseconds passed to scanDevice: 10000 means onScanComplete is expected
     * about ten seconds after the scan starts.
     */
    private static final int SCAN_PERIOD = 10000;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location permission
     * request made in onScanClicked.
     */
    private static final int REQ_LOCATION_CODE = 2;
    private CRPBleClient mBleClient;
    /**
     * True from a scan start that scanDevice accepted until onScanComplete; toggleScan reads it to
     * decide between cancelling and starting.
     */
    private boolean isScanning = false;
    /**
     * The same list instance is handed to the adapter in onCreate, so addDeviceToList can append
     * to it and only needs to notify the adapter.
     */
    private ArrayList<ZanaDevice> zanaDevices = new ArrayList<>();
    /**
     * Catalog of known watch models keyed by advertised Bluetooth name; onCreate replaces this
     * empty map before any lookup happens.
     */
    private HashMap<String, ZanaDevice> zanaDeviceHashMap = new HashMap<>();
    /**
     * Stays null until onServiceConnected runs and becomes null again after onServiceDisconnected.
     */
    private ConnectionService connectionService;
    private ZanaDeviceViewModel zanaDeviceViewModel;
    /**
     * MAC of the device the view model reports as last connected; onDeleteDeviceClick sets it to
     * an empty string.
     */
    private String currentMacAddress;
    /**
     * Taken from the service in onServiceConnected, and only when the service is already
     * connected.
     */
    CRPBleConnection crpBleConnection;

    @BindView(R.id.connected_device_layout)
    LinearLayout connectedDeviceLayout;

    @BindView(R.id.device_status)
    TextView deviceStatus;

    @BindView(R.id.txt_battery_level)
    TextView txtBatteryLevel;

    @BindView(R.id.card_device_info)
    CardView cardDeviceInfo;

    @BindView(R.id.card_no_results_found)
    CardView cardNoResultsFound;

    @BindView(R.id.connecting_progress_bar)
    ProgressBar connectingProgressBar;

    @BindView(R.id.txt_device_description)
    TextView zanaWatchDescription;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.img_zana_watch)
    ImageView zanaWatchImage;

    @BindView(R.id.txt_device_title)
    TextView zanaWatchTitle;

    @BindView(R.id.txt_mac_address)
    TextView txtMacAddress;

    @BindView(R.id.scan_results_layout)
    LinearLayout scanResultsLayout;

    @BindView(R.id.no_scan_results)
    TextView noDevicesFoundText;

    @BindView(R.id.batteryMeterView)
    BatteryMeterView batteryMeterView;

    @BindView(R.id.scan_for_devices)
    TextView scanForDevices;

    @BindView(R.id.scan_results_progressbar)
    ProgressBar scanProgressBar;

    // Adapter for holding devices found through scanning.
    private ZanaDeviceAdapter zanaDeviceAdapter;

    @BindView(R.id.disconnect_watch)
    TextView zanaWatchActionButton;

    @BindView(R.id.rec_viewer_zana_devices)
    RecyclerView devicesRecyclerView;

    @BindView(R.id.ln_layout_settings)
    LinearLayout lnLayoutSettings;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_zana_device);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Binding must come after setContentView so the annotated views exist, and before any
        // bound field such as cardDeviceInfo is used.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        cardDeviceInfo.setVisibility(View.GONE);
        final ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this,
                        drawer,
                        toolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        devicesRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        devicesRecyclerView.setLayoutManager(layoutManager);
        // The catalog has to be loaded before the observer below or any scan callback looks up a
        // name.
        zanaDeviceHashMap = Utils.getDevices();
        final Intent bluetoothService = new Intent(this, ConnectionService.class);
        // Binding is asynchronous: connectionService is assigned later in mServiceConnection, not
        // by the time this returns.
        bindService(bluetoothService, mServiceConnection, BIND_AUTO_CREATE);
        // The adapter receives zanaDevices itself, not a copy, so later changes to that list show
        // up after a notify.
        zanaDeviceAdapter = new ZanaDeviceAdapter(this, zanaDevices, this);
        devicesRecyclerView.setAdapter(zanaDeviceAdapter);
        mBleClient = ZanaApplication.getBleClient();
        zanaDeviceViewModel = ViewModelProviders.of(this).get(ZanaDeviceViewModel.class);
        // Because the activity is the lifecycle owner, updates arrive only while it is active; a
        // null device leaves the card hidden.
        zanaDeviceViewModel
                .getLastConnectedZanaDevice()
                .observe(
                        this,
                        device -> {
                            if (device != null) {
                                setConnectedDevice(device.getName());
                                this.currentMacAddress = device.getMac();
                                cardDeviceInfo.setVisibility(View.VISIBLE);
                                txtMacAddress.setText(currentMacAddress);
                                scanForDevices.setVisibility(View.GONE);
                                if (mBleClient != null) {
                                    // Resolves the client-side handle for the stored MAC; if the
                                    // client returns null, the card stays filled in but mBleDevice
                                    // stays null.
                                    mBleDevice = mBleClient.getBleDevice(device.getMac());
                                    if (mBleDevice == null) {
                                        return;
                                    }
                                    // A handle that is already connected repaints the card from
                                    // its live name; otherwise disconnect is called on it.
                                    if (mBleDevice.isConnected()) {
                                        setConnectedDevice(mBleDevice.getName());
                                    } else {
                                        mBleDevice.disconnect();
                                    }
                                }
                            }
                        });
    }

    /**
     * Does nothing when the name is not in the catalog. The image is found by its drawable
     * resource name through getIdentifier, which returns 0 when no such drawable exists.
     */
    private void setConnectedDevice(final String name) {
        if(zanaDeviceHashMap.keySet().contains(name)) {
            connectedDeviceLayout.setVisibility(View.VISIBLE);
            ZanaDevice zanaDevice = zanaDeviceHashMap.get(name);
            zanaWatchImage.setImageResource(
                    getResources()
                            .getIdentifier(
                                    zanaDevice.getImage(),
                                    "drawable",
                                    getPackageName()
                            )
            );
            zanaWatchTitle.setText(zanaDevice.getTitle());
            zanaWatchDescription.setText(zanaDevice.getDescription());
            // The button label changes to disconnect only when the service is bound and connected;
            // otherwise the current label stays.
            if (connectionService != null && connectionService.isConnected())
                zanaWatchActionButton.setText(getString(R.string.disconnect_device));
        }
    }

    @OnClick(R.id.disconnect_watch)
    void onDisconnectClick() {
        // Disconnect path: drops the BLE link, clears the auto-connect and user-wants-to-connect
        // preferences, tells the service to disconnect, then updates the status, snackbar and
        // button label.
        if (mBleDevice != null && mBleDevice.isConnected()) {
            mBleDevice.disconnect();
            PrefsHelper.getInstance().setAutoConnect(false);
            if (connectionService != null) connectionService.disconnectDevice();
            PrefsHelper.getInstance().setUserWantsToConnect(false);
            deviceStatus.setText(R.string.disconnected);
            Snackbar.make(
                    connectedDeviceLayout, R.string.disconnected_from_device, Snackbar.LENGTH_SHORT)
                    .show();
            zanaWatchActionButton.setText(getString(R.string.connect_device));

        }else if(connectionService != null && currentMacAddress != null && !currentMacAddress.equals("")){
            PrefsHelper.getInstance().setUserWantsToConnect(true);
            PrefsHelper.getInstance().shouldAutoConnect();
            connectionService.connect(currentMacAddress, this);
        }
    }

    @OnClick(R.id.action_delete)
    void onDeleteDeviceClick(){
       // Removes the stored row before clearing the remembered MAC, because the delete is keyed by
       // that MAC.
       zanaDeviceViewModel.deleteDeviceByMac(currentMacAddress);
       currentMacAddress = "";
        PrefsHelper.getInstance().setAutoConnect(false);
        if (connectionService != null) connectionService.disconnectDevice();
        PrefsHelper.getInstance().setUserWantsToConnect(false);
        deviceStatus.setText(R.string.disconnected);
        Snackbar.make(
                connectedDeviceLayout, R.string.disconnected_from_device, Snackbar.LENGTH_SHORT)
                .show();
        // The MAC extra is added only when a BLE handle exists; otherwise WearableActivity starts
        // without it.
        Intent intent = new Intent(ScanZanaDeviceActivity.this, WearableActivity.class);
        if(mBleDevice != null){
            mBleDevice.disconnect();
            intent.putExtra("device_macaddr", mBleDevice.getMacAddress());
        }
        startActivity(intent);
    }

    @OnClick(R.id.go_to_marketplace)
    void OnClickGoToMarketPlace(){
        Intent intent = new Intent(this, FullscreenWebViewActivity.class);
        // Reuses the HealthNewsActivity extra key to hand the web view the URL string.
        intent.putExtra(HealthNewsActivity.EXTRA_MESSAGE, getString(R.string.zana_health_watch_uri));
        startActivity(intent);
    }

    @OnClick(R.id.go_to_watch_settings)
    void onClickWatchSettings(){
        startActivity(new Intent(ScanZanaDeviceActivity.this, SettingsWatchNotificationsActivity.class));
    }

    @OnClick(R.id.go_to_watch_faces_settings)
    void onClickWatchFacesSettings(){
        startActivity(new Intent(ScanZanaDeviceActivity.this, SettingsWatchFacesActivity.class));
    }

    @OnClick(R.id.watch_settings)
    void onClickSettings(){
        // Toggles between VISIBLE and INVISIBLE, so the hidden panel keeps its layout space; a
        // GONE panel also becomes VISIBLE.
        if(lnLayoutSettings.getVisibility() == View.VISIBLE){
            lnLayoutSettings.setVisibility(View.INVISIBLE);
        }else{
            lnLayoutSettings.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.scan_for_devices)
    void onScanForDevicesClick() {
        toggleScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running scan whenever the activity leaves the foreground.
        cancelScan();
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up again here; this local shadows the bound field of the same name.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first, and only a closed drawer lets the activity go
        // back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList requires ZanaDevice to be Parcelable.
        outState.putParcelableArrayList(LIST_STATE_KEY, zanaDevices);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the field with the restored list, so later scan additions go into the
            // restored list and the adapter is pointed at it too.
            zanaDevices = savedInstanceState.getParcelableArrayList(LIST_STATE_KEY);
            zanaDeviceAdapter.setZanaDevices(zanaDevices);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.scan_zana_device, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        if (id == R.id.action_scan_devices) {
            toggleScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_LOCATION_CODE) {
            // An empty result array means the request was interrupted and a denial means no
            // permission; both give the user a toast. A grant moves on to the GPS check.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                LocationManager service =
                        (LocationManager) ZanaApplication.get().getSystemService(LOCATION_SERVICE);
                // With the GPS provider on, onScanClicked runs again and re-checks Bluetooth and
                // permission before scanning; with it off, the user is asked to open location
                // settings.
                if (service.isProviderEnabled(LocationManager.GPS_PROVIDER)) onScanClicked();
                else askGPSEnable();
            } else
                Toast.makeText(
                        getApplicationContext(),
                        R.string.cannot_continue_without_location,
                        Toast.LENGTH_SHORT)
                        .show();
        }
    }

    private void askGPSEnable() {
        // The positive button opens the system location source settings; the negative button only
        // dismisses the dialog.
        new AlertDialog.Builder(this, R.style.AppTheme)
                .setTitle(R.string.gps_not_found_title)
                .setMessage(R.string.gps_not_found_message)
                .setPositiveButton(
                        R.string.yes,
                        (dialog, which) ->
                                startActivityForResult(
                                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1234))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Handle for the selected or last connected watch, set by the view model observer and by
     * connectToDevice, and read by the disconnect, delete and device-info handlers.
     */
    private CRPBleDevice mBleDevice;

    /** Binds to the {@code ConnectionService} and shows the current connection state. */
    private final ServiceConnection mServiceConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(final ComponentName componentName, final IBinder service) {
                    // The LocalBinder cast requires the service to run in this process and return
                    // that binder type.
                    connectionService = ((ConnectionService.LocalBinder) service).getService();
                    // A failed initialize is only logged, and the connection state is still read
                    // afterwards.
                    if (!connectionService.initialize()) {
                        Log.e(TAG, "Unable to initialize Bluetooth");
                    }
                    // When the service already holds a connection, its BLE connection and battery
                    // level are copied in and the status reads connected.
                    if (connectionService.isConnected()) {
                        crpBleConnection = connectionService.getBleConnection();
                        updateBatteryLevel(connectionService.getBatteryLevel());
                        deviceStatus.setText(R.string.connected);
                    } else {
                        deviceStatus.setText(R.string.not_connected);
                    }
                }

                @Override
                public void onServiceDisconnected(final ComponentName componentName) {
                    // The reference is dropped so later null checks treat the service as absent
                    // until it is bound again.
                    connectionService = null;
                }
            };

    /**
     * Checks run in a fixed order, each returning early: Bluetooth enabled, then the runtime
     * location permission on API 23 and above. After enabling Bluetooth the user has to start the
     * scan again, while the permission path resumes through onRequestPermissionsResult.
     */
    public void onScanClicked() {
        // Ask the user to turn Bluetooth on before scanning.
        if (!mBleClient.isBluetoothEnable()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    REQ_LOCATION_CODE);
            return;
        }

        if (scanResultsLayout.getVisibility() == View.INVISIBLE || scanResultsLayout.getVisibility() == View.GONE) {
            scanResultsLayout.setVisibility(View.VISIBLE);
        }
        // Any existing connection is dropped before the scan starts.
        if (connectionService != null && connectionService.isConnected()) connectionService.disconnectDevice();
        startScan();
    }

    public void onDeviceInfoClicked() {
        Log.e(TAG, "onCardViewClicked");
        // Needs a handle with a non-empty MAC, because WearableActivity receives that MAC as its
        // only extra.
        if (mBleDevice == null || mBleDevice.getMacAddress().isEmpty()) return;
        Intent intent = new Intent(this, WearableActivity.class);
        intent.putExtra("device_macaddr", mBleDevice.getMacAddress());
        startActivity(intent);
    }

    /**
     * Resets the no-results views, shows the scanning state and empties the adapter before the
     * scan, so each scan starts from an empty list.
     */
    private void startScan() {
        noDevicesFoundText.setVisibility(View.GONE);
        cardNoResultsFound.setVisibility(View.GONE);
        scanForDevices.setText(getString(R.string.scanning));
        scanProgressBar.setVisibility(View.VISIBLE);
        zanaDeviceAdapter.clearDevices();
        boolean scanResult =
                mBleClient.scanDevice(
                        new CRPScanCallback() {
                            @Override
                            public void onScanning(CRPScanDevice result) {
                                Log.e(TAG, "Found " + result.getDevice().getName());
                                // Scan callbacks may arrive off the main thread, so list changes
                                // are posted to the UI thread.
                                runOnUiThread(
                                        () -> {
                                            // Results without a device or a name are skipped,
                                            // because the catalog is looked up by name.
                                            if (result.getDevice() != null && result.getDevice().getName() != null)
                                                addDeviceToList(
                                                        result.getDevice().getName(),
                                                        result.getDevice().getAddress());
                                            Log.i(
                                                    TAG,
                                                    "Found the following "
                                                            + result.getDevice().getName()
                                                            + result.getDevice().getAddress());
                                        });
                            }

                            @Override
                            public void onScanComplete(List<CRPScanDevice> list) {
                                Log.e(TAG, "Found Size:" + list.size());
                                // The guard means the completion UI update, including its
                                // snackbar, runs once per scan.
                                if (isScanning) {
                                    isScanning = false;
                                    updateButtonUIState();
                                }
                                // Example: the scan finds 3 devices but none has a catalog name,
                                // so list.size() is 3 and getItemCount() is 0, and the no-results
                                // text and card appear.
                                if (list.size() == 0
                                        || zanaDeviceAdapter.getItemCount() == 0) {
                                    noDevicesFoundText.setVisibility(View.VISIBLE);
                                    cardNoResultsFound.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        SCAN_PERIOD);
        // isScanning is set only when scanDevice accepted the request.
        if (scanResult) {
            isScanning = true;
            updateButtonUIState();
        }
    }

    private void addDeviceToList(final String name, final String address) {
        // Each found watch gets its own catalog entry (getDevices builds new ones), so two watches
        // of one model keep their own addresses.
        if(zanaDeviceHashMap.keySet().contains(name)){
            ZanaDevice zanaDevice = Utils.getDevices().get(name);
            zanaDevice.setMacAddress(address);
            zanaDevices.add(zanaDevice);
            zanaDeviceAdapter.notifyDataSetChanged();
        }
    }

    private void connectToDevice(final View view, final String macAddress) {
        // A value equal to the watch store URI string opens the web view instead of connecting,
        // and the scan is cancelled.
        if (macAddress.equals(getString(R.string.zana_health_watch_uri))) {
            Intent intent = new Intent(this, FullscreenWebViewActivity.class);
            intent.putExtra(HealthNewsActivity.EXTRA_MESSAGE, macAddress);
            startActivity(intent);
            mBleClient.cancelScan();
            return;
        }
        // Connects only when the service is bound and the client knows the MAC and is not already
        // connected; the clicked view must be a TextView, since its label changes to connecting.
        mBleDevice = mBleClient.getBleDevice(macAddress);
        if (connectionService != null && mBleDevice != null && !mBleDevice.isConnected()) {
            ((TextView) view).setText(R.string.connecting);
            PrefsHelper.getInstance().setUserWantsToConnect(true);
            PrefsHelper.getInstance().shouldAutoConnect();
            connectionService.connect(macAddress, this);
        }
    }

    /**
     * Negative states are ignored, 1 hides the scan button card, and 2 also restores full image
     * opacity and stores the MAC in the device database if it is not already there.
     */
    void updateConnectState(final int state, final String macAddress) {
        Log.e(TAG, String.format("updateConnectState and state is %d", state));
        if (state < 0) return;
        if (state == CRPBleConnectionStateListener.STATE_CONNECTING) {
            final CardView cardViewForScanButton = findViewById(R.id.card_card_for_scan_button);
            runOnUiThread(() -> cardViewForScanButton.setVisibility(View.GONE));
        }
        if (state == CRPBleConnectionStateListener.STATE_CONNECTED) {
            final CardView cardViewForScanButton = findViewById(R.id.card_card_for_scan_button);
            final ImageView imageView = findViewById(R.id.img_zana_watch);
            runOnUiThread(() -> imageView.setImageAlpha(255));
            runOnUiThread(() -> cardViewForScanButton.setVisibility(View.GONE));
            final BluetoothDeviceDao dao =
                    BluetoothDeviceDatabase.getDatabase(getApplicationContext()).bluetoothDeviceDaoDao();
            Log.e(TAG, "Check if is in DB ");
            if (dao.getDeviceByAddress(macAddress) == null) {
                Log.e(TAG, "Inserting in DB " + macAddress);
                dao.insert(new BluetoothDevice("Y 7", macAddress));
            }
            // Iterable.forEach is available only from API 24, so the stored addresses are logged
            // only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dao.getAllBluetoothDevicesList().forEach(bluetoothDevice -> Log.e(TAG, bluetoothDevice.getAddress()));
            }
        }
    }

    private void updateButtonUIState() {
        // After a scan the label changes to scan again, and a snackbar announces completion while
        // the progress bar is hidden.
        scanForDevices.setText(isScanning ? R.string.scanning : R.string.scan_again);
        if (!isScanning) {
            Snackbar.make(scanForDevices, R.string.scanning_completed, Snackbar.LENGTH_SHORT).show();
            scanProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleScan() {
        if (isScanning) {
            cancelScan();
        } else {
            onScanClicked();
        }
    }

    private void cancelScan() {
        mBleClient.cancelScan();
    }

    @Override
    public void onDeviceClick(
            final View view,
            final int viewId,
            final ZanaDevice zanaDevice,
            final int adapterPosition) {
        // The adapter reports which child view was clicked, and viewId selects the action.
        switch (viewId) {
            case R.id.card_device_info:
                onDeviceInfoClicked();
                break;
            case R.id.connect_to_device:
                // The scan is cancelled before connecting, and the row is removed by its adapter
                // position once the connect request is made.
                if (isScanning) mBleClient.cancelScan();
                connectToDevice(view, zanaDevice.getMacAddress());
                zanaDeviceAdapter.removeItem(adapterPosition);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService call in onCreate.
        unbindService(mServiceConnection);
    }

    @Override
    public void onConnecting(CRPBleDevice bleDevice) {
        PrefsHelper.getInstance().setUserWantsToConnect(true);
        // The connecting UI appears only for names in the catalog; the preference is set for every
        // device.
        if(zanaDeviceHashMap.keySet().contains(bleDevice.getName())) {
            connectingProgressBar.setIndeterminate(true);
            connectingProgressBar.setVisibility(View.VISIBLE);
            deviceStatus.setText(String.format("%s %s", getString(R.string.connecting), bleDevice.getMacAddress()));
            connectedDeviceLayout.setVisibility(View.VISIBLE);
            ZanaDevice zanaDevice = zanaDeviceHashMap.get(bleDevice.getName());
            zanaWatchImage.setImageResource(
                    getResources()
                            .getIdentifier(
                                    zanaDevice.getImage(),
                                    "drawable",
                                    getPackageName()
                            )
            );
            zanaWatchTitle.setText(zanaDevice.getTitle());
            zanaWatchDescription.setText(zanaDevice.getDescription());
            zanaWatchActionButton.setText(getString(R.string.disconnect_device));
        }
    }

    @Override
    public void onConnected(CRPBleDevice bleDevice) {

        final Intent resultIntent = new Intent();
        final Bundle bundle = new Bundle();
        // Stores the MAC as last connected, returns it under "scan-device" with the name under
        // "device-name", and closes the activity on every successful connection.
        PrefsHelper.getInstance().setLastConnectedDeviceMac(bleDevice.getMacAddress());
        bundle.putString("scan-device", bleDevice.getMacAddress());
        bundle.putString("device-name", bleDevice.getName());
        resultIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

    }

    private void updateBatteryLevel(int level) {
        batteryMeterView.setChargeLevel(level);
        // Example: level 80 shows as "80%" and sets the meter to 80.
        txtBatteryLevel.setText(level + "%");
    }

    @Override
    public void onDisconnected(CRPBleDevice bleDevice) {
    }
}
