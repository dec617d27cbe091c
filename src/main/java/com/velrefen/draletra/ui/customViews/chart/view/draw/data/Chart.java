/*
 * Mutable model shared by drawing and animation. It holds the input values, the per-segment draw
 * data derived from them, the view size, paddings, point radii and the X position of the Y axis.
 */
package com.velrefen.draletra.ui.customViews.chart.view.draw.data;

import java.util.List;

public class Chart {

    private List<InputData> inputList;
    /**
     * Null until ChartView's posted runnable sets it, which is why DrawController checks it for
     * null.
     */
    private List<DrawData> drawDataList;

    private int width;
    /**
     * Set in onMeasure to half of the measured spec height.
     */
    private int height;

    private int padding;
    private int topPadding;
    private int bottomPadding;

    private int pointRadius;
    private int innerRadius;

    /**
     * X position of the vertical axis, set by updateAxisWidth from the widest Y label.
     */
    private int axisX;

    // GETTER

    public List<DrawData> getDrawDataList() {
        return drawDataList;
    }

    public int getHeight() {
        return height;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getInnerRadius() {
        return innerRadius;
    }

    public List<InputData> getInputList() {
        return inputList;
    }

    public int getPadding() {
        return padding;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getAxisX() {
        return axisX;
    }

    public int getWidth() {
        return width;
    }

    // SETTER

    public void setDrawDataList(List<DrawData> drawDataList) {
        this.drawDataList = drawDataList;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInputList(List<InputData> inputList) {
        this.inputList = inputList;
    }

    public void setAxisX(int axisX) {
        this.axisX = axisX;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
