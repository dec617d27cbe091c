/*
 * Checks how ValueUtils rounds the axis top and which segments it builds from a Chart's inputs.
 */
package com.velrefen.draletra.ui.customViews.chart

import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.InputData
import com.velrefen.draletra.ui.customViews.chart.view.utils.ValueUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class ValueUtilsTest {
    @Test
    fun axisTopIsTheMaxRoundedUpToFiveUnitsOfItsHighestDigit() {
        assertEquals(100, ValueUtils.getAxisMaxValue(80))
        assertEquals(10, ValueUtils.getAxisMaxValue(7))
        assertEquals(500, ValueUtils.getAxisMaxValue(230))
        // A max of 0 still gives 5, so a zero max does not give a zero-height axis.
        assertEquals(5, ValueUtils.getAxisMaxValue(0))
    }

    @Test
    fun segmentsJoinConsecutiveInputsFromTheAxisToTheRightEdge() {
        val chart = Chart()
        chart.setWidth(210)
        chart.setHeight(100)
        chart.setAxisX(10)
        chart.setInputList(listOf(InputData(0, 1L), InputData(50, 2L), InputData(100, 3L)))
        val segments = ValueUtils.createDrawDataList(chart)
        assertEquals(2, segments.size)
        // x from the axis (10) to the width (210); the largest value at the top, 0 on the x axis
        assertEquals(listOf(10, 100, 110, 50), segments[0].let { listOf(it.startX, it.startY, it.stopX, it.stopY) })
        // Worked: the x span 210 - 10 = 200 is split over two gaps of 100 each. Value 50 maps
        // halfway up the height of 100, to y 50.
        assertEquals(listOf(110, 50, 210, 0), segments[1].let { listOf(it.startX, it.startY, it.stopX, it.stopY) })
    }
}
