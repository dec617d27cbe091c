/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): the members the app calls; charts draw plain lines and bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

/**
 * Whether a hole, percentages or entry labels are drawn is stored and returned, but drawData reads
 * none of these flags. MPAndroidChart's pie chart uses them to draw its centre hole, percentage
 * values and slice labels.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { this.usePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    public void setDrawHoleEnabled(boolean enabled) { this.drawHole = enabled; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setDrawEntryLabels(boolean enabled) { this.drawEntryLabels = enabled; }

    public boolean isDrawEntryLabelsEnabled() { return drawEntryLabels; }

    /** Slices drawn as plain side-by-side bars, each as wide as its share of the total. */
    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += Math.abs(e.getValue());
        if (total <= 0f) return;
        paint.setStyle(Paint.Style.FILL);
        float left = 0f, w = getWidth(), h = getHeight();
        for (int i = 0; i < entries.size(); i++) {
            float width = Math.abs(entries.get(i).getValue()) / total * w;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, 0f, left + width - set.getSliceSpace(), h, paint);
            left += width;
        }
    }
}
