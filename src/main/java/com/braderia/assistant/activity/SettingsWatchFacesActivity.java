/*
 * Screen where the user picks one of four watch faces, with the active face highlighted. onCreate
 * sets up the layout, drawer and navigation, then binds to ConnectionService. When the service
 * connects and reports a live connection, it asks the watch for its current face, and the answer
 * comes back through onWatchFaces, which highlights that card. Tapping a card sends the choice
 * over the service's BLE connection and highlights the card locally. connectionService is shared
 * by all these paths; it is null until the binding completes and again after the service
 * disconnects.
 */
package com.braderia.assistant.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFacesCallback;
import com.google.android.material.navigation.NavigationView;
import com.braderia.assistant.R;
import com.braderia.assistant.utilities.ConnectionService;

public class SettingsWatchFacesActivity extends ZanaBaseActivity implements CRPDeviceWatchFacesCallback {

    private static final String TAG = SettingsWatchFacesActivity.class.getName();

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.card_face_1)
    CardView cardFace1;

    @BindView(R.id.card_face_2)
    CardView cardFace2;

    @BindView(R.id.card_face_3)
    CardView cardFace3;

    @BindView(R.id.card_face_4)
    CardView cardFace4;


    /**
     * Dereferenced by every click handler. A tap before binding completes throws inside the
     * handler's try block and ends in the toast.
     */
    private ConnectionService connectionService;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connectionService = ((ConnectionService.LocalBinder) service).getService();
            if (!connectionService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }


            if (connectionService.isConnected()) {
                // Passes this activity's onWatchFaces as the callback. That method moves the
                // result onto the UI thread itself.
                connectionService.getBleConnection().queryWatchFaces(SettingsWatchFacesActivity.this::onWatchFaces);
            } else {
                // No query is made in this case, so every card keeps its default background.
                Log.e(TAG, " NOT CONNECTED");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connectionService = null;
        }
    };

    private void startConnectionService() {
        Log.e(TAG, "CALLED startConnectionService()");
        Intent gattServiceIntent = new Intent(this, ConnectionService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. onServiceConnected arrives
        // later, so nothing in onCreate can use connectionService.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "CALLED onCreate()");
        setContentView(R.layout.activity_settings_watch_faces);
        // Must come after setContentView, because binding looks up views in the content just set.
        // drawerLayout, used below, depends on it.
        ButterKnife.bind(SettingsWatchFacesActivity.this);

        //setup navigation drawer
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Called last, after the cards are bound, because the connection callback can lead to
        // setActiveFace, which touches them.
        startConnectionService();
    }


    @OnClick(R.id.card_face_1)
    void onClickLayout1() {

        try {
            // Faces 1 and 4 send a layout before selecting the face. The two layouts differ only
            // in the time-bottom content, 4 here and 2 there.
            CRPWatchFaceLayoutInfo watchFaceLayoutInfo = new CRPWatchFaceLayoutInfo();

            watchFaceLayoutInfo.setTimeTopContent(1);
            watchFaceLayoutInfo.setTimePosition(0);
            watchFaceLayoutInfo.setTimeBottomContent(4);
            watchFaceLayoutInfo.setTextColor(Color.WHITE);
            watchFaceLayoutInfo.setBackgroundPictureMd5("00000000000000000000000000000000");

            // The layout goes out before the face index. If either send throws, the catch skips
            // setActiveFace and the highlight stays as it was.
            connectionService.getBleConnection().sendWatchFaceLayout(watchFaceLayoutInfo);
            connectionService.getBleConnection().sendWatchFaces((byte) 1);

            // Highlights locally without waiting for the watch to confirm the change.
            setActiveFace(1);
        } catch (Exception e) {
            Toast.makeText(SettingsWatchFacesActivity.this, "Could not update watch face", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.card_face_2)
    void onClickLayout2() {
        try {

            // Faces 2 and 3 send only the index, with no layout.
            connectionService.getBleConnection().sendWatchFaces((byte) 2);

            setActiveFace(2);
        } catch (Exception e) {
            Toast.makeText(SettingsWatchFacesActivity.this, "Could not update watch face", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.card_face_3)
    void onClickLayout3() {
        try {
            connectionService.getBleConnection().sendWatchFaces((byte) 3);

            setActiveFace(3);
        } catch (Exception e) {
            Toast.makeText(SettingsWatchFacesActivity.this, "Could not update watch face", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.card_face_4)
    void onClickLayout4() {
        try {
            CRPWatchFaceLayoutInfo watchFaceLayoutInfo = new CRPWatchFaceLayoutInfo();

            watchFaceLayoutInfo.setTimeTopContent(1);
            watchFaceLayoutInfo.setTimePosition(0);
            watchFaceLayoutInfo.setTimeBottomContent(2);
            watchFaceLayoutInfo.setTextColor(Color.WHITE);
            watchFaceLayoutInfo.setBackgroundPictureMd5("00000000000000000000000000000000");

            connectionService.getBleConnection().sendWatchFaceLayout(watchFaceLayoutInfo);
            connectionService.getBleConnection().sendWatchFaces((byte) 4);

            setActiveFace(4);
        } catch (Exception e) {
            Toast.makeText(SettingsWatchFacesActivity.this, "Could not update watch face", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWatchFaces(int face) {
        try {
            // Card views are changed only on the main thread, so the update is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setActiveFace(face);
                }
            });


            // Blocks the calling thread for 300 ms after posting. An interrupt is only printed.
            Thread.sleep(300);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService call in startConnectionService.
        unbindService(mServiceConnection);
    }

    /**
     * Resets all four cards to white, then tints the one that matches. For example, face 3 leaves
     * cards 1, 2 and 4 white and sets card 3 to #F9F1FB.
     */
    private void setActiveFace(int face) {
        //turn off all the faces
        cardFace1.setCardBackgroundColor(Color.WHITE);
        cardFace2.setCardBackgroundColor(Color.WHITE);
        cardFace3.setCardBackgroundColor(Color.WHITE);
        cardFace4.setCardBackgroundColor(Color.WHITE);

        Log.d(TAG, "onWatchFaces: " + face);

        //turn on the active one
        if (face == 1) {
            cardFace1.setCardBackgroundColor(Color.parseColor("#F9F1FB"));
        } else if (face == 2) {
            cardFace2.setCardBackgroundColor(Color.parseColor("#F9F1FB"));
        } else if (face == 3) {
            cardFace3.setCardBackgroundColor(Color.parseColor("#F9F1FB"));
        } else if (face == 4) {
            cardFace4.setCardBackgroundColor(Color.parseColor("#F9F1FB"));
        }


    }


}
