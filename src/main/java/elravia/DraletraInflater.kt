/*
 * Inflates the fragment_draletra layout and builds its binding by checking for required child
 * views one at a time. The lookups run in a fixed order: recycler view, top bar back area, then
 * divider image. The first view that is absent stops the chain and causes a NullPointerException
 * naming that view's ID. The divider must be present, but only the first two views go into the
 * binding.
 */
package elravia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentDraletraBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object DraletraInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDraletraBinding {
        // Inflating with attach set to false returns the layout's own root view rather than the
        // parent, so the cast to ConstraintLayout below holds.
        val root = inflater.inflate(R.layout.fragment_draletra, parent, false)
        // A true attachToParent requires a non-null parent, or the !! throws.
        if (attachToParent) { parent!!.addView(root) }

        // The id is reassigned before each lookup, so the exception message names the view that
        // was missing.
        var id: Int = R.id.recyclerView
        return ViewBindings.findChildViewById<RecyclerView>(root, id)?.let { recyclerView ->
            id = R.id.top_bar_back_area
            ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(root, id)?.let { topBarBackArea ->
                id = R.id.topBarDivider
                ViewBindings.findChildViewById<ImageView>(root, id)?.let {
                    FragmentDraletraBinding(
                        root as ConstraintLayout,
                        recyclerView,
                        topBarBackArea)
                }
            }
        }
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
