/*
 * Turns the dialog_pro_xmas layout into a DialogProXmasBinding. invoke inflates the layout without
 * attaching it, adds it to viewGroup when asked, then checks 36 ids in a fixed nested order, each
 * one required. 15 of the views found, together with the root cast to ScrollView, are passed to
 * the binding. When a lookup yields null, control drops out of every nested block and a
 * NullPointerException names the first missing id.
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
import com.velrefen.draletra.databinding.DialogProXmasBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * As a function type from (LayoutInflater, ViewGroup?, Boolean) to DialogProXmasBinding, the class
 * can be handed over as an inflate factory, with INFLATER as the instance to share.
 */
class XmasBindingInflater : (
    LayoutInflater, ViewGroup?, Boolean
) -> DialogProXmasBinding {

    companion object {
        /**
         * invoke reads and writes no fields, so one instance serves every call.
         */
        val INFLATER: XmasBindingInflater = XmasBindingInflater()
    }

    /**
     * Returns only a fully checked binding and otherwise throws, so callers never get a partly
     * filled one; a null viewGroup with attachToRoot true fails at the !! right after inflation.
     */
    override fun invoke(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean
    ): DialogProXmasBinding {
        // attachToRoot is always false here; viewGroup, when given, only supplies layout params
        // for the root, and attaching is done by hand on the next lines.
        val view = layoutInflater.inflate(R.layout.dialog_pro_xmas, viewGroup, false)
        if (attachToRoot) {
            // Attaching comes first, so a failed check below leaves the inflated view inside
            // viewGroup as the exception propagates.
            viewGroup!!.addView(view)
        }
        // id of the view being looked up, reported when it is missing
        var i: Int = R.id.andMoreView
        // andMoreView is the first check in this layout and has no counterpart in
        // BlackFridayBindingInflater; if it is missing, i is still R.id.andMoreView at the throw.
        if ((ViewBindings.findChildViewById(view, R.id.andMoreView) as TextView?) != null) {
            i = R.id.autoRenewWarning
            if ((ViewBindings.findChildViewById(view, R.id.autoRenewWarning) as TextView?) != null) {
                i = R.id.billedView
                // billedView is the first view kept; each kept view gets a local name, while
                // presence-only checks cast and compare to null without storing anything.
                val billedView = ViewBindings.findChildViewById(view, R.id.billedView) as TextView?
                if (billedView != null) {
                    i = R.id.billedWhenView
                    // A nested if per id means one null anywhere ends the whole chain: later ids
                    // are never looked up, so only the first missing one is reported.
                    if ((ViewBindings.findChildViewById(view, R.id.billedWhenView) as TextView?) != null) {
                        i = R.id.draletraDude
                        // Casts use nullable types, so a null passes the cast and is caught by the
                        // comparison, while a view of the wrong class under the id throws
                        // ClassCastException.
                        if ((ViewBindings.findChildViewById(view, R.id.draletraDude) as ImageView?) != null) {
                            i = R.id.centralImage
                            // draletraDude and centralImage must both be ImageViews; both are
                            // checked and neither is kept.
                            if ((ViewBindings.findChildViewById(view, R.id.centralImage) as ImageView?) != null) {
                                i = R.id.closeBtn
                                val closeBtn = ViewBindings.findChildViewById(view, R.id.closeBtn) as ImageView?
                                if (closeBtn != null) {
                                    i = R.id.displacementView
                                    // displacementView is only checked; the similarly named
                                    // iapRegionDisplacement below is the one that is kept.
                                    if ((ViewBindings.findChildViewById(view, R.id.displacementView) as ImageView?) != null) {
                                        i = R.id.getProBtn
                                        // getProBtn is taken as a TextView, so any TextView
                                        // subclass under this id passes the cast.
                                        val getProBtn = ViewBindings.findChildViewById(view, R.id.getProBtn) as TextView?
                                        if (getProBtn != null) {
                                            i = R.id.goalBody
                                            // goalBody, goalImg and goalTitle are required but
                                            // dropped after the test.
                                            if ((ViewBindings.findChildViewById(view, R.id.goalBody) as TextView?) != null) {
                                                i = R.id.goalImg
                                                if ((ViewBindings.findChildViewById(view, R.id.goalImg) as ImageView?) != null) {
                                                    i = R.id.goalTitle
                                                    if ((ViewBindings.findChildViewById(view, R.id.goalTitle) as TextView?) != null) {
                                                        i = R.id.guideline
                                                        // The Guideline is looked up the same way as
                                                        // ordinary views and then discarded.
                                                        if ((ViewBindings.findChildViewById(view, R.id.guideline) as Guideline?) != null) {
                                                            i = R.id.iapRegion
                                                            // iapRegion and iapRegionDisplacement are both
                                                            // FrameLayouts and both kept, in that order, right
                                                            // after getProBtn in the constructor call.
                                                            val iapRegion = ViewBindings.findChildViewById(view, R.id.iapRegion) as FrameLayout?
                                                            if (iapRegion != null) {
                                                                i = R.id.iapRegionDisplacement
                                                                val iapRegionDisplacement = ViewBindings.findChildViewById(view, R.id.iapRegionDisplacement) as FrameLayout?
                                                                if (iapRegionDisplacement != null) {
                                                                    i = R.id.normalPrice
                                                                    // normalPrice and specialPrice are kept as
                                                                    // TextViews, with offerBody, privacyBtn and
                                                                    // recurring checked between them.
                                                                    val normalPrice = ViewBindings.findChildViewById(view, R.id.normalPrice) as TextView?
                                                                    if (normalPrice != null) {
                                                                        i = R.id.offerBody
                                                                        // offerBody must be a TextView here, unlike the
                                                                        // ImageView that BlackFridayBindingInflater expects
                                                                        // under the same id.
                                                                        if ((ViewBindings.findChildViewById(view, R.id.offerBody) as TextView?) != null) {
                                                                            i = R.id.privacyBtn
                                                                            val privacyBtn = ViewBindings.findChildViewById(view, R.id.privacyBtn) as TextView?
                                                                            if (privacyBtn != null) {
                                                                                i = R.id.recurring
                                                                                // Worked case: if every id up to privacyBtn exists
                                                                                // but recurring does not, i was set to
                                                                                // R.id.recurring just above, this check fails and
                                                                                // the message names recurring.
                                                                                if ((ViewBindings.findChildViewById(view, R.id.recurring) as TextView?) != null) {
                                                                                    i = R.id.specialPrice
                                                                                    val specialPrice = ViewBindings.findChildViewById(view, R.id.specialPrice) as TextView?
                                                                                    if (specialPrice != null) {
                                                                                        i = R.id.statsBody
                                                                                        // statsBody, statsImg and statsTitle follow the
                                                                                        // body, image and title pattern of the goal checks
                                                                                        // and are dropped the same way.
                                                                                        if ((ViewBindings.findChildViewById(view, R.id.statsBody) as TextView?) != null) {
                                                                                            i = R.id.statsImg
                                                                                            if ((ViewBindings.findChildViewById(view, R.id.statsImg) as ImageView?) != null) {
                                                                                                i = R.id.statsTitle
                                                                                                if ((ViewBindings.findChildViewById(view, R.id.statsTitle) as TextView?) != null) {
                                                                                                    i = R.id.termsBtn
                                                                                                    // termsBtn, like privacyBtn, is kept, and it is the
                                                                                                    // last view other than the twinkles passed to the
                                                                                                    // binding.
                                                                                                    val termsBtn = ViewBindings.findChildViewById(view, R.id.termsBtn) as TextView?
                                                                                                    if (termsBtn != null) {
                                                                                                        // The title id belongs to com.parse.R; the check
                                                                                                        // passes only if the layout's title view has that
                                                                                                        // exact id value.
                                                                                                        i = com.parse.R.id.title
                                                                                                        if ((ViewBindings.findChildViewById(view, com.parse.R.id.title) as TextView?) != null) {
                                                                                                            i = R.id.top_bar_area
                                                                                                            // top_bar_area must be a TopBarInsetPaddingLayout or
                                                                                                            // a subclass of it; this layout alone requires it,
                                                                                                            // and it is not kept.
                                                                                                            if ((ViewBindings.findChildViewById(view, R.id.top_bar_area) as TopBarInsetPaddingLayout?) != null
                                                                                                            ) {
                                                                                                                i = R.id.twinkleFive
                                                                                                                // Six twinkle ImageViews are kept here, one more
                                                                                                                // than the Black Friday layout, and go into the
                                                                                                                // binding in lookup order: Five, Four, One, Six,
                                                                                                                // Three, Two.
                                                                                                                val twinkleFive = ViewBindings.findChildViewById(view, R.id.twinkleFive) as ImageView?
                                                                                                                if (twinkleFive != null) {
                                                                                                                    i = R.id.twinkleFour
                                                                                                                    val twinkleFour = ViewBindings.findChildViewById(view, R.id.twinkleFour) as ImageView?
                                                                                                                    if (twinkleFour != null) {
                                                                                                                        i = R.id.twinkleOne
                                                                                                                        val twinkleOne = ViewBindings.findChildViewById(view, R.id.twinkleOne) as ImageView?
                                                                                                                        if (twinkleOne != null) {
                                                                                                                            i = R.id.twinkleSix
                                                                                                                            // twinkleSix is the extra twinkle; it sits between
                                                                                                                            // twinkleOne and twinkleThree both in the checks and
                                                                                                                            // in the constructor call.
                                                                                                                            val twinkleSix = ViewBindings.findChildViewById(view, R.id.twinkleSix) as ImageView?
                                                                                                                            if (twinkleSix != null) {
                                                                                                                                i = R.id.twinkleThree
                                                                                                                                val twinkleThree = ViewBindings.findChildViewById(view, R.id.twinkleThree) as ImageView?
                                                                                                                                if (twinkleThree != null) {
                                                                                                                                    i = R.id.twinkleTwo
                                                                                                                                    val twinkleTwo = ViewBindings.findChildViewById(view, R.id.twinkleTwo) as ImageView?
                                                                                                                                    if (twinkleTwo != null) {
                                                                                                                                        i = R.id.unlimitedBody
                                                                                                                                        // The unlimited trio and yearlyView are the final
                                                                                                                                        // gate; none of them is passed to the binding.
                                                                                                                                        if ((ViewBindings.findChildViewById(view, R.id.unlimitedBody) as TextView?) != null) {
                                                                                                                                            i = R.id.unlimitedImg
                                                                                                                                            if ((ViewBindings.findChildViewById(view, R.id.unlimitedImg) as ImageView?) != null) {
                                                                                                                                                i = R.id.unlimitedTitle
                                                                                                                                                if ((ViewBindings.findChildViewById(view, R.id.unlimitedTitle) as TextView?) != null) {
                                                                                                                                                    i = R.id.yearlyView
                                                                                                                                                    // Passing this last of the 36 checks means every
                                                                                                                                                    // required view exists.
                                                                                                                                                    if ((ViewBindings.findChildViewById(view, R.id.yearlyView) as TextView?) != null) {
                                                                                                                                                        // Arguments are positional: the root as ScrollView,
                                                                                                                                                        // then the 15 kept views exactly in the order they
                                                                                                                                                        // were found; a root that is not a ScrollView throws
                                                                                                                                                        // ClassCastException here, after all lookups have
                                                                                                                                                        // passed.
                                                                                                                                                        return DialogProXmasBinding(
                                                                                                                                                            view as ScrollView, billedView, closeBtn, getProBtn, iapRegion, iapRegionDisplacement, normalPrice, privacyBtn, specialPrice, termsBtn, twinkleFive, twinkleFour, twinkleOne, twinkleSix, twinkleThree, twinkleTwo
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
                }
            }
        }
        // Reached whenever a lookup returned null. i holds the id set just before that lookup, and
        // getResourceName renders it as package:type/entry, for instance ending in id/top_bar_area
        // when that view is missing; an id these resources cannot resolve makes getResourceName
        // throw NotFoundException instead.
        throw NullPointerException(
            "Missing required view with ID: " +
                view.getResources().getResourceName(i)
        )
    }
}
