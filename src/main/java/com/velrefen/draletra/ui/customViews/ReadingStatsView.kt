/*
 * Shows a reading statistics card: a line chart with pages and time tabs and 7-day and 30-day
 * toggles. init inflates the layout and binds the chart and the five labels into binding, which is
 * passed to the click and value listeners. fillData redraws from scratch: it records the chosen
 * tab and period in leftSelected and dotBigSelected and styles the tabs to match. For a non-empty
 * list it also builds one styled line data set and configures the chart and its axes.
 * onFinishInflate connects the tabs and toggles to click listeners, and the value listener reads
 * leftSelected to format tapped points.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.LayoutFenleTraBinding

import app.ui.listeners.FenleTraClickListener

import java.util.Calendar

class ReadingStatsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): ConstraintLayout(context, attrs, 0){

    /**
     * Passed to the value and click listeners, which update these same views.
     */
    val binding: LayoutFenleTraBinding

    @JvmField
    var periodSelectorListener: ((selectorLeftDrawable: Boolean, dotBigDrawable: Boolean) -> Unit)? =
        null

    /**
     * True when the pages tab is selected; fillData sets it, and ReadingStatsValueSelectedListener
     * reads it to pick the label format.
     */
    @JvmField
    var leftSelected = false   // STATE OF SELECTOR

    /**
     * True when the 7-day dot is drawn big, false when the 30-day dot is.
     */
    @JvmField
    var dotBigSelected = false   // STATE OF SELECTOR

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_reading_streak, this, false)
        addView(view)

        // bind the inflated layout, failing on the first missing view
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val chartView = ViewBindings.findChildViewById<LineChart>(view, R.id.chartView)
            ?: throw missingView(R.id.chartView)
        val days30 = ViewBindings.findChildViewById<TextView>(view, R.id.days30)
            ?: throw missingView(R.id.days30)
        val days7 = ViewBindings.findChildViewById<TextView>(view, R.id.days7)
            ?: throw missingView(R.id.days7)
        val pagesReadTab = ViewBindings.findChildViewById<TextView>(view, R.id.pagesReadTab)
            ?: throw missingView(R.id.pagesReadTab)
        val selectorView = ViewBindings.findChildViewById<TextView>(view, R.id.selectorView)
            ?: throw missingView(R.id.selectorView)
        val timeReadTab = ViewBindings.findChildViewById<TextView>(view, R.id.timeReadTab)
            ?: throw missingView(R.id.timeReadTab)

        // The cast needs the layout root to be a ConstraintLayout.
        binding = LayoutFenleTraBinding(
            view as ConstraintLayout, chartView, days30, days7,
            pagesReadTab, selectorView, timeReadTab
        )
    }

    /**
     * Each pair is (x, y) as ints and becomes a float entry. selectorLeftDrawable picks the pages
     * tab and dotBigDrawable the 7-day period. Tab and period styling is applied even when
     * dataList is empty.
     */
    fun fillData(
        dataList: ArrayList<Pair<Int, Int>>,
        selectorLeftDrawable: Boolean,
        dotBigDrawable: Boolean
    ) {

        binding.run {
            val days30 = binding.days30
            val days7 = binding.days7
            val pagesReadTab = binding.pagesReadTab
            val timeReadTab = binding.timeReadTab
            val selectorView = binding.selectorView

            // Cleared first, so an empty dataList leaves a blank chart, because the chart block
            // below is skipped.
            chartView.clear()
            // Reset so a value from an earlier tap isn't shown against the new data.
            selectorView.text = context.getString(R.string.tap_on_dot)

            /** Left/Right selector */
            if (selectorLeftDrawable) {
                leftSelected = true
                pagesReadTab.setBackgroundResource(R.drawable.rounded_left_selected)
                timeReadTab.setBackgroundResource(R.drawable.rounded_right_unselected)
            } else {
                leftSelected = false
                pagesReadTab.setBackgroundResource(R.drawable.rounded_left_unselected)
                timeReadTab.setBackgroundResource(R.drawable.rounded_right_selected)
            }

            /** Selector 7days/30days state */
            if (dotBigDrawable) {
                dotBigSelected = true
                days7.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_big, 0, 0)
                days30.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_small, 0, 0)
            } else {
                dotBigSelected = false
                days7.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_small, 0, 0)
                days30.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_big, 0, 0)
            }

            /** CHARTS */
            val entries = ArrayList<Entry>()

            if (dataList.size > 0) {
                for (data in dataList) {
                    entries.add(Entry(data.first.toFloat(), data.second.toFloat()))
                }

                // Starts empty; entries are appended below with addEntry, which also updates the
                // set's x and y ranges.
                val dataSet = LineDataSet(ArrayList<Entry>(), "")

                dataSet.lineWidth = 1.5f
                dataSet.axisDependency = YAxis.AxisDependency.LEFT
                dataSet.circleRadius = 3.6f

                dataSet.setDrawCircleHole(true)

                val colorPrimary = MaterialColors.getColor(
                    context, R.attr.colorPrimary, Color.TRANSPARENT
                )

                val colorSurface = MaterialColors.getColor(
                    context, R.attr.colorSurface, Color.TRANSPARENT
                )

                // Reduced to a single color so the whole line is drawn in colorPrimary.
                if(dataSet.colors == null){
                    dataSet.colors = ArrayList()
                }
                dataSet.colors.clear()
                dataSet.colors.add(colorPrimary)
                dataSet.setCircleColor(colorPrimary)



                // The hole is filled with the surface color, so each circle shows as a primary
                // ring.
                dataSet.circleHoleColor = colorSurface

                val isDrawValuesOn = false
                dataSet.setDrawValues(isDrawValuesOn)

                for (i in entries){
                    dataSet.addEntry(i)
                }

                val data = LineData(dataSet as ILineDataSet)

                data.setDrawValues(false) // no values on data points

                // Today's day feeds the formatter. If today is the 3rd, x = 3 reads 3, and x = 0
                // steps back three days to the previous month's last day.
                val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                val formatter = DayOfMonthValueFormatter(currentDay)

                chartView.setPinchZoom(false)

                chartView.setScaleEnabled(false)
                chartView.legend.isEnabled = false

                //animate
                chartView.animateX(800, Easing.Linear)

                // Given this view so that each tap reads leftSelected as it stands at the moment
                // of the tap.
                chartView.setOnChartValueSelectedListener(ReadingStatsValueSelectedListener(this@ReadingStatsView, binding))

                chartView.description.text = ""

                chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM
                chartView.xAxis.textColor = Color.parseColor("#B7C7D4")

                chartView.axisLeft.textColor = Color.parseColor("#B7C7D4")
                // The y axis starts at zero rather than at the smallest value.
                chartView.axisLeft.axisMinimum = 0f

                // Whole steps only, so no fractional x labels are drawn that would repeat a day.
                chartView.xAxis.granularity = 1f

                chartView.xAxis.labelCount = 20

                // Dashes 2 long with gaps of 8.
                chartView.xAxis.enableGridDashedLine(2f, 8f, 0f)
                chartView.axisLeft.enableGridDashedLine(2f, 8f, 0f)

                chartView.axisRight.isEnabled = false

                chartView.xAxis.valueFormatter = formatter

                // set data
                chartView.data = data

            }
        }
    }

    /**
     * Runs only when this view is inflated from XML; a view built in code gets no click listeners
     * on its tabs and toggles. Each control gets its own code, 0 to 3, in the order pages, time, 7
     * days, 30 days.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.run {
            val timeReadTab = binding.timeReadTab
            val pagesReadTab = binding.pagesReadTab
            val days7 = binding.days7
            val days30 = binding.days30

            pagesReadTab.setOnClickListener(FenleTraClickListener(this@ReadingStatsView, binding, 0))

            timeReadTab.setOnClickListener(FenleTraClickListener(this@ReadingStatsView, binding, 1))

            days7.setOnClickListener(FenleTraClickListener(this@ReadingStatsView, binding, 2))

            days30.setOnClickListener(FenleTraClickListener(this@ReadingStatsView, binding, 3))
        }
    }
}
