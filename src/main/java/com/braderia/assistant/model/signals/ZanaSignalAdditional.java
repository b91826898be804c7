package com.braderia.assistant.model.signals;

/**
 * A secondary value on a dashboard card (e.g. the distance on the steps card); icon is a drawable
 * name, and an empty color keeps the default.
 */
public class ZanaSignalAdditional {

    private String value;
    private String metric;
    private String icon;
    private String color;

    public ZanaSignalAdditional(String value, String metric, String icon, String color) {
        this.value = value;
        this.metric = metric;
        this.icon = icon;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public String getMetric() {
        return metric;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }
}
