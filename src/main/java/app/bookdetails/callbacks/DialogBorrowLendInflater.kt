/*
 * Creates a DialogBorrowLendBinding from the borrow/lend dialog layout, following the same steps
 * as the goal dialog: inflate unattached, add to the parent only on request, then find each child
 * by ID. All seven views are required and are passed to the binding, and any absent one ends the
 * build with a NullPointerException naming its resource.
 */
package app.bookdetails.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogBorrowLendBinding
import com.velrefen.draletra.ui.customViews.LoadingButton

object DialogBorrowLendInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogBorrowLendBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogBorrowLendBinding {
        // Inflating with attachToRoot false keeps root as the layout's top view, which the
        // ConstraintLayout cast below depends on.
        val root = inflater.inflate(R.layout.dialog_borrow_lend, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true fails on the !!.
            parent!!.addView(root)
        }

        val blueRegion = ViewBindings.findChildViewById(root, R.id.blueRegion) as FrameLayout?
            ?: missingView(root, R.id.blueRegion)
        val bodyView = ViewBindings.findChildViewById(root, R.id.bodyView) as TextView?
            ?: missingView(root, R.id.bodyView)
        val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
            ?: missingView(root, R.id.closeBtn)
        val headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as FrameLayout?
            ?: missingView(root, R.id.header_tv)
        // The name field must be an EditText in the layout; another widget type throws
        // ClassCastException here.
        val personName = ViewBindings.findChildViewById(root, R.id.personName) as EditText?
            ?: missingView(root, R.id.personName)
        // The submit button is the custom LoadingButton, not a plain TextView, so the layout must
        // declare that class for this cast to succeed.
        val submitBtn = ViewBindings.findChildViewById(root, R.id.submitBtn) as LoadingButton?
            ?: missingView(root, R.id.submitBtn)
        val titleView = ViewBindings.findChildViewById(root, R.id.titleView) as TextView?
            ?: missingView(root, R.id.titleView)

        // The views go in positionally, in the same order they were looked up, after the root.
        return DialogBorrowLendBinding(
            root as ConstraintLayout,
            blueRegion,
            bodyView,
            closeBtn,
            headerTv,
            personName,
            submitBtn,
            titleView,
        )
    }

    /**
     * Its Nothing return type lets the lookups above end with an elvis that either yields the view
     * or throws.
     */
    private fun missingView(root: View, @IdRes id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
