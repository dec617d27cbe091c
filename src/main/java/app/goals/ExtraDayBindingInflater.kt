/*
 * Inflates the extra-day dialog layout and builds its view binding, checking that each required
 * child view exists before returning. Views are looked up one at a time in a fixed order.
 * missingId is advanced before each lookup, so when one fails the exception names the first absent
 * view. The object is itself a function, so it can be passed wherever a (LayoutInflater,
 * ViewGroup?, Boolean) factory is expected.
 */
package app.goals

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogExtraDayBinding

object ExtraDayBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogExtraDayBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogExtraDayBinding {
        // Inflating without attaching and then adding the view by hand returns the layout's own
        // root rather than the parent, and the ConstraintLayout cast below relies on that.
        val root = inflater.inflate(R.layout.dialog_extra_day, parent, false)
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this throws
            // NullPointerException.
            parent!!.addView(root)
        }
        // Tracks the first required view that could not be found.
        var missingId = R.id.closeBtn
        val closeBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.closeBtn)
        if (closeBtn != null) {
            missingId = R.id.extraDaysBtn
            val extraDaysBtn = ViewBindings.findChildViewById<TextView>(root, R.id.extraDaysBtn)
            if (extraDaysBtn != null) {
                missingId = R.id.extraDaysContainer
                val extraDaysContainer = ViewBindings.findChildViewById<ImageView>(root, R.id.extraDaysContainer)
                if (extraDaysContainer != null) {
                    missingId = R.id.header_tv
                    val headerTv = ViewBindings.findChildViewById<FrameLayout>(root, R.id.header_tv)
                    if (headerTv != null) {
                        missingId = R.id.hint2View
                        // The hint, submit and title views are only checked for presence. The
                        // binding constructor receives just the root and the first four views
                        // found.
                        if (ViewBindings.findChildViewById<TextView>(root, R.id.hint2View) != null) {
                            missingId = R.id.hint3View
                            if (ViewBindings.findChildViewById<TextView>(root, R.id.hint3View) != null) {
                                missingId = R.id.hintView
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.hintView) != null) {
                                    missingId = R.id.submitBtn
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.submitBtn) != null) {
                                        missingId = R.id.titleView
                                        if (ViewBindings.findChildViewById<TextView>(root, R.id.titleView) != null) {
                                            // The cast assumes the layout's top element is a
                                            // ConstraintLayout; if it is not, a ClassCastException
                                            // is thrown.
                                            return DialogExtraDayBinding(
                                                root as ConstraintLayout,
                                                closeBtn,
                                                extraDaysBtn,
                                                extraDaysContainer,
                                                headerTv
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
        // Reached when any lookup returns null. For example, if hintView is absent, missingId is
        // R.id.hintView and the message gives its full resource name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
