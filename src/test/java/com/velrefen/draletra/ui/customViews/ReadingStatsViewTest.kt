/*
 * Checks that tapping the reading chart puts the tapped day's page count in the selector text. The
 * view is built under the app theme and given three (day, pages) pairs. It is then measured and
 * laid out at 600x800 so the chart has a real size. Each touch is a down and an up at a fraction
 * of the chart's width and at half its height.
 */
package com.velrefen.draletra.ui.customViews

import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 37: a finger on a day's dot of the progress tab's reading chart shows that day's pages. */
@RunWith(RobolectricTestRunner::class)
class ReadingStatsViewTest {
    @Test
    fun aTouchOnADaysDotShowsThatDaysPages() {
        val stats = ReadingStatsView(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra))
        stats.fillData(arrayListOf(10 to 0, 11 to 12, 12 to 30), true, true)
        stats.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        stats.layout(0, 0, 600, 800)
        val chart = stats.binding.chartView
        fun touch(fraction: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            chart.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, chart.width * fraction, chart.height / 2f, 0))
        }
        // 0.97 of the width lands by the last pair (12 to 30), and 0.45 lands by the middle pair
        // (11 to 12).
        touch(0.97f)
        assertEquals("Pages read 30", stats.binding.selectorView.text.toString())
        touch(0.45f)
        assertEquals("Pages read 12", stats.binding.selectorView.text.toString())
    }
}
