/*
 * Inflates the finished-book layout and wraps its children in a DalmeFenDialogBinding. Each
 * required child is looked up by id, one after another. The binding is returned only when every
 * lookup succeeds. Otherwise the code throws an exception that names the resource of the first
 * view it could not find.
 */
package app.dalmefen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.willy.ratingbar.RotationRatingBar
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Implementing the three-argument function type lets this object be passed wherever an inflate
 * lambda with the signature (inflater, parent, attachToParent) is expected.
 */
internal object DalmeFenDialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DalmeFenDialogBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DalmeFenDialogBinding {
        // The view is always inflated detached. When p3 is true it is added by hand, so p2 must
        // then be non-null or the !! throws. If a later lookup fails, the view stays added to p2
        // even though no binding is returned.
        val view = p1.inflate(R.layout.book_finished_dialog, p2, false)
        if (p3) {
            p2!!.addView(view)
        }
        // Every required child is looked up in turn; the first missing one is reported by its id.
        var id = R.id.add_more_ratings_tv
        val addMoreRatingsTv = ViewBindings.findChildViewById<TextView>(view, id)
        if (addMoreRatingsTv != null) {
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById<TextView>(view, id)
            if (continueBtn != null) {
                id = R.id.header_tv
                // header_tv must exist for the binding to be built, but it is only checked and is
                // not passed to the binding.
                if (ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(view, id) != null) {
                    id = R.id.konfetti
                    val konfetti = ViewBindings.findChildViewById<KonfettiView>(view, id)
                    if (konfetti != null) {
                        id = R.id.rate_bar
                        val rateBar = ViewBindings.findChildViewById<RotationRatingBar>(view, id)
                        if (rateBar != null) {
                            id = R.id.rate_book_tv
                            val rateBookTv = ViewBindings.findChildViewById<TextView>(view, id)
                            if (rateBookTv != null) {
                                id = R.id.read_time_tv
                                val readTimeTv = ViewBindings.findChildViewById<TextView>(view, id)
                                if (readTimeTv != null) {
                                    id = R.id.reflect_img
                                    val reflectImg = ViewBindings.findChildViewById<RoundedImageView>(view, id)
                                    if (reflectImg != null) {
                                        id = R.id.share_btn
                                        val shareBtn = ViewBindings.findChildViewById<AppCompatImageButton>(view, id)
                                        if (shareBtn != null) {
                                            id = R.id.time_img
                                            val timeImg = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                            if (timeImg != null) {
                                                id = R.id.total_read_time_tv
                                                val totalReadTimeTv = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (totalReadTimeTv != null) {
                                                    // The root view must be a ConstraintLayout, or the
                                                    // cast throws ClassCastException. The arguments
                                                    // follow the binding constructor's parameter order,
                                                    // so reordering them would bind views to the wrong
                                                    // fields.
                                                    return DalmeFenDialogBinding(
                                                        view as ConstraintLayout,
                                                        addMoreRatingsTv,
                                                        continueBtn,
                                                        konfetti,
                                                        rateBar,
                                                        rateBookTv,
                                                        readTimeTv,
                                                        reflectImg,
                                                        shareBtn,
                                                        timeImg,
                                                        totalReadTimeTv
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
        // Reached only after some lookup returned null. getResourceName turns that id into its
        // full resource name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
