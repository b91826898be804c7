/*
 * Public entry point that drives BLEService for the client. bindService binds to and starts the
 * service, and once onServiceConnected runs, the service gets the registered callback and is
 * initialized. Scan, connect, lock, unlock and download calls then forward to it, using the static
 * device type and the last MAC address parsed in connect. Every public operation except the select
 * methods first checks an expiry flag computed in the constructor and reports through onError
 * instead of acting.
 */
package com.obtevo.hcbtsdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HCBTManager {

    private String macAddress;
    private HCBTCallback hcbtCallback;
    /**
     * Static, so selectPen or selectCardia on one manager changes the scan UUID and write service
     * for every instance.
     */
    protected static DeviceType currentDeviceType = DeviceType.PEN;
    private boolean isSDKExpired;
    private Calendar KILL_SWITCH_DATE;

    /**
     * Bound Bluetooth service
     */
    private BLEService bleService;
    private Context ctx = null;
    private boolean bound = false;
    /**
     * onServiceConnected runs asynchronously after bindService, so until it does bleService is
     * unset and bound is false; the calls that reach the service return quietly until then.
     */
    private ServiceConnection serviceConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            bleService = ((BLEService.BLECentralPluginBinder) binder).getService();
            bleService.registerBluetoothCallback(hcbtCallback);
            bleService.initialize();
            bound = true;
        }
        public void onServiceDisconnected(ComponentName className) {
            bound = false;
        }
    };


    /**
     * Expiry is computed once here against a fixed cutoff, so a manager built before the cutoff
     * stays usable after it passes.
     */
    public HCBTManager(Context ctx){
        this.ctx = ctx;
        KILL_SWITCH_DATE = Calendar.getInstance();
        KILL_SWITCH_DATE.set(3000, 0, 15, 23, 59, 59);
        isSDKExpired = KILL_SWITCH_DATE.before(Calendar.getInstance());
    }

    private void logExpiredSDK(){
        Log.v("EXPIRED SDK","SDK has expired.  Please contact Example Devices Inc.");
        hcbtCallback.onError("{msg: \"SDK has expired.  Please contact Example Devices Inc.\"}");
    }

    /**
     * Must run before bindService: onServiceConnected hands the callback held at that moment to
     * the service, and registering a new one later does not reach it.
     */
    public void registerHCBTCallback(HCBTCallback hcbtCallback){
        this.hcbtCallback = hcbtCallback;
    }

    public void bindService(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        Intent bindIntent = new Intent(ctx, BLEService.class);
        ctx.bindService(bindIntent, serviceConn, Context.BIND_AUTO_CREATE);
        // The service is both bound and started, so it keeps running after unbinding until
        // stopService is called.
        ctx.startService(bindIntent);
    }

    public void unbindService(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }

        // bound is cleared by hand because onServiceDisconnected runs only when the connection is
        // lost, not on a normal unbindService.
        if (bound) {
            Intent stopServiceIntent = new Intent(ctx, BLEService.class);
            //unbind the services
            ctx.unbindService(serviceConn);
            bound = false;
            ctx.stopService(stopServiceIntent);
        }
    }

    /**
     * Reports fixed adcZero and adcGain values. If put fails, onError fires, but onCardiaSelect
     * still receives the incomplete object.
     */
    public void selectCardia(){
        currentDeviceType = DeviceType.CARDIA;
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("adcZero", 4250);
            deviceInfo.put("adcGain", 1050);
        } catch (JSONException e) {
            hcbtCallback.onError("{msg: \"Error converting deviceinfo into JSON\"}");
        }
        hcbtCallback.onCardiaSelect(deviceInfo);
    }

    public void selectPen(){
        currentDeviceType = DeviceType.PEN;
    }

    public void startScan(int seconds){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }

        if(!bound)
            return;

        UUID[] serviceUUIDs = new UUID[1];
        serviceUUIDs[0] = UUIDHelper.getServiceUUID(currentDeviceType);
        // A seconds value of 0 or less posts no timeout, so the scan runs until stopScan.
        bleService.findLowEnergyDevices(seconds, serviceUUIDs);
    }

    public void stopScan(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        if(!bound)
            return;
        bleService.stopScan();
    }

    /**
     * The MAC address is stored before the bound check, so it is kept when the service is not yet
     * bound and later disconnect, lock, unlock and write calls use it. If parsing fails, the
     * previous address stays.
     */
    public void connect(String peripheralJson){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        try {
            JSONObject peripheral = new JSONObject(peripheralJson);
            macAddress = peripheral.getString("macAddress");
        } catch (JSONException e) {
            hcbtCallback.onConnectFail("{msg: \"Could not read peripheral\"}");
            return;
        }
        if(bound)
            bleService.connect(macAddress);

    }

    public void disconnect(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        if(!bound)
            return;
        // Uses the address from the last successful connect. If none was parsed, it passes null
        // and the service lookup finds no peripheral.
        bleService.disconnect(macAddress);
    }

    public void unlock(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        if(!bound)
            return;
        bleService.unlock(macAddress);
    }

    public void lock(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        if(!bound)
            return;
        bleService.lock(macAddress);
    }

    public void getAllRecordInfo(){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        if(!bound)
            return;
        byte[] command = {(byte)0x55, (byte)0xAA, (byte)0x60, 0,0,0,(byte)0x60};
        bleService.write(macAddress, UUIDHelper.getServiceUUID(currentDeviceType), UUIDHelper.getWriteUUID(), command, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    public void downloadEcgData(int recordIndex){
        if(isSDKExpired){
            logExpiredSDK();
            return;
        }
        if(!bound)
            return;
        // Bytes 3 and 6 are overwritten below. For recordIndex 3, byte 3 becomes 0x03 and byte 6
        // becomes 0x6C. The casts keep only the low 8 bits, so an index of 256 gives byte 3 as
        // 0x00.
        byte[] command = {(byte)0x55, (byte)0xAA, (byte)0x69, (byte)0x01, 0,0,(byte)0x6A};
        command[3] = (byte)recordIndex;
        command[6] = (byte)(0x69+recordIndex);
        bleService.write(macAddress, UUIDHelper.getServiceUUID(currentDeviceType), UUIDHelper.getWriteUUID(), command, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    /**
     * Selects which service UUID startScan filters on and which service the write commands go to.
     */
    protected enum DeviceType{ PEN, CARDIA }
}
