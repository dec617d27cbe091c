package com.velrefen.draletra.ui.customViews.chart.view.draw.data;

/**
 * One segment of the chart line, in view pixels: from the point of one input to the next one.
 */
public class DrawData {
    private final int startX;
    private final int startY;
    private final int stopX;
    private final int stopY;

    public DrawData(int startX, int startY, int stopX, int stopY) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getStopX() {
        return stopX;
    }

    public int getStopY() {
        return stopY;
    }
}
