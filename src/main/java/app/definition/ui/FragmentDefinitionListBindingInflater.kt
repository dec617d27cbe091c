/*
 * Inflates the definition-list fragment layout into a FragmentDefinitionListBinding, using chained
 * lookups like the dialog inflater. Each of seven required children is checked in order, and the
 * first one missing is named in a NullPointerException. The attach flag adds the detached root to
 * the parent afterwards.
 */
package app.definition.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentDefinitionListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object FragmentDefinitionListBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentDefinitionListBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentDefinitionListBinding {
        val root = p1.inflate(R.layout.fragment_definition_list, p2, false)
        if (p3) {
            // A null parent with the attach flag set fails here with a NullPointerException before
            // any lookup.
            p2!!.addView(root)
        }
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.addDefBtn
        val addDefBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.addDefBtn)
        if (addDefBtn != null) {
            missingId = R.id.blueDudeIcon
            val blueDudeIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.blueDudeIcon)
            if (blueDudeIcon != null) {
                missingId = R.id.noneRegion
                val noneRegion = ViewBindings.findChildViewById<TextView>(root, R.id.noneRegion)
                if (noneRegion != null) {
                    missingId = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.top_bar_back_area
                        val topBarBackArea = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(root, R.id.top_bar_back_area)
                        if (topBarBackArea != null) {
                            missingId = R.id.topBarDivider
                            // topBarDivider and top_bar_title_back are only checked for presence;
                            // neither is stored in the binding.
                            if (ViewBindings.findChildViewById<ImageView>(root, R.id.topBarDivider) != null) {
                                missingId = R.id.top_bar_title_back
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.top_bar_title_back) != null) {
                                    // The top-level element must be a ConstraintLayout for this
                                    // cast to succeed.
                                    return FragmentDefinitionListBinding(
                                        root as ConstraintLayout, addDefBtn, blueDudeIcon,
                                        noneRegion, recyclerView, topBarBackArea
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The last id assigned before a null lookup is the one reported. If every view up to
        // recyclerView exists but top_bar_back_area is absent, the message names
        // top_bar_back_area.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
