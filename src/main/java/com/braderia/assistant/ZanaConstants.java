package com.braderia.assistant;

/**
 * Values shared by several screens.
 */
public class ZanaConstants {

    /**
     * How far back a history screen looks, counted from now (see Utils.getPastInterval).
     */
    public enum HistoryInterval {
        LAST_WEEK,
        LAST_MONTH,
        LAST_SIX_MONTHS
    }
}
