package com.caltenex.ble.conn.bean;

import java.util.List;

/**
 * One night's sleep: minutes of light sleep, awake (sober) and deep (restful) sleep, their total
 * asleep (light plus deep), and the stages in order.
 */
public class CRPSleepInfo {
    private int totalTime;
    private int lightTime;
    private int soberTime;
    private int restfulTime;
    private List<DetailBean> details;

    public CRPSleepInfo(int lightTime, int soberTime, int restfulTime, List<DetailBean> details) {
        this.lightTime = lightTime;
        this.soberTime = soberTime;
        this.restfulTime = restfulTime;
        this.totalTime = lightTime + restfulTime;
        this.details = details;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public int getRestfulTime() {
        return restfulTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    /**
     * One stage: start and end as local clock time written hour * 100 + minute (2330 is 23:30),
     * and its type: 0 awake, 1 light, 2 deep.
     */
    public static class DetailBean {
        private int startTime;
        private int endTime;
        private int type;

        public DetailBean(int startTime, int endTime, int type) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }
    }
}
