/*
 * Inflates the dialog_rate layout into a DialogRateBinding, acting as a function of inflater,
 * optional parent and attach flag. Each of 17 required ids is looked up in order through
 * ViewBindings.a, cast to its expected type and checked. The first null throws a
 * NullPointerException that names the resource. Once all are present, the binding is built from
 * the root and the views it takes, so the call either returns a complete binding or fails.
 */
package app.draletra.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

object DialogRateInflater : Function3<LayoutInflater, ViewGroup?, Boolean, com.velrefen.draletra.databinding.DialogRateBinding> {
    /**
     * Passing p3 as true with a null p2 throws at p2!!. With p3 false, the parent is passed only
     * to inflate and the caller attaches the root.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): com.velrefen.draletra.databinding.DialogRateBinding {
        val root = p1.inflate(com.twodoor.draletra.R.layout.dialog_rate, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        // The id variable is rewritten before each lookup, so a failure message always names the
        // id of the lookup that just returned null.
        var id: Int
        // The cast is to FrameLayout, so the view with this id must be a FrameLayout or a
        // subclass, or the cast throws ClassCastException. header_tv below follows the same rule.
        id = com.twodoor.draletra.R.id.blueRegion
        val blueRegion = ViewBindings.a(id,root)
        as android.widget.FrameLayout?
        if (blueRegion == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.closeBtn
        val closeBtn = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (closeBtn == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.completionDateView
        val completionDateView = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (completionDateView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.dont_show_again_checkbox
        val dont_show_again_checkbox = ViewBindings.a(id,root)
        as android.widget.CheckBox?
        if (dont_show_again_checkbox == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.header_tv
        val header_tv = ViewBindings.a(id,root)
        as android.widget.FrameLayout?
        if (header_tv == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.ivErrorIcon
        val ivErrorIcon = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (ivErrorIcon == null) {
            throw missingView(root, id)
        }

        // likeBtn is cast to TextView, not Button, so any TextView subclass, Button included,
        // passes this cast.
        id = com.twodoor.draletra.R.id.likeBtn
        val likeBtn = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (likeBtn == null) {
            throw missingView(root, id)
        }

        // The view under ratingBar must be a com.willy.ratingbar.ScaleRatingBar or a subclass, so
        // the layout and this cast have to agree on that widget class.
        id = com.twodoor.draletra.R.id.ratingBar
        val ratingBar = ViewBindings.a(id,root)
        as com.willy.ratingbar.ScaleRatingBar?
        if (ratingBar == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.tvErrorHeader
        val tvErrorHeader = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (tvErrorHeader == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.tvErrorMessage
        val tvErrorMessage = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (tvErrorMessage == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.tvErrorTitle
        val tvErrorTitle = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (tvErrorTitle == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleFive
        val twinkleFive = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleFive == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleFour
        val twinkleFour = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleFour == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleOne
        val twinkleOne = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleOne == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleSix
        val twinkleSix = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleSix == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleThree
        val twinkleThree = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleThree == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleTwo
        val twinkleTwo = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleTwo == null) {
            throw missingView(root, id)
        }

        // Arguments are matched by position to the binding constructor. The root cast throws
        // ClassCastException unless the layout's top element is a ConstraintLayout.
        return com.velrefen.draletra.databinding.DialogRateBinding(
                root as androidx.constraintlayout.widget.ConstraintLayout,
                blueRegion,
                closeBtn,
                dont_show_again_checkbox,
                header_tv,
                likeBtn,
                ratingBar,
                tvErrorTitle,
                twinkleFive,
                twinkleFour,
                twinkleOne,
                twinkleSix,
                twinkleThree,
                twinkleTwo
        )
    }

    // Error raised when a required child view is absent from the inflated layout.
    private fun missingView(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
