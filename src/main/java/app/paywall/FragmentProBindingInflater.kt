/*
 * Inflates the Pro subscription screen layout into a FragmentProBinding, checking that each
 * required view is present and reporting the first missing one by its resource name. Like the
 * dialog inflater, it is a stateless object implementing the three-argument inflater function
 * type. invoke inflates without attaching and adds the root to the parent only on request. It then
 * walks a nested chain of lookups, each of which runs only after the previous one succeeded. The
 * user feedback block is found as a plain view and wrapped in its own
 * ProUsersFeedbackLayoutBinding, so the result holds a nested binding alongside the plain views,
 * the plan items and the view pager.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentProBinding
import com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.ProPlanItemView

/**
 * A stateless singleton, so one shared instance can serve any number of inflations.
 */
object FragmentProBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentProBinding {
    /**
     * Each call builds a new tree and binding. When attach is true the parent must be non-null,
     * because parent!! throws NullPointerException when it is null.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentProBinding {
        // The parent is given to inflate only so the root gets layout params from it. attachToRoot
        // false keeps the return value as the inflated root, which the NestedScrollView cast at
        // the end depends on.
        val root: View = inflater.inflate(R.layout.fragment_pro, parent, false)
        if (attach) {
            parent!!.addView(root)
        }
        // Every required child must be present; otherwise the id of the first missing one is reported.
        var id : Int
        // id is overwritten right before each lookup, so after a failed check it still names that
        // view. For example, with autoRenewWarning and billedWhenView present but draletraDude
        // missing, control drops out of the chain with id equal to R.id.draletraDude.
        id = R.id.autoRenewWarning
        // autoRenewWarning, centralImage, guideline, recurring and restoreBtn are only checked for
        // presence here, and every other looked-up view is stored and passed to the binding.
        if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
            id = R.id.billedWhenView
            val billed_when_view = ViewBindings.findChildViewById<TextView?>(root, id)
            if (billed_when_view != null) {
                id = R.id.draletraDude
                val draletra_dude = ViewBindings.findChildViewById<ImageView?>(root, id)
                if (draletra_dude != null) {
                    id = R.id.centralImage
                    if (ViewBindings.findChildViewById<ImageView?>(root, id) != null) {
                        id = R.id.closeBtn
                        val close_btn = ViewBindings.findChildViewById<ImageView?>(root, id)
                        if (close_btn != null) {
                            id = R.id.dots_indicator
                            // dots_indicator and viewPager are both required, but this inflater
                            // only collects them and does not link the indicator to the pager.
                            val dots_indicator = ViewBindings.findChildViewById<WormDotsIndicator?>(root, id)
                            if (dots_indicator != null) {
                                id = R.id.getProBtn
                                val get_pro_btn = ViewBindings.findChildViewById<TextView?>(root, id)
                                if (get_pro_btn != null) {
                                    id = R.id.guideline
                                    if (ViewBindings.findChildViewById<Guideline?>(root, id) != null) {
                                        id = R.id.monthOne
                                        // The three plan items use the custom ProPlanItemView and
                                        // are looked up in the order one, three, two, which is
                                        // also the order in which they are passed to the binding.
                                        val month_one = ViewBindings.findChildViewById<ProPlanItemView?>(root, id)
                                        if (month_one != null) {
                                            id = R.id.monthThree
                                            val month_three = ViewBindings.findChildViewById<ProPlanItemView?>(root, id)
                                            if (month_three != null) {
                                                id = R.id.monthTwo
                                                val month_two = ViewBindings.findChildViewById<ProPlanItemView?>(root, id)
                                                if (month_two != null) {
                                                    id = R.id.monthly_cost_tv
                                                    val monthly_cost_tv = ViewBindings.findChildViewById<TextView?>(root, id)
                                                    if (monthly_cost_tv != null) {
                                                        id = R.id.privacyBtn
                                                        val privacy_btn = ViewBindings.findChildViewById<TextView?>(root, id)
                                                        if (privacy_btn != null) {
                                                            id = R.id.recurring
                                                            if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                id = R.id.restoreBtn
                                                                if (ViewBindings.findChildViewById<TextView?>(root, id) != null) {
                                                                    id = R.id.termsBtn
                                                                    val terms_btn = ViewBindings.findChildViewById<TextView?>(root, id)
                                                                    if (terms_btn != null) {
                                                                        id = com.parse.R.id.title
                                                                        // The title id comes from com.parse.R, not the app's
                                                                        // R, so the lookup succeeds only when that constant
                                                                        // equals the title view's id in fragment_pro. Here
                                                                        // the view is kept as a HeaderInsetsPaddingTextView,
                                                                        // whereas the dialog inflater only checks for it as
                                                                        // a TextView.
                                                                        val title = ViewBindings.findChildViewById<HeaderInsetsPaddingTextView?>(root, id)
                                                                        if (title != null) {
                                                                            id = R.id.twinkleFive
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
                                                                                                id = R.id.user_feedback_layout
                                                                                                // Only the root of the included feedback layout is
                                                                                                // located here, as a plain View. The views inside it
                                                                                                // are not part of this chain's checks, so id never
                                                                                                // names one of them.
                                                                                                val viewFindViewByIdest = ViewBindings.findChildViewById<View?>(root, id)
                                                                                                if (viewFindViewByIdest != null) {
                                                                                                    // bind wraps the found view in a
                                                                                                    // ProUsersFeedbackLayoutBinding, and the outer
                                                                                                    // binding receives that binding object, not the raw
                                                                                                    // view.
                                                                                                    val user_feedback_layout = ProUsersFeedbackLayoutBinding.bind(viewFindViewByIdest)
                                                                                                    id = R.id.viewPager
                                                                                                    val view_pager = ViewBindings.findChildViewById<ViewPager?>(root, id)
                                                                                                    if (view_pager != null) {
                                                                                                        // Returning here is the only exit from the chain
                                                                                                        // without an exception, and it needs every required
                                                                                                        // lookup above to have succeeded. Arguments are
                                                                                                        // positional, so swapping two of the same type, such
                                                                                                        // as two twinkle ImageViews or two ProPlanItemViews,
                                                                                                        // would still compile but wire the wrong views.
                                                                                                        return FragmentProBinding(
                                                                                                            root as NestedScrollView,
                                                                                                            billed_when_view,
                                                                                                            draletra_dude,
                                                                                                            close_btn,
                                                                                                            dots_indicator,
                                                                                                            get_pro_btn,
                                                                                                            month_one,
                                                                                                            month_three,
                                                                                                            month_two,
                                                                                                            monthly_cost_tv,
                                                                                                            privacy_btn,
                                                                                                            terms_btn,
                                                                                                            title,
                                                                                                            twinkle_five,
                                                                                                            twinkle_four,
                                                                                                            twinkle_one,
                                                                                                            twinkle_three,
                                                                                                            twinkle_two,
                                                                                                            user_feedback_layout,
                                                                                                            view_pager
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
        // Only reached after a failed lookup. getResourceName turns the stored id into its
        // package:type/entry name for the message.
        val missingId = root.getResources().getResourceName(id)
        // This is the same exception type that parent!! raises when attach is true and parent is
        // null, so only the message tells the two apart.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
