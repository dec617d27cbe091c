/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): the members the app calls; charts draw plain lines and bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float[] extraOffsets = new float[4];
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setColor(0xFF5C5C5C);
        noDataPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * Counts data sets, not entries: sets holding no entries still count as data and are drawn,
     * while MPAndroidChart calls a chart with no entries empty.
     */
    public boolean isEmpty() { return mData == null || mData.getDataSetCount() == 0; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }

    public boolean isTouchEnabled() { return touchEnabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.selectionListener = listener; }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return selectionListener; }

    /**
     * Kept as given and read nowhere here; MPAndroidChart converts these from dp and pads the
     * chart content by them.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** No animation here: the chart is drawn at once. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isEmpty()) drawData(canvas);
        else canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, noDataPaint);
    }

    /** What an empty chart says, in the middle of its area. */
    private static final String NO_DATA_TEXT = "No chart data available.";

    protected abstract void drawData(Canvas canvas);
}
