/*
 * Inflates the developer options layout and builds a DeveloperOptionsFragmentBinding from its
 * child views. If a required view is missing, it throws a NullPointerException that names that
 * view. The object is itself a (LayoutInflater, ViewGroup, Boolean) -> binding function, so it can
 * be passed wherever such an inflate function is expected. Views are looked up in a fixed order,
 * and each lookup runs only after the one before it succeeded. `id` is reassigned before every
 * lookup, so on failure it holds the id of the first view that was not found.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DeveloperOptionsFragmentBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

object DeveloperOptionsBindingInflater :
    (LayoutInflater, ViewGroup, Boolean) -> DeveloperOptionsFragmentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): DeveloperOptionsFragmentBinding {
        // The parent is passed so the root gets layout params from it, but attaching is deferred
        // to the explicit addView below and happens only when the caller asks for it.
        val view = inflater.inflate(R.layout.developer_options_fragment, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        // Tracks the id being looked up so a missing view can be reported by name.
        var id = R.id.ad_inspector_btn
        val adInspectorBtn = ViewBindings.findChildViewById(view, R.id.ad_inspector_btn) as TextView?
        if (adInspectorBtn != null) {
            id = R.id.add_diamonds_divider
            val addDiamondsDivider: View? = ViewBindings.findChildViewById(view, R.id.add_diamonds_divider)
            if (addDiamondsDivider != null) {
                id = R.id.add_diamonds_tv
                val addDiamondsTv = ViewBindings.findChildViewById(view, R.id.add_diamonds_tv) as TextView?
                if (addDiamondsTv != null) {
                    id = R.id.dialog_btn
                    val dialogBtn = ViewBindings.findChildViewById(view, R.id.dialog_btn) as TextView?
                    if (dialogBtn != null) {
                        id = R.id.dialog_divider
                        val dialogDivider: View? = ViewBindings.findChildViewById(view, R.id.dialog_divider)
                        if (dialogDivider != null) {
                            id = R.id.dialog_divider2
                            val dialogDivider2: View? = ViewBindings.findChildViewById(view, R.id.dialog_divider2)
                            if (dialogDivider2 != null) {
                                id = R.id.force_pro
                                val forcePro = ViewBindings.findChildViewById(view, R.id.force_pro) as TextView?
                                if (forcePro != null) {
                                    id = R.id.force_pro_divider
                                    val forceProDivider: View? = ViewBindings.findChildViewById(view, R.id.force_pro_divider)
                                    if (forceProDivider != null) {
                                        id = R.id.header
                                        // The header must be present, yet it is only checked and
                                        // is not stored in the binding.
                                        if ((ViewBindings.findChildViewById(view, R.id.header) as HeaderInsetsPaddingTextView?) != null) {
                                            // Only reached when all nine lookups found a view. The
                                            // root view is cast to ConstraintLayout, so a layout
                                            // with a different root type throws ClassCastException
                                            // here.
                                            return DeveloperOptionsFragmentBinding(
                                                addDiamondsDivider, dialogDivider, dialogDivider2, forceProDivider,
                                                adInspectorBtn, addDiamondsTv, dialogBtn, forcePro,
                                                view as ConstraintLayout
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
        // Reached when any lookup returned null. For example, if dialog_btn is absent, `id` was
        // last set to R.id.dialog_btn, so the message carries that resource's full name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
