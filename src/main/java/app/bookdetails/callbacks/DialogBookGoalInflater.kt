/*
 * Builds a DialogBookGoalBinding by inflating the book-goal dialog layout and finding its child
 * views by ID. Inflation never attaches by itself; the root is added to the parent only when
 * attachToParent is true. A required view that cannot be found stops the build with a
 * NullPointerException naming the resource, and the binding is returned only once every lookup has
 * passed.
 */
package app.bookdetails.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogBookGoalBinding

object DialogBookGoalInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogBookGoalBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogBookGoalBinding {
        // With attachToRoot false, inflate returns the inflated view itself rather than the
        // parent, so root is always the layout's own top view.
        val root = inflater.inflate(R.layout.dialog_book_goal, parent, false)
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent!!.addView(root)
        }

        // A view found with a different widget type fails the cast with ClassCastException rather
        // than reaching missingView.
        val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
            ?: missingView(root, R.id.closeBtn)
        val dateInput = ViewBindings.findChildViewById(root, R.id.dateInput) as TextView?
            ?: missingView(root, R.id.dateInput)
        val deleteBtn = ViewBindings.findChildViewById(root, R.id.delete_btn) as TextView?
            ?: missingView(root, R.id.delete_btn)
        val headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as FrameLayout?
            ?: missingView(root, R.id.header_tv)
        val hintView = ViewBindings.findChildViewById(root, R.id.hintView) as TextView?
            ?: missingView(root, R.id.hintView)
        val submitBtn = ViewBindings.findChildViewById(root, R.id.submitBtn) as TextView?
            ?: missingView(root, R.id.submitBtn)
        val titleView = ViewBindings.findChildViewById(root, R.id.titleView) as TextView?
            ?: missingView(root, R.id.titleView)

        // The layout's top view must be a ConstraintLayout, or this cast throws.
        return DialogBookGoalBinding(
            root as ConstraintLayout,
            closeBtn,
            dateInput,
            deleteBtn,
            headerTv,
            submitBtn,
        )
    }

    /**
     * Declared as Nothing so that each elvis expression above yields a non-null view of the cast
     * type.
     */
    private fun missingView(root: View, @IdRes id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
