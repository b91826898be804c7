package com.braderia.assistant.model.signals;

import java.util.List;

/**
 * A card of the wearable dashboard: what it measures, how it looks, and the screen (a fully
 * qualified activity class name) a tap opens. Every text is non-null; an empty color, activityIcon
 * or goal leaves that part hidden.
 */
public class ZanaSignal {

    private String activity;
    private String title;
    private String lastDate;
    private String image;
    private String value;
    private String metric;
    private String color;
    private String activityIcon;
    private String goal;
    private List<ZanaSignalAdditional> additional;

    public ZanaSignal(String activity, String title, String lastDate, String image, String value, String metric,
                      String color, String activityIcon, String goal, List<ZanaSignalAdditional> additional) {
        this.activity = activity;
        this.title = title;
        this.lastDate = lastDate;
        this.image = image;
        this.value = value;
        this.metric = metric;
        this.color = color;
        this.activityIcon = activityIcon;
        this.goal = goal;
        this.additional = additional;
    }

    public String getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public String getLastDate() {
        return lastDate;
    }

    public String getImage() {
        return image;
    }

    public String getValue() {
        return value;
    }

    public String getMetric() {
        return metric;
    }

    public String getColor() {
        return color;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public String getGoal() {
        return goal;
    }

    public List<ZanaSignalAdditional> getAdditional() {
        return additional;
    }
}
