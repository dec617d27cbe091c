/*
 * Builds a DialogProBlackFridayBinding from the dialog_pro_black_friday layout. invoke inflates
 * the layout, attaches it only on request, then looks up 32 ids one after another in a fixed
 * nesting, and every one of them must exist. Only 13 of the views found, plus the root cast to
 * ScrollView, go into the binding. The first id found absent is named in the thrown
 * NullPointerException.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogProBlackFridayBinding

/**
 * Implementing the function type lets callers pass this object wherever a (LayoutInflater,
 * ViewGroup?, Boolean) -> DialogProBlackFridayBinding factory is expected.
 */
class BlackFridayBindingInflater : (
    LayoutInflater, ViewGroup?, Boolean
) -> DialogProBlackFridayBinding {

    companion object {
        /**
         * A single shared instance; invoke reads and writes no fields, so one object serves every
         * call.
         */
        val INFLATER: BlackFridayBindingInflater = BlackFridayBindingInflater()
    }

    /**
     * attachToRoot only decides whether the new view is added to viewGroup; viewGroup must be
     * non-null when it is true, or the !! throws a NullPointerException before any lookup runs.
     */
    override fun invoke(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean
    ): DialogProBlackFridayBinding {
        // Passing viewGroup with false lets the inflater build layout params for the root from the
        // parent without attaching it; attaching is done by hand just below.
        val view = layoutInflater.inflate(R.layout.dialog_pro_black_friday, viewGroup, false)
        if (attachToRoot) {
            // The view is added before any lookup, so if a required view is missing the inflated
            // layout is already inside viewGroup when the exception leaves.
            viewGroup!!.addView(view)
        }
        // id of the view being looked up, reported when it is missing
        var i: Int = R.id.autoRenewWarning
        // First check. Each lookup searches the inflated tree for one id and yields null when it
        // is absent; a null makes the if fail, control skips every nested block and reaches the
        // throw with i still naming this id.
        if ((ViewBindings.findChildViewById(view, R.id.autoRenewWarning) as TextView?) != null) {
            i = R.id.billedView
            // Views the binding needs are held in locals such as billedView; the others are only
            // tested for presence and then dropped.
            val billedView = ViewBindings.findChildViewById(view, R.id.billedView) as TextView?
            if (billedView != null) {
                i = R.id.billedWhenView
                // Example: with autoRenewWarning and billedView present but billedWhenView absent,
                // i was last set to R.id.billedWhenView, so the exception names billedWhenView.
                if ((ViewBindings.findChildViewById(view, R.id.billedWhenView) as TextView?) != null) {
                    i = R.id.draletraDude
                    // draletraDude and centralImage are required as ImageView; a view of another
                    // class under this id fails the cast with ClassCastException rather than
                    // reaching the missing-view message.
                    if ((ViewBindings.findChildViewById(view, R.id.draletraDude) as ImageView?) != null) {
                        i = R.id.centralImage
                        if ((ViewBindings.findChildViewById(view, R.id.centralImage) as ImageView?) != null) {
                            i = R.id.closeBtn
                            // closeBtn is kept and passed to the binding constructor right after
                            // the root and billedView.
                            val closeBtn = ViewBindings.findChildViewById(view, R.id.closeBtn) as ImageView?
                            if (closeBtn != null) {
                                i = R.id.displacementView
                                // displacementView must exist as an ImageView but is not kept.
                                if ((ViewBindings.findChildViewById(view, R.id.displacementView) as ImageView?) != null) {
                                    i = R.id.getProBtn
                                    // getProBtn is looked up as a TextView, so whatever view
                                    // carries this id must be a TextView or a subclass of it.
                                    val getProBtn = ViewBindings.findChildViewById(view, R.id.getProBtn) as TextView?
                                    if (getProBtn != null) {
                                        i = R.id.goalBody
                                        // goalBody, goalImg and goalTitle form a run of
                                        // presence-only checks, typed TextView, ImageView and
                                        // TextView in that order.
                                        if ((ViewBindings.findChildViewById(view, R.id.goalBody) as TextView?) != null) {
                                            i = R.id.goalImg
                                            if ((ViewBindings.findChildViewById(view, R.id.goalImg) as ImageView?) != null) {
                                                i = R.id.goalTitle
                                                if ((ViewBindings.findChildViewById(view, R.id.goalTitle) as TextView?) != null) {
                                                    i = R.id.guideline
                                                    // A Guideline is a View too, so findChildViewById
                                                    // finds it by id like the others; it is checked but
                                                    // not passed on.
                                                    if ((ViewBindings.findChildViewById(view, R.id.guideline) as Guideline?) != null) {
                                                        i = R.id.iapRegion
                                                        // iapRegion is the only view cast to FrameLayout
                                                        // here; any other class under this id would throw at
                                                        // the cast.
                                                        val iapRegion = ViewBindings.findChildViewById(view, R.id.iapRegion) as FrameLayout?
                                                        if (iapRegion != null) {
                                                            i = R.id.normalPrice
                                                            // normalPrice and specialPrice are both kept, yet
                                                            // offerBody, privacyBtn and recurring are checked
                                                            // between them, so a gap there is reported before
                                                            // specialPrice is ever looked up.
                                                            val normalPrice = ViewBindings.findChildViewById(view, R.id.normalPrice) as TextView?
                                                            if (normalPrice != null) {
                                                                i = R.id.offerBody
                                                                // Here offerBody is required to be an ImageView,
                                                                // while XmasBindingInflater requires its offerBody
                                                                // to be a TextView; each layout must match its own
                                                                // inflater.
                                                                if ((ViewBindings.findChildViewById(view, R.id.offerBody) as ImageView?) != null) {
                                                                    i = R.id.privacyBtn
                                                                    val privacyBtn = ViewBindings.findChildViewById(view, R.id.privacyBtn) as TextView?
                                                                    if (privacyBtn != null) {
                                                                        i = R.id.recurring
                                                                        if ((ViewBindings.findChildViewById(view, R.id.recurring) as TextView?) != null) {
                                                                            i = R.id.specialPrice
                                                                            val specialPrice = ViewBindings.findChildViewById(view, R.id.specialPrice) as TextView?
                                                                            if (specialPrice != null) {
                                                                                i = R.id.statsBody
                                                                                // statsBody, statsImg and statsTitle repeat the
                                                                                // body, image and title pattern of the goal checks
                                                                                // and are likewise discarded after the test.
                                                                                if ((ViewBindings.findChildViewById(view, R.id.statsBody) as TextView?) != null) {
                                                                                    i = R.id.statsImg
                                                                                    if ((ViewBindings.findChildViewById(view, R.id.statsImg) as ImageView?) != null) {
                                                                                        i = R.id.statsTitle
                                                                                        if ((ViewBindings.findChildViewById(view, R.id.statsTitle) as TextView?) != null) {
                                                                                            i = R.id.termsBtn
                                                                                            val termsBtn = ViewBindings.findChildViewById(view, R.id.termsBtn) as TextView?
                                                                                            if (termsBtn != null) {
                                                                                                // The title id comes from com.parse.R, not the app's
                                                                                                // R; the layout's title view must carry that same id
                                                                                                // value, and i holds it so the error message
                                                                                                // resolves it through view's resources.
                                                                                                i = com.parse.R.id.title
                                                                                                if ((ViewBindings.findChildViewById(view, com.parse.R.id.title) as TextView?) != null) {
                                                                                                    i = R.id.twinkleFive
                                                                                                    // The five twinkle ImageViews are each kept and
                                                                                                    // handed to the binding in this lookup order: Five,
                                                                                                    // Four, One, Three, Two.
                                                                                                    val twinkleFive = ViewBindings.findChildViewById(view, R.id.twinkleFive) as ImageView?
                                                                                                    if (twinkleFive != null) {
                                                                                                        i = R.id.twinkleFour
                                                                                                        val twinkleFour = ViewBindings.findChildViewById(view, R.id.twinkleFour) as ImageView?
                                                                                                        if (twinkleFour != null) {
                                                                                                            i = R.id.twinkleOne
                                                                                                            val twinkleOne = ViewBindings.findChildViewById(view, R.id.twinkleOne) as ImageView?
                                                                                                            if (twinkleOne != null) {
                                                                                                                i = R.id.twinkleThree
                                                                                                                val twinkleThree = ViewBindings.findChildViewById(view, R.id.twinkleThree) as ImageView?
                                                                                                                if (twinkleThree != null) {
                                                                                                                    i = R.id.twinkleTwo
                                                                                                                    val twinkleTwo = ViewBindings.findChildViewById(view, R.id.twinkleTwo) as ImageView?
                                                                                                                    if (twinkleTwo != null) {
                                                                                                                        i = R.id.unlimitedBody
                                                                                                                        // The last four checks, unlimitedBody, unlimitedImg,
                                                                                                                        // unlimitedTitle and yearlyView, gate the return but
                                                                                                                        // add nothing to the binding.
                                                                                                                        if ((ViewBindings.findChildViewById(view, R.id.unlimitedBody) as TextView?) != null) {
                                                                                                                            i = R.id.unlimitedImg
                                                                                                                            if ((ViewBindings.findChildViewById(view, R.id.unlimitedImg) as ImageView?) != null
                                                                                                                            ) {
                                                                                                                                i = R.id.unlimitedTitle
                                                                                                                                if ((ViewBindings.findChildViewById(view, R.id.unlimitedTitle) as TextView?) != null
                                                                                                                                ) {
                                                                                                                                    i = R.id.yearlyView
                                                                                                                                    // yearlyView is the last required id; reaching its
                                                                                                                                    // block means all 32 lookups succeeded.
                                                                                                                                    if ((ViewBindings.findChildViewById(view, R.id.yearlyView) as TextView?) != null
                                                                                                                                    ) {
                                                                                                                                        // The constructor takes its arguments by position:
                                                                                                                                        // the root cast to ScrollView, then the 13 kept
                                                                                                                                        // views in the order they were looked up; the root
                                                                                                                                        // cast throws ClassCastException if the layout's top
                                                                                                                                        // element is not a ScrollView.
                                                                                                                                        return DialogProBlackFridayBinding(
                                                                                                                                            view as ScrollView,
                                                                                                                                            billedView,
                                                                                                                                            closeBtn,
                                                                                                                                            getProBtn,
                                                                                                                                            iapRegion,
                                                                                                                                            normalPrice,
                                                                                                                                            privacyBtn,
                                                                                                                                            specialPrice,
                                                                                                                                            termsBtn,
                                                                                                                                            twinkleFive,
                                                                                                                                            twinkleFour,
                                                                                                                                            twinkleOne,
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
        // Reached only when some lookup returned null. getResourceName turns i into a qualified
        // name, so a missing guideline gives a message ending in id/guideline; an id these
        // resources cannot resolve makes getResourceName itself throw Resources.NotFoundException.
        throw NullPointerException(
            "Missing required view with ID: " +
                view.getResources().getResourceName(i)
        )
    }
}
