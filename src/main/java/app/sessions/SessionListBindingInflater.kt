/*
 * Inflates the session list layout and builds its view binding by looking up each required child
 * by ID. Every lookup goes through bindChild, which throws with the resource name of the missing
 * ID. As a result, a layout without any of these views fails here instead of later. The stats
 * region gets a nested binding that holds its containers, value texts and root. Its labels, icons
 * and guidelines are only checked for presence and type. Each cast also throws a
 * ClassCastException if the view found has another type.
 */
package app.sessions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentSessionListBinding
import com.velrefen.draletra.databinding.LayoutSessionStatsBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * The arguments are the inflater, the parent group, and whether to add the inflated view to that
 * parent.
 */
typealias SessionListBindingInflater = (LayoutInflater, ViewGroup, Boolean) -> FragmentSessionListBinding

// Finds a required child of root; a missing child fails with its resource name.
private fun bindChild(root: View, id: Int): View {
    // This searches root's children and their descendants, but not root itself. It gives null when
    // root is not a ViewGroup.
    val child: View? = ViewBindings.findChildViewById(root, id)
    // getResourceName gives the full package:type/entry name, so the error names the exact ID
    // missing from the layout.
    return child ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}

/**
 * Inflating with the parent but without attaching gives the view the parent's layout params while
 * keeping it as the returned root. It is added only when attachToParent is true. The cast to
 * ConstraintLayout requires that root type, and the binding arguments are positional, so their
 * order must match the constructor.
 */
val SessionListBindingInflater: SessionListBindingInflater = { inflater, viewgroup, attachToParent ->
    val view = inflater.inflate(R.layout.fragment_session_list, viewgroup, false)
    if (attachToParent)
        viewgroup.addView(view)
    FragmentSessionListBinding(
        view as ConstraintLayout,
        bindChild(
            view,
            R.id.addSessionBtn
        ) as ImageView,
        bindChild(
            view,
            R.id.allSessionsTitle
        ) as TextView,
        bindChild(
            view,
            R.id.averageStatsTitle
        ) as AppCompatTextView,
        bindChild(
            view,
            R.id.draletraDude
        ) as ImageView,
        bindChild(
            view,
            R.id.elraViaDude
        ) as ImageView,
        bindChild(
            view,
            R.id.elraViaGroup
        ) as Group,
        bindChild(
            view,
            R.id.getProBg
        ) as ImageView,
        bindChild(
            view,
            R.id.getProBody
        ) as TextView,
        bindChild(
            view,
            R.id.getProBtn
        ) as Button,
        bindChild(
            view,
            R.id.getProTitle
        ) as TextView,
        bindChild(
            view,
            R.id.noSessionsView
        ) as TextView,
        bindChild(
            view,
            R.id.recyclerView
        ) as RecyclerView,
        bindChild(view, R.id.statsRegion).let { statsRegion ->
            // Every child of the stats region is required, but only some are kept in the binding.
            bindChild(statsRegion, R.id.guideline) as Guideline
            bindChild(statsRegion, R.id.guidelineHorizontal) as Guideline
            // The containers are kept as plain View, so their concrete type is not checked.
            val minPageContainer = bindChild(statsRegion, R.id.min_page_container)
            bindChild(statsRegion, R.id.minPageLabel) as TextView
            val minPageValue = bindChild(statsRegion, R.id.minPageValue) as TextView
            bindChild(statsRegion, R.id.minPageView) as ImageView
            bindChild(statsRegion, R.id.pagehImage) as ImageView
            bindChild(statsRegion, R.id.pagehLabel) as TextView
            val pagehValue = bindChild(statsRegion, R.id.pagehValue) as TextView
            val pagesContainer = bindChild(statsRegion, R.id.pages_container)
            val pagesHourContainer = bindChild(statsRegion, R.id.pages_hour_container)
            bindChild(statsRegion, R.id.pagesReadLabel) as TextView
            val pagesReadValue = bindChild(statsRegion, R.id.pagesReadValue) as TextView
            bindChild(statsRegion, R.id.pagesReadView) as ImageView
            val readTimeContainer = bindChild(statsRegion, R.id.read_time_container)
            bindChild(statsRegion, R.id.readTimeImage) as ImageView
            bindChild(statsRegion, R.id.readTimeLabel) as TextView
            val readTimeValue = bindChild(statsRegion, R.id.readTimeValue) as TextView
            // The arguments are the four containers, then the four value texts, then the region
            // itself. Swapping two of the same type would still compile but would bind the wrong
            // view.
            LayoutSessionStatsBinding(
                minPageContainer,
                pagesContainer,
                pagesHourContainer,
                readTimeContainer,
                minPageValue,
                pagehValue,
                pagesReadValue,
                readTimeValue,
                statsRegion as ConstraintLayout
            )
        },
        (bindChild(
            view,
            R.id.top_bar_back_area
        ) as TopBarInsetPaddingLayout).also {
            // The divider is required but not kept in the binding.
            bindChild(
                view,
                R.id.topBarDivider
            ) as ImageView
        }
    )
}
