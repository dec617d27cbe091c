/*
 * Builds a FragmentThoughtListBinding from the thought-list fragment layout by checking every
 * expected child by id, and fails with a NullPointerException that names the first missing one.
 * Six views reach the binding: the ConstraintLayout root, addThoughtBtn, blueDudeIcon, noneRegion,
 * the RecyclerView and the TopBarInsetPaddingLayout. Two more views must exist but are not kept.
 */
package thoughts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentThoughtListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object FragmentThoughtListBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentThoughtListBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentThoughtListBinding {
        // parent, if given, only shapes the layout params; attachToParent true with a null parent
        // throws at the !! below.
        val rootView = inflater.inflate(R.layout.fragment_thought_list, parent, false)
        if (attachToParent) {
            parent!!.addView(rootView)
        }
        val viewIdAddBtn = R.id.addThoughtBtn
        val addThoughtBtn = ViewBindings.findChildViewById<ImageView>(rootView, viewIdAddBtn) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdAddBtn)))
        val viewIdIcon = R.id.blueDudeIcon
        val blueDudeIcon = ViewBindings.findChildViewById<ImageView>(rootView, viewIdIcon) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdIcon)))
        val viewId = R.id.noneRegion
        val noneRegion = ViewBindings.findChildViewById<TextView>(rootView, viewId) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        val viewIdRecycler = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, viewIdRecycler) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdRecycler)))
        val viewIdBackArea = R.id.top_bar_back_area
        // This view is fetched as the custom TopBarInsetPaddingLayout type, so a view of another
        // class under this id makes inflation fail with a ClassCastException.
        val topBarBackArea = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(rootView, viewIdBackArea) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdBackArea)))
        val viewIdDivider = R.id.topBarDivider
        // The divider and the title below are checked only for presence, and neither is passed to
        // the binding.
        ViewBindings.findChildViewById<ImageView>(rootView, viewIdDivider) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdDivider)))
        val viewIdTitle = R.id.top_bar_title_back
        ViewBindings.findChildViewById<TextView>(rootView, viewIdTitle) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdTitle)))
        // The cast requires the layout root to be a ConstraintLayout.
        return FragmentThoughtListBinding((rootView as ConstraintLayout), addThoughtBtn, blueDudeIcon, noneRegion, recyclerView, topBarBackArea)
    }
}
