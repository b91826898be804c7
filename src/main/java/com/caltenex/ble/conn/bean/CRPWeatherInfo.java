package com.caltenex.ble.conn.bean;

/**
 * A day's weather as the watch shows it: the kind (the watch's weather icon) and the lowest and
 * highest temperature (°C).
 */
public class CRPWeatherInfo {
    private int weatherId;
    private int lowTemperature;
    private int highTemperature;

    public CRPWeatherInfo(int weatherId, int lowTemperature, int highTemperature) {
        this.weatherId = weatherId;
        this.lowTemperature = lowTemperature;
        this.highTemperature = highTemperature;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    public int getHighTemperature() {
        return highTemperature;
    }
}
