/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): the members the app calls; charts draw plain lines and bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The entries' ranges as drawn: {xMin, xMax, yMin, yMax}, y from the axis minimum when one is set. */
    private float[] ranges() {
        float yMin = getAxisLeft().isAxisMinCustom() ? getAxisLeft().getAxisMinimum() : Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE, xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (!getAxisLeft().isAxisMinCustom()) yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        return new float[] {xMin, xMax, yMin, yMax};
    }

    /** Where an entry's x lies on the view, as drawData draws it. */
    private static float xPx(Entry e, float[] r, float w) {
        return (e.getX() - r[0]) / (r[1] > r[0] ? r[1] - r[0] : 1f) * w;
    }

    /** The axes (left and bottom, grey), then each data set as a plain polyline scaled to the view, y from the axis minimum. */
    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(1f, 0f, 1f, getHeight() - 1f, paint);
        canvas.drawLine(1f, getHeight() - 1f, getWidth(), getHeight() - 1f, paint);
        float[] r = ranges();
        float w = getWidth(), h = getHeight() - 4f;
        float yMin = r[2], ySpan = r[3] > yMin ? r[3] - yMin : 1f;
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor(0));
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1), b = entries.get(i);
                canvas.drawLine(xPx(a, r, w), h - (a.getY() - yMin) / ySpan * h,
                        xPx(b, r, w), h - (b.getY() - yMin) / ySpan * h, paint);
            }
        }
    }

    /**
     * A tap selects the entry drawn nearest the finger by x and hands it to the listener with its
     * highlight; on a chart without entries it selects nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || isEmpty()) return super.onTouchEvent(event);
        OnChartValueSelectedListener listener = getOnChartValueSelectedListener();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float[] r = ranges();
            Entry nearest = null;
            int nearestSet = -1;
            float best = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                for (Entry e : mData.getDataSets().get(s).getEntries()) {
                    float d = Math.abs(xPx(e, r, getWidth()) - event.getX());
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
            if (nearest == null) listener.onNothingSelected();
            else listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
        return true;
    }
}
