package com.caltenex.ble.conn.bean;

/**
 * The wearer, for the watch's distance and calorie counts: weight (kg), height (cm), gender (0 male,
 * 1 female) and age (years).
 */
public class CRPUserInfo {
    private int weight;
    private int height;
    private int gender;
    private int age;

    public CRPUserInfo(int weight, int height, int gender, int age) {
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.age = age;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }
}
