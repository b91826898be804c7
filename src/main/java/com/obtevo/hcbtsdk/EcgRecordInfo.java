/*
 * Holds the metadata for one recorded ECG and turns it into JSON. The constructor fixes the date,
 * serial number, sampling rate and record index, and hard-codes the device name. Result, voltage
 * range, ADC zero, ADC gain and average heart rate stay 0 until their setters run. toJSONObject
 * then emits all ten values under fixed keys, with the date as epoch milliseconds.
 */
package com.obtevo.hcbtsdk;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EcgRecordInfo {

    private Calendar date;
    private int result;
    /**
     * Set only in the constructor and never changed, since there is no setter.
     */
    private final String deviceName;
    private long serialNumber;
    private int samplingRate;
    private int voltageRange_uV;
    private int adcZero;
    private int adcGain;
    private int avgHeartRate;
    /**
     * Has a getter but no setter, so the index given at construction is the one reported.
     */
    private int recordIndex;

    protected EcgRecordInfo(Calendar date, long serialNumber, int samplingRate, int recordIndex){
        this.deviceName = "HeartCheck Bluetooth Pen";
        this.date = date;
        this.serialNumber = serialNumber;
        this.samplingRate = samplingRate;
        this.recordIndex = recordIndex;
    }

    /**
     * Reads date.getTimeInMillis(), so a null date throws NullPointerException here. The catch
     * block only rethrows, so any JSONException from put still reaches the caller unchanged.
     */
    protected JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        try{
            json.put("deviceName", deviceName);
            json.put("date", date.getTimeInMillis());
            json.put("result", result);
            json.put("serialNumber", serialNumber);
            json.put("samplingRate", samplingRate);
            json.put("voltageRange_uV", voltageRange_uV);
            json.put("adcZero", adcZero);
            json.put("adcGain", adcGain);
            json.put("avgHeartRate", avgHeartRate);
            json.put("recordIndex", recordIndex);
        }catch (JSONException e){
            throw e;
        }
        return json;
    }

    protected Calendar getDate() {
        return date;
    }

    protected void setDate(Calendar date) {
        this.date = date;
    }

    protected int getResult() {
        return result;
    }

    protected void setResult(int result) {
        this.result = result;
    }

    protected long getSerialNumber() {
        return serialNumber;
    }

    protected void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    protected int getSamplingRate() {
        return samplingRate;
    }

    protected void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    /**
     * These accessors drop the unit suffix but read and write voltageRange_uV, which toJSONObject
     * emits under the key "voltageRange_uV".
     */
    protected int getVoltageRange() {
        return voltageRange_uV;
    }

    protected void setVoltageRange(int voltageRange) {
        this.voltageRange_uV = voltageRange;
    }

    protected int getAdcZero() {
        return adcZero;
    }

    protected void setAdcZero(int adcZero) {
        this.adcZero = adcZero;
    }

    protected int getAdcGain() {
        return adcGain;
    }

    protected void setAdcGain(int adcGain) {
        this.adcGain = adcGain;
    }

    protected int getAvgHeartRate() {
        return avgHeartRate;
    }

    protected void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    protected int getRecordIndex() {
        return recordIndex;
    }

    protected String getDeviceName(){
        return deviceName;
    }
}
