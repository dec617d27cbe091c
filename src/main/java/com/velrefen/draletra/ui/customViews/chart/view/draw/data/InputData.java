/*
 * An immutable pair of one chart value and its timestamp; DrawController formats the timestamp as
 * the X label through DateUtils.
 */
package com.velrefen.draletra.ui.customViews.chart.view.draw.data;

/**
 * Input line chart data
 */
public class InputData {
    private int value;

    private long timestamp;

    public InputData(int value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    // GETTER

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }
}
