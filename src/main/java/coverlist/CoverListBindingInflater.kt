/*
 * Builds the FragmentCoverListBinding by inflating the cover list layout and looking up five
 * required child views in a fixed order. Each lookup runs only after the previous one succeeded.
 * missingId is advanced just before each lookup, so on the first failure a NullPointerException
 * names that view's resource. When attachToRoot is set, the inflated root is added to the given
 * parent by hand.
 */
package coverlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentCoverListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object CoverListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCoverListBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentCoverListBinding {
        // Passing the parent while attach is false lets the parent supply layout params without
        // adding the view yet.
        val root = inflater.inflate(R.layout.fragment_cover_list, viewGroup, false)
        // A null parent with attachToRoot true throws here, before any lookup runs.
        if (attachToRoot) viewGroup!!.addView(root)
        // Id of the first required view that could not be found
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<View>(root, R.id.recyclerView) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.searchInput
            val searchInput = ViewBindings.findChildViewById<View>(root, R.id.searchInput) as EditText?
            if (searchInput != null) {
                missingId = R.id.searchSeparator
                val searchSeparator = ViewBindings.findChildViewById<View>(root, R.id.searchSeparator) as View?
                if (searchSeparator != null) {
                    missingId = R.id.top_bar_back_area
                    val topBarBackArea = ViewBindings.findChildViewById<View>(root, R.id.top_bar_back_area) as TopBarInsetPaddingLayout?
                    if (topBarBackArea != null) {
                        missingId = R.id.topBarDivider
                        val topBarDivider = ViewBindings.findChildViewById<View>(root, R.id.topBarDivider) as View?
                        if (topBarDivider != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type fails with a ClassCastException.
                            return FragmentCoverListBinding(
                                root as ConstraintLayout,
                                recyclerView,
                                searchInput,
                                searchSeparator,
                                topBarBackArea,
                                topBarDivider
                            )
                        }
                    }
                }
            }
        }
        // Example: if recyclerView and searchInput are found but searchSeparator is not, missingId
        // still holds searchSeparator and its name is reported.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }
}
