package com.caltenex.ble.conn.listener;

/**
 * The watch asks for the weather.
 */
public interface CRPWeatherChangeListener {
    void onUpdateWeather();
}
