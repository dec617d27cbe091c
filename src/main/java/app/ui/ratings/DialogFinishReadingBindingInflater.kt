/*
 * Inflates the dialog_finish_reading layout and binds its child views by id into a
 * DialogFinishReadingBinding, attaching the root to the parent only when asked. The lookups are
 * nested, so each one runs only after every earlier one found its view. missingId is set before
 * each lookup, so when the first lookup returns null it still holds that view's id. The binding is
 * returned only when every lookup succeeds. Otherwise control falls through to a single exception
 * that names the missing view.
 */
package app.ui.ratings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogFinishReadingBinding
import com.willy.ratingbar.ScaleRatingBar

/**
 * Takes the same three arguments as a binding inflate call: the inflater, an optional parent, and
 * whether to attach to that parent.
 */
object DialogFinishReadingBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, DialogFinishReadingBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): DialogFinishReadingBinding {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which the lookups and the MotionLayout cast need; attaching is done
        // separately below.
        val root = p1.inflate(R.layout.dialog_finish_reading, p2, false)
        if (p3) {
            // If p3 is true, p2 must be non-null, or the !! throws a NullPointerException before
            // any view is looked up.
            p2!!.addView(root)
        }
        // id of the view being looked up, reported when that view is missing
        var missingId = R.id.add_more_ratings_tv
        // findChildViewById returns null when no descendant of root has the id. The cast makes the
        // lookup fail with ClassCastException if the view with that id is not a TextView.
        val add_more_ratings_tv = ViewBindings.findChildViewById(root, R.id.add_more_ratings_tv) as TextView?
        if (add_more_ratings_tv != null) {
            missingId = R.id.blueRegion
            val blueRegion = ViewBindings.findChildViewById(root, R.id.blueRegion) as FrameLayout?
            if (blueRegion != null) {
                missingId = R.id.centerPiece
                // Kept as a plain View, so centerPiece may be any view type.
                val centerPiece: View? = ViewBindings.findChildViewById(root, R.id.centerPiece)
                if (centerPiece != null) {
                    missingId = R.id.closeBtn
                    val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
                    if (closeBtn != null) {
                        missingId = R.id.header_tv
                        // The layout must provide header_tv as a FrameLayout, or this cast throws.
                        val header_tv = ViewBindings.findChildViewById(root, R.id.header_tv) as FrameLayout?
                        if (header_tv != null) {
                            missingId = R.id.ivErrorIcon
                            val ivErrorIcon = ViewBindings.findChildViewById(root, R.id.ivErrorIcon) as ImageView?
                            if (ivErrorIcon != null) {
                                missingId = R.id.ratingBar
                                val ratingBar = ViewBindings.findChildViewById(root, R.id.ratingBar) as ScaleRatingBar?
                                if (ratingBar != null) {
                                    missingId = R.id.ratings_lv
                                    val ratings_lv = ViewBindings.findChildViewById(root, R.id.ratings_lv) as ListView?
                                    if (ratings_lv != null) {
                                        missingId = R.id.showShare
                                        val showShare = ViewBindings.findChildViewById(root, R.id.showShare) as MaterialCheckBox?
                                        if (showShare != null) {
                                            missingId = R.id.start_date_input
                                            val start_date_input = ViewBindings.findChildViewById(root, R.id.start_date_input) as EditText?
                                            if (start_date_input != null) {
                                                missingId = R.id.submitBtn
                                                val submitBtn = ViewBindings.findChildViewById(root, R.id.submitBtn) as TextView?
                                                if (submitBtn != null) {
                                                    missingId = R.id.tvErrorTitle
                                                    val tvErrorTitle = ViewBindings.findChildViewById(root, R.id.tvErrorTitle) as TextView?
                                                    if (tvErrorTitle != null) {
                                                        // The layout's root element must be a MotionLayout,
                                                        // or this cast throws ClassCastException.
                                                        return DialogFinishReadingBinding(
                                                            root as MotionLayout, add_more_ratings_tv, blueRegion,
                                                            centerPiece, closeBtn, header_tv, ratingBar,
                                                            ratings_lv, showShare, start_date_input,
                                                            submitBtn, tvErrorTitle,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if closeBtn is absent,
        // missingId was last set to R.id.closeBtn, so the message carries that id's full resource
        // name.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }
}
