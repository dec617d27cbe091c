/*
 * An Android View that shows the line chart: it owns a ChartManager, sizes itself, redraws on
 * every animation frame and takes new input through setData. setData stores the input, recomputes
 * the Y axis position, then posts the draw-data build and animation start to the UI thread.
 */
package com.velrefen.draletra.ui.customViews.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.InputData;
import com.velrefen.draletra.ui.customViews.chart.view.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data view
 */
public class ChartView extends View implements ChartManager.AnimationListener {

    private ChartManager chartManager;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        chartManager = new ChartManager(this);
    }

    // AnimationListener

    @Override
    public void onAnimationFrame() {
        invalidate();
    }

    // OTHER

    @Override
    protected void onDraw(Canvas canvas) {
        chartManager.getDrawManager().draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The view is half as tall as the size given by the spec, e.g. a spec size of 800 gives a
        // height of 400.
        int height = MeasureSpec.getSize(heightMeasureSpec) / 2;

        chartManager.getChart().setWidth(width);
        chartManager.getChart().setHeight(height);

        setMeasuredDimension(width, height);
    }

    public void setData(List<InputData> inputList) {
        // A null list is replaced by an empty one, so the chart never stores null input.
        if(inputList == null) {
            inputList = new ArrayList<>();
        }

        final Chart chart = chartManager.getChart();
        chart.setInputList(inputList);

        // The axis offset depends on the largest input value, so it is recomputed only after the
        // new input list is stored.
        chartManager.getDrawManager().updateAxis();

        // The runnable runs later on the UI thread, so the draw data is built from the chart size
        // as it stands then rather than at the moment of the call.
        post(new Runnable() {
            @Override
            public void run() {
                // Set Draw Data
                chart.setDrawDataList(ValueUtils.createDrawDataList(chart));
                // Animate
                chartManager.startAnimation();
            }
        });
    }
}
