package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingSessionsCalendarSharableViewBinding

class ReadingSessionsCalendarSharableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ReadingSessionsCalendarSharableViewBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.reading_sessions_calendar_sharable_view, this, false)
        addView(view)

        // bind the inflated layout, failing on the first missing view
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val dateTv = ViewBindings.findChildViewById<TextView>(view, R.id.date_tv)
            ?: throw missingView(R.id.date_tv)
        // Only checked for presence; the binding does not take the logo.
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logo)
            ?: throw missingView(R.id.logo)
        val sharableRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.sharable_rv)
            ?: throw missingView(R.id.sharable_rv)
        val sharableViewContainer = ViewBindings.findChildViewById<View>(view, R.id.sharable_view_container)
            ?: throw missingView(R.id.sharable_view_container)

        // The cast requires the layout root to be a ConstraintLayout.
        binding = ReadingSessionsCalendarSharableViewBinding(
            sharableViewContainer, dateTv, view as ConstraintLayout, sharableRv
        )
    }


    companion object {
        const val DEFAULT_SPAN = 0
    }

    /**
     * Returns (width, height) in pixels of one cell in a 7-column grid; sizes are 0 before layout,
     * and rowCount 0 divides by zero. E.g. width 700, size6 6 gives 700/7 - 6 = 94; height 1000,
     * size40 40, size16 16, rowCount 5 gives (1000 - 40 - 4*16)/5 = 179 after integer division.
     */
    fun calculateCellSize(rowCount: Int): Pair<Int, Int>{
        val rvWidth = binding.sharableRv.width
        val rvHeight = binding.sharableRv.bottom - binding.sharableRv.top -
                resources.getDimensionPixelSize(R.dimen.size40) -
                (rowCount -1) * resources.getDimensionPixelSize(R.dimen.size16)
        val cellWidth = rvWidth / 7 - resources.getDimensionPixelSize(R.dimen.size6)
        val cellHeight = rvHeight / rowCount

        return Pair(cellWidth, cellHeight)
    }

}
