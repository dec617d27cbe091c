package com.velrefen.draletra.ui.customViews.chart.view.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Labels of the chart's x axis.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Day and short month of a timestamp in milliseconds, e.g. "3 Mar". */
    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("d MMM", Locale.getDefault()).format(new Date(timestamp));
    }
}
