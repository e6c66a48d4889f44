package me.ithebk.barchart;

/**
 * Stand-in for the bar model of the me.ithebk.barchart chart library, which no registry serves.
 * Written from its one caller (Dashboard): one bar's value and the tag its view carries.
 */
public class BarChartModel {

    int barValue;
    Object barTag;

    public BarChartModel() {
    }

    public void setBarValue(int barValue) {
        this.barValue = barValue;
    }

    public void setBarTag(Object barTag) {
        this.barTag = barTag;
    }
}
