/*
 * Builds the FragmentGoalListBinding from the goal list layout, checking five child views one
 * after another and stopping at the first one that is absent. missingId is moved forward before
 * every lookup, so the thrown NullPointerException names the view that failed. The binding is
 * built from the root and four of the found views.
 */
package goallist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentGoalListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object GoalListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentGoalListBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentGoalListBinding {
        val root = inflater.inflate(R.layout.fragment_goal_list, viewGroup, false)
        // With attachToRoot true the parent must be non-null, or the !! throws.
        if (attachToRoot) viewGroup!!.addView(root)
        // Id of the first required view that could not be found
        var missingId = R.id.blueDudeIcon
        val blueDudeIcon = ViewBindings.findChildViewById(root, R.id.blueDudeIcon) as ImageView?
        if (blueDudeIcon != null) {
            missingId = R.id.noneRegion
            val noneRegion = ViewBindings.findChildViewById(root, R.id.noneRegion) as TextView?
            if (noneRegion != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.top_bar_back_area
                    val topBarBackArea = ViewBindings.findChildViewById(root, R.id.top_bar_back_area) as TopBarInsetPaddingLayout?
                    if (topBarBackArea != null) {
                        missingId = R.id.topBarDivider
                        // A divider that is present but is not an ImageView makes this cast throw
                        // a ClassCastException instead of reaching the NullPointerException below.
                        if ((ViewBindings.findChildViewById(root, R.id.topBarDivider) as ImageView?) != null) {
                            return FragmentGoalListBinding(
                                root as ConstraintLayout,
                                blueDudeIcon,
                                noneRegion,
                                recyclerView,
                                topBarBackArea
                            )
                        }
                    }
                }
            }
        }
        // Example: if blueDudeIcon and noneRegion are found but recyclerView is absent, missingId
        // is recyclerView, so its resource name is reported.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }
}
