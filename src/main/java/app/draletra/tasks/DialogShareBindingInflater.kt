/*
 * Inflates the share dialog layout, optionally attaches it to a parent, and resolves every
 * required child view by ID through a fixed sequence of nested lookups. Each lookup must succeed
 * before the next one runs. The first missing view stops the chain, and the method throws a
 * NullPointerException naming that view's resource. On success, the root (cast to
 * ConstraintLayout) and the found children are passed to the DialogShareBinding constructor.
 */
package app.draletra.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogShareBinding

object DialogShareBindingInflater {

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or parent!! below throws
     * a NullPointerException before any lookup runs. The returned binding holds the same root view
     * that was added to the parent.
     */
    public fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogShareBinding {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, so the lookups and the cast below act on the dialog view. The parent, when
        // given, still supplies layout parameters to that root.
        val view: View = inflater.inflate(R.layout.dialog_share, parent, false)
        if (attachToParent) {
            // The view is attached by hand before the lookups, so if a child is missing, the view
            // is already added to the parent when the exception is thrown.
            parent!!.addView(view)
        }
        // id always holds the ID of the lookup in progress. When a lookup returns null, control
        // falls out of the nested ifs with id unchanged, so the error below reports exactly that
        // view. For example, if blueRegion is found but closeBtn is not, id is still R.id.closeBtn
        // at the throw.
        var id = R.id.blueRegion
        // findChildViewById searches the hierarchy below view and returns null when no descendant
        // has this ID; that null is the signal that ends the chain.
        val blueRegion: FrameLayout? = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (blueRegion != null) {
            id = R.id.closeBtn
            val closeBtn: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
            if (closeBtn != null) {
                id = R.id.completionDateView
                val completionDateView: TextView? = ViewBindings.findChildViewById<TextView>(view, id)
                if (completionDateView != null) {
                    id = R.id.header_tv
                    val headerTv: FrameLayout? = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (headerTv != null) {
                        id = R.id.ivErrorIcon
                        val ivErrorIcon: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (ivErrorIcon != null) {
                            id = R.id.submitBtn
                            val submitBtn: TextView? = ViewBindings.findChildViewById<TextView>(view, id)
                            if (submitBtn != null) {
                                id = R.id.tvErrorHeader
                                val tvErrorHeader: TextView? = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvErrorHeader != null) {
                                    id = R.id.tvErrorMessage
                                    val tvErrorMessage: TextView? = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvErrorMessage != null) {
                                        id = R.id.tvErrorTitle
                                        val tvErrorTitle: TextView? = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvErrorTitle != null) {
                                            id = R.id.twinkleFive
                                            val twinkleFive: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
                                            if (twinkleFive != null) {
                                                id = R.id.twinkleFour
                                                val twinkleFour: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
                                                if (twinkleFour != null) {
                                                    id = R.id.twinkleOne
                                                    val twinkleOne: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
                                                    if (twinkleOne != null) {
                                                        id = R.id.twinkleSix
                                                        val twinkleSix: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
                                                        if (twinkleSix != null) {
                                                            id = R.id.twinkleThree
                                                            val twinkleThree: ImageView? =
                                                                ViewBindings.findChildViewById<ImageView>(view, id)
                                                            if (twinkleThree != null) {
                                                                id = R.id.twinkleTwo
                                                                val twinkleTwo: ImageView? =
                                                                    ViewBindings.findChildViewById<ImageView>(view, id)
                                                                if (twinkleTwo != null) {
                                                                    // The argument order must match the
                                                                    // DialogShareBinding constructor's parameters. The
                                                                    // cast throws ClassCastException if the layout's
                                                                    // root is not a ConstraintLayout.
                                                                    return DialogShareBinding(
                                                                        view as ConstraintLayout,
                                                                        blueRegion,
                                                                        closeBtn,
                                                                        headerTv,
                                                                        submitBtn,
                                                                        tvErrorMessage,
                                                                        tvErrorTitle,
                                                                        twinkleFive,
                                                                        twinkleFour,
                                                                        twinkleOne,
                                                                        twinkleSix,
                                                                        twinkleThree,
                                                                        twinkleTwo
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
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // ends with something like id/closeBtn rather than a raw number.
        val missingId: String = view.getResources().getResourceName(id)
        throw NullPointerException(("Missing required view with ID: ").plus(missingId))
    }
}
