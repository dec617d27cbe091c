/*
 * Paints the chart from the shared Chart model onto a Canvas: Y labels with grid lines, X date
 * labels, the two axes, and then the line. Segments before the one being animated are drawn in
 * full, while the animated one runs from its start point to the latest AnimationValue point using
 * that value's alpha. updateAxisWidth must run after input is set, so that axisX leaves room for
 * the widest Y label.
 */
package com.velrefen.draletra.ui.customViews.chart.view.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velrefen.draletra.ui.customViews.chart.view.animation.data.AnimationValue;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.DrawData;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.InputData;
import com.velrefen.draletra.ui.customViews.chart.view.utils.DateUtils;
import com.velrefen.draletra.ui.customViews.chart.view.utils.ValueUtils;

import java.util.List;

/**
 * Draw view - dates and lines
 */
public class DrawController {
    /**
     * Latest animation frame; it is null until the first frame arrives, and while it is null no
     * segment is drawn.
     */
    private AnimationValue animationValue;

    private Paint linePaint;
    private Paint pointPaint;
    private Paint pointCenterPaint;
    private Paint gridPaint;
    private Paint axisPaint;
    private Paint textPaint;

    private Chart chart;

    public DrawController(Chart chart) {
        this.chart = chart;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void drawBars(Canvas canvas) {
        // Example: at index 3, segments 0 to 2 are drawn complete and segment 3 is drawn up to the
        // animated point; at -1 nothing is drawn.
        int index = -1;
        if (animationValue != null) {
            index = animationValue.getHeight();
        }

        for (int i = 0; i < index; i++) {
            drawPoint(canvas, i, false);
        }

        if (index > -1) {
            drawPoint(canvas, index, true);
        }
    }

    private void drawSegment(Canvas canvas, int xa, int ya, int xb, int yb, int alpha, int i) {
        int pointRadius = chart.getPointRadius();
        int innerPointRadius = chart.getInnerRadius();

        canvas.drawLine(xa, ya, xb, yb, linePaint);

        // First segment without circle
        if (i > 0) {
            pointPaint.setAlpha(alpha);
            canvas.drawCircle(xa, ya, pointRadius, pointPaint);
            canvas.drawCircle(xa, ya, innerPointRadius, pointCenterPaint);
        }
    }

    private void drawPoint(Canvas canvas, int i, boolean animate) {
        List<DrawData> drawDataList = chart.getDrawDataList();
        // An index beyond the draw data is ignored rather than throwing.
        if (drawDataList == null || i > drawDataList.size() - 1) {
            return;
        }

        DrawData drawData = drawDataList.get(i);

        int xa = drawData.getStartX();
        int ya = drawData.getStartY();

        int xb, yb, alpha;
        if (animate) {
            xb = animationValue.getX();
            yb = animationValue.getY();
            // The width field of AnimationValue carries the alpha.
            alpha = animationValue.getWidth();
        } else {
            xb = drawData.getStopX();
            yb = drawData.getStopY();
            alpha = 255;
        }

        drawSegment(canvas, xa, ya, xb, yb, alpha, i);
    }

    private void drawXLabels(Canvas canvas) {
        List<InputData> inputList = chart.getInputList();
        List<DrawData> drawDataList = chart.getDrawDataList();

        if (inputList == null || inputList.isEmpty() || drawDataList == null || drawDataList.isEmpty()) {
            return;
        }

        // Walks the input list, which may hold more entries than there are segments. The first
        // label starts at its point, later ones are centred on their point, and an entry with no
        // segment of its own is right-aligned to the last segment's stop X. For example, with 5
        // inputs and 4 segments, label 4 ends where segment 3 ends.
        for (int i = 0; i < inputList.size(); i++) {
            String label = DateUtils.formatDate(inputList.get(i).getTimestamp());

            int labelLenght = (int) textPaint.measureText(label);
            int x;
            if (drawDataList.size() > i) {
                x = drawDataList.get(i).getStartX();
                // other
                if (i > 0) {
                    x -= labelLenght / 2;
                }
            } else {
                // last
                x = drawDataList.get(drawDataList.size() - 1).getStopX() - labelLenght;
            }

            // The baseline is the chart height, so labels sit along the bottom edge.
            canvas.drawText(label, x, chart.getHeight(), textPaint);
        }
    }

    private void drawYLabels(Canvas canvas) {
        List<InputData> inputList = chart.getInputList();
        if (inputList == null || inputList.isEmpty()) {
            return;
        }

        int maxValue = ValueUtils.getMaxValue(inputList);
        int step = ValueUtils.getAxisMaxValue(maxValue);

        int topPadding = chart.getTopPadding();
        int padding = chart.getPadding();
        int bottomPadding = chart.getBottomPadding();
        int startAxisX = chart.getAxisX();
        int endAxisX = chart.getWidth();

        float maxAxisY = chart.getHeight() - bottomPadding - padding;

        int linesQuantity = 5;

        float height = maxAxisY - topPadding;

        // Pixel gap between grid lines. Example: step 100, max value 80 and height 400 give 100 /
        // 80 * 400 / 5 = 100 px.
        float stepY = (float) step / maxValue * height / linesQuantity;

        int j = 0;

        float y = maxAxisY;

        for (int i = 0; i <= linesQuantity; i++) {
            float a = y;

            // The first label sits on the X axis. Once y rises above topPadding + bottomPadding,
            // the label is drawn at bottomPadding + y - 10 instead; e.g. paddings 20 and 30 with y
            // 40 give 60.
            if (i <= 0) {
                // the first position
                a = maxAxisY;
            } else if (chart.getTopPadding() + bottomPadding > y) {
                // the last position
                a = bottomPadding + y - 10f;
            }

            // No grid line is drawn at i = 0, because drawAxes draws the X axis there.
            if (i > 0) {
                canvas.drawLine(startAxisX, y, endAxisX, y, gridPaint);
            }

            canvas.drawText(j + "", padding, a, textPaint);

            y -= stepY;
            // Labels grow by step / 5 in integer division, e.g. a step of 100 gives 0, 20, 40, 60,
            // 80, 100.
            j += step / linesQuantity;
        }
    }

    private void drawFrame(Canvas canvas) {
        drawYLabels(canvas);
        drawXLabels(canvas);
        drawAxes(canvas);
    }

    private void drawAxes(Canvas canvas) {
        int bottomPadding = chart.getBottomPadding();
        int padding = chart.getPadding();

        // Y position of the X axis, the same baseline drawYLabels computes as maxAxisY.
        int axisYHeight = chart.getHeight() - bottomPadding - padding;
        int axisWidth = chart.getWidth();

        int axisX = chart.getAxisX();
        int chartTopPadding = chart.getTopPadding();

        // draw axis
        canvas.drawLine(axisX, chartTopPadding, axisX, axisYHeight, axisPaint);
        canvas.drawLine(axisX, axisYHeight, axisWidth, axisYHeight, axisPaint);
    }

    /**
     * Widest Y label plus padding on both sides; e.g. padding 8 and text width 30 give 46. Empty
     * input gives 0, which puts the axis at the left edge.
     */
    private int measureLabelWidth() {
        List<InputData> inputList = chart.getInputList();
        if (inputList == null || inputList.isEmpty()) {
            return 0;
        }

        int maxValue = ValueUtils.getMaxValue(inputList);
        String label = String.valueOf(maxValue);

        int labelWidth = (int) textPaint.measureText(label);

        int padding = chart.getPadding();

        return padding + labelWidth + padding;
    }

    // OTHER

    public void draw(Canvas canvas) {
        // The frame is drawn first so the line and its points are painted over the grid and axes.
        drawFrame(canvas);
        drawBars(canvas);
    }

    public void updateAxisWidth() {
        int labelWidth = measureLabelWidth();
        chart.setAxisX(labelWidth);
    }

    // SETTER

    public void setAnimationValue(AnimationValue animationValue) {
        this.animationValue = animationValue;
    }
}
