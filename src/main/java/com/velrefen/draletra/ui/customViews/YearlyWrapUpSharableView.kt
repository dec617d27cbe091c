/*
 * Builds a shareable yearly summary outside the normal layout pass and hands its main container to
 * a caller's callback. The bind method fills the footer and subtitle and shows the list in a
 * two-column grid. It then measures and lays out the view itself, so the view has a size even when
 * not attached. The callback runs 300 ms later on the main looper, so callers can't rely on it
 * having run when bind returns. The clearAdapter method detaches the list adapter afterwards.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.databinding.YearlyWrapUpSharableViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.YearlyWrapUpSharableViewRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData

class YearlyWrapUpSharableView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyleAttr) {
        val binding = YearlyWrapUpSharableViewBinding.inflate(LayoutInflater.from(context), this, true)

        fun clearAdapter() {
            binding.booksList.apply {
                adapter = null
            }
        }

        fun bind(
            selectedYear: Int,
            yearlyWraUpDataList: List<YearlyWrapUpData>,
            convertView: (ConstraintLayout) -> Unit,
        ) {
            binding.footerText.text = selectedYear.toString()
            // The subtitle comes from the first item's booksCount, so the list must not be empty
            // or this throws IndexOutOfBoundsException.
            binding.subtitleText.text = yearlyWraUpDataList[0].booksCount.toString()

            binding.booksList.apply {
                layoutManager = GridLayoutManager(context, 2)

                val adapter: BaseRecyclerViewAdapter<YearlyWrapUpData> = YearlyWrapUpSharableViewRVAdapter()
                setAdapter(adapter)
                adapter.submitList(yearlyWraUpDataList)
                setHasFixedSize(true)
            }

            // UNSPECIFIED lets the view take its full content size, which layout then applies
            // starting from 0,0.
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )

            layout(0, 0, measuredWidth, measuredHeight)

            Handler(Looper.getMainLooper()).postDelayed({
                return@postDelayed runOnMainContainer(convertView, binding)
            }, 300)
        }

        companion object {
            private fun runOnMainContainer(
                function: (ConstraintLayout) -> Unit,
                binding: YearlyWrapUpSharableViewBinding,
            ): Unit = function.invoke(binding.mainContainer)
        }
    }
