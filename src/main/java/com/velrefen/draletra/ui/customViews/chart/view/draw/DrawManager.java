/*
 * A thin wrapper around DrawController that holds the shared Chart; ChartManager and ChartView
 * draw, refresh the axis offset and pass animation frames through it. Every call is forwarded
 * unchanged.
 */
package com.velrefen.draletra.ui.customViews.chart.view.draw;

import android.graphics.Canvas;

import com.velrefen.draletra.ui.customViews.chart.view.animation.data.AnimationValue;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart;

/**
 * Draws view
 */
public class DrawManager {
    private DrawController drawController;

    private Chart chart;

    public DrawManager(Chart chart) {
        this.chart = chart;
        drawController = new DrawController(chart);
    }

    // OTHER

    public void draw(Canvas canvas) {
        drawController.draw(canvas);
    }

    /**
     * Depends on the chart's current input list, so it is called after that list is set.
     */
    public void updateAxis() {
        drawController.updateAxisWidth();
    }

    // GETTER

    public Chart getChart() {
        return chart;
    }

    // SETTER

    public void setAnimationValue(AnimationValue animationValue) {
        drawController.setAnimationValue(animationValue);
    }
}
