package com.beltevan.ijiaolian_client.pojo;

/**
 * One slice of ChartView: a colour resource id and its share of the circle (0 to 1).
 */
public class ChartProp {
    private int color;
    private float percent;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
