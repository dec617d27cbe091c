/*
 * Shows the tapped chart point's y value in the stats view's selector label, either as pages or as
 * time depending on the view's leftSelected flag.
 */
package com.velrefen.draletra.ui.customViews

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.velrefen.draletra.databinding.LayoutFenleTraBinding

import kotlin.math.roundToInt

class ReadingStatsValueSelectedListener(
    private val view: ReadingStatsView,
    private val binding: LayoutFenleTraBinding
) :
    OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (view.leftSelected) {
            binding.selectorView.text = "Pages read ${e?.y?.roundToInt()}"
        } else {
            // y is treated as minutes and truncated: 125.7 becomes 2h 05m.
            binding.selectorView.text = "Time read ${
                e?.y?.toInt()?.let { 
                    String.format("%dh %02dm", it / 60, it % 60)
                }
            }"
        }
    }

    /**
     * Clearing the selection leaves the last label as it is.
     */
    override fun onNothingSelected() {

    }
}
