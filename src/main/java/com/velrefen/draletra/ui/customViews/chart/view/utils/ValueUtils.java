package com.velrefen.draletra.ui.customViews.chart.view.utils;

import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.DrawData;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.InputData;

import java.util.ArrayList;
import java.util.List;

/**
 * Scale and geometry of the chart: the largest input, the value at the top of the y axis and the
 * line segments between consecutive inputs.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** The largest input value; 0 for an empty list. */
    public static int getMaxValue(List<InputData> inputList) {
        int max = 0;
        if (inputList != null) {
            for (InputData input : inputList) {
                max = Math.max(max, input.getValue());
            }
        }
        return max;
    }

    /**
     * The value the top grid line stands for: maxValue rounded up to a multiple of five units of its
     * highest digit (80 gives 100, 7 gives 10, 230 gives 500), at least 5.
     */
    public static int getAxisMaxValue(int maxValue) {
        int magnitude = 1;
        while (maxValue / magnitude >= 10) {
            magnitude *= 10;
        }
        int unit = 5 * magnitude;
        int rounded = ((maxValue + unit - 1) / unit) * unit;
        return Math.max(rounded, unit);
    }

    /**
     * Segments between consecutive inputs, spread evenly from the y axis to the right edge. The
     * largest value sits at the top padding, 0 on the x axis, as the grid of DrawController draws.
     */
    public static List<DrawData> createDrawDataList(Chart chart) {
        List<DrawData> result = new ArrayList<>();
        List<InputData> inputList = chart.getInputList();
        if (inputList == null || inputList.isEmpty()) {
            return result;
        }
        int maxValue = getMaxValue(inputList);
        int maxAxisY = chart.getHeight() - chart.getBottomPadding() - chart.getPadding();
        int height = maxAxisY - chart.getTopPadding();
        int startX = chart.getAxisX();
        int width = chart.getWidth() - startX;
        int count = inputList.size();
        int[] xs = new int[count];
        int[] ys = new int[count];
        for (int i = 0; i < count; i++) {
            xs[i] = count == 1 ? startX : startX + (int) ((long) width * i / (count - 1));
            int value = inputList.get(i).getValue();
            ys[i] = maxValue == 0 ? maxAxisY : maxAxisY - (int) ((long) height * value / maxValue);
        }
        if (count == 1) {
            result.add(new DrawData(xs[0], ys[0], xs[0], ys[0]));
            return result;
        }
        for (int i = 0; i < count - 1; i++) {
            result.add(new DrawData(xs[i], ys[i], xs[i + 1], ys[i + 1]));
        }
        return result;
    }
}
