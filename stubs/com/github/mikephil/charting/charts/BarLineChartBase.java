/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): the members the app calls; charts draw plain lines and bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean pinchZoom;
    private boolean scaleEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /**
     * Pinch zoom and scale are only stored and read back; nothing here zooms, unlike
     * MPAndroidChart, where these flags enable touch zooming.
     */
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return pinchZoom; }

    public void setScaleEnabled(boolean enabled) { this.scaleEnabled = enabled; }

    public boolean isScaleXEnabled() { return scaleEnabled; }
}
