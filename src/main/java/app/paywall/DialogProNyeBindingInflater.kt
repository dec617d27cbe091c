/*
 * Inflates the New Year paywall dialog layout and wraps it in a DialogProNyeBinding, failing fast
 * when the layout lacks any view the screen expects. It is an object that implements the
 * three-argument function type, so it can be handed wherever a (LayoutInflater, ViewGroup?,
 * Boolean) factory is expected. invoke inflates without attaching and adds the root to the parent
 * only when asked. It then walks a fixed chain of id lookups, and each step runs only if the
 * previous view was found. Most views in the chain are checked for presence only, while the ones
 * kept in locals become the binding's constructor arguments along with the root.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogProNyeBinding

/**
 * A singleton with no state, so one shared instance can serve every caller and be reused across
 * inflations.
 */
object DialogProNyeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogProNyeBinding {
    /**
     * Nothing is cached between calls, so each call returns a new tree and a new binding whose
     * fields point into that tree. When attach is true the parent must be non-null, because the !!
     * on parent throws NullPointerException otherwise.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DialogProNyeBinding {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from the parent without adding it, so the root's layout_width and layout_height
        // still apply when it is added later.
        val root: View = inflater.inflate(R.layout.dialog_pro_nye, parent, false)
        // When attach is false the root is returned unattached, and adding it is left to the
        // caller.
        if (attach) {
            // Adding by hand keeps root as the inflated view, whereas inflate with attachToRoot
            // true would return the parent instead. The ScrollView cast at the end relies on root
            // being the inflated view.
            parent!!.addView(root)
        }
        // Every required child must be present; otherwise the id of the first missing one is reported.
        var id : Int
        // id is reassigned just before every lookup, so when a check fails, the nested ifs unwind
        // past the chain with id still holding the view that was not found. For example, if
        // andMoreView and autoRenewWarning exist but billedView does not, the test on billed_view
        // fails with id equal to R.id.billedView, and that view's name goes into the exception.
        id = R.id.andMoreView
        // ViewBindings.findChildViewById searches the descendants of root for the id and returns
        // null when none matches. A view checked this way without being stored must exist, but the
        // binding does not expose it.
        if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
            id = R.id.autoRenewWarning
            if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                id = R.id.billedView
                // Inside the following if, the compiler smart-casts billed_view to a non-null
                // TextView, and that non-null value is what gets passed to the binding below.
                val billed_view = ViewBindings.findChildViewById<TextView?>(root, id)
                if (billed_view != null) {
                    id = R.id.billedWhenView
                    if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                        // draletraDude and centralImage are both required ImageViews, but neither
                        // reaches this binding, unlike the fragment inflater, which keeps
                        // draletraDude.
                        id = R.id.draletraDude
                        if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                            id = R.id.centralImage
                            if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                                id = R.id.closeBtn
                                val close_btn = ViewBindings.findChildViewById<ImageView?>(root, id)
                                if (close_btn != null) {
                                    id = R.id.displacementView
                                    if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                                        id = R.id.getProBtn
                                        val get_pro_btn = ViewBindings.findChildViewById<TextView?>(root, id)
                                        if (get_pro_btn != null) {
                                            id = R.id.goalBody
                                            if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                id = R.id.goalImg
                                                if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                                                    id = R.id.goalTitle
                                                    if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                        id = R.id.guideline
                                                        if (ViewBindings.findChildViewById<Guideline?>(root, id) != null) {
                                                            id = R.id.iapRegion
                                                            // iapRegion is looked up as a FrameLayout container
                                                            // rather than a text or image view, and it is kept
                                                            // in iap_region for the binding.
                                                            val iap_region = ViewBindings.findChildViewById<FrameLayout?>(root, id)
                                                            if (iap_region != null) {
                                                                id = R.id.normalPrice
                                                                val normal_price = ViewBindings.findChildViewById<TextView?>(root, id)
                                                                if (normal_price != null) {
                                                                    id = R.id.offerBody
                                                                    if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                        id = R.id.privacyBtn
                                                                        val privacy_btn = ViewBindings.findChildViewById<TextView?>(root, id)
                                                                        if (privacy_btn != null) {
                                                                            id = R.id.recurring
                                                                            if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                id = R.id.specialPrice
                                                                                val special_price = ViewBindings.findChildViewById<TextView?>(root, id)
                                                                                if (special_price != null) {
                                                                                    id = R.id.statsBody
                                                                                    if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                        id = R.id.statsImg
                                                                                        if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                                                                                            id = R.id.statsTitle
                                                                                            if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                                id = R.id.termsBtn
                                                                                                val terms_btn = ViewBindings.findChildViewById<TextView?>(root, id)
                                                                                                if (terms_btn != null) {
                                                                                                    // This id comes from com.parse.R rather than the
                                                                                                    // app's R, so the check passes only when that
                                                                                                    // constant equals the id of the title view in this
                                                                                                    // layout. If the check fails, getResourceName below
                                                                                                    // resolves the name from that same constant.
                                                                                                    id = com.parse.R.id.title
                                                                                                    if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                                        id = R.id.twinkleFive
                                                                                                        // The five twinkle views are each required and each
                                                                                                        // kept. Arguments to DialogProNyeBinding are
                                                                                                        // positional, so swapping two same-typed ones such
                                                                                                        // as these ImageViews would still compile but bind
                                                                                                        // the wrong views.
                                                                                                        val twinkle_five = ViewBindings.findChildViewById<ImageView?>(root, id)
                                                                                                        if (twinkle_five != null) {
                                                                                                            id = R.id.twinkleFour
                                                                                                            val twinkle_four = ViewBindings.findChildViewById<ImageView?>(root, id)
                                                                                                            if (twinkle_four != null) {
                                                                                                                id = R.id.twinkleOne
                                                                                                                val twinkle_one = ViewBindings.findChildViewById<ImageView?>(root, id)
                                                                                                                if (twinkle_one != null) {
                                                                                                                    id = R.id.twinkleThree
                                                                                                                    val twinkle_three = ViewBindings.findChildViewById<ImageView?>(root, id)
                                                                                                                    if (twinkle_three != null) {
                                                                                                                        id = R.id.twinkleTwo
                                                                                                                        val twinkle_two = ViewBindings.findChildViewById<ImageView?>(root, id)
                                                                                                                        if (twinkle_two != null) {
                                                                                                                            id = R.id.unlimitedBody
                                                                                                                            if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                                                                id = R.id.unlimitedImg
                                                                                                                                if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                                                                                                                                    id = R.id.unlimitedTitle
                                                                                                                                    if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                                                                        // yearlyView is the last check, and the function
                                                                                                                                        // returns only when it and every view before it were
                                                                                                                                        // found, so a partially matching layout never yields
                                                                                                                                        // a binding.
                                                                                                                                        id = R.id.yearlyView
                                                                                                                                        if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                                                                                            // root as ScrollView throws ClassCastException if
                                                                                                                                            // the layout's root element is any other class, even
                                                                                                                                            // after all the child checks have passed.
                                                                                                                                            return DialogProNyeBinding(
                                                                                                                                                root as ScrollView,
                                                                                                                                                billed_view,
                                                                                                                                                close_btn,
                                                                                                                                                get_pro_btn,
                                                                                                                                                iap_region,
                                                                                                                                                normal_price,
                                                                                                                                                privacy_btn,
                                                                                                                                                special_price,
                                                                                                                                                terms_btn,
                                                                                                                                                twinkle_five,
                                                                                                                                                twinkle_four,
                                                                                                                                                twinkle_one,
                                                                                                                                                twinkle_three,
                                                                                                                                                twinkle_two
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
                }
            }
        }
        // Reached only after a lookup returned null, since the single successful path returns
        // inside the chain. getResourceName gives the package:type/entry form, for example a name
        // ending in id/closeBtn.
        val missingId = root.getResources().getResourceName(id)
        // The thrown type is NullPointerException, the same type parent!! raises when attach is
        // true with a null parent, so callers can tell the two cases apart only by the message.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
