/*
 * Inflates the month wrap-up layout and builds its view binding. Required child views are looked
 * up one by one, each id being recorded before its lookup. If any lookup returns null, the chain
 * yields null and the error message names the id that failed.
 */
package app.task

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentMonthWrapUpBinding
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * Matches the inflater, parent and attach-flag signature that a binding factory takes.
 */
object MonthWrapUpBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMonthWrapUpBinding {

    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean,
    ): FragmentMonthWrapUpBinding {
        // Inflation never attaches directly, which lets the parent's layout parameters apply
        // without attaching; attaching happens on the next line only when asked.
        val root = p0.inflate(R.layout.fragment_month_wrap_up, p1, false)
        // Passing true for attach with a null parent throws a NullPointerException.
        if (p2) p1!!.addView(root)
        // Id of the view looked up last; reported if it is missing
        var id = R.id.empty_state
        // Nested checks stop at the first missing view. For example, if empty_state is found but
        // month_rv is not, id still holds R.id.month_rv and the thrown message shows that
        // resource's name.
        return root.let {
            val emptyState = ViewBindings.findChildViewById<TextView>(it, id)
            if (emptyState == null) {
                null
            } else {
                id = R.id.month_rv
                val monthRv = ViewBindings.findChildViewById<RecyclerView>(it, id)
                if (monthRv == null) {
                    null
                } else {
                    id = R.id.sharable_view
                    val sharableView =
                        ViewBindings.findChildViewById<ReadingSessionsCalendarSharableView>(it, id)
                    if (sharableView == null) {
                        null
                    } else {
                        id = R.id.share_btn
                        val shareBtn = ViewBindings.findChildViewById<AppCompatImageView>(it, id)
                        if (shareBtn == null) {
                            null
                        } else {
                            id = R.id.title_tv
                            val titleTv = ViewBindings.findChildViewById<TextView>(it, id)
                            if (titleTv == null) {
                                null
                            } else {
                                id = R.id.top_bar_back_area
                                val topBar =
                                    ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(it, id)
                                if (topBar == null) {
                                    null
                                } else {
                                    // topBarDivider must be present for a binding to be returned,
                                    // even though it is not one of the constructor arguments.
                                    id = R.id.topBarDivider
                                    val topBarDivider = ViewBindings.findChildViewById<ImageView>(it, id)
                                    if (topBarDivider == null) {
                                        null
                                    } else {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws.
                                        FragmentMonthWrapUpBinding(
                                            it as ConstraintLayout,
                                            emptyState,
                                            monthRv,
                                            sharableView,
                                            shareBtn,
                                            titleTv,
                                            topBar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
