/*
 * Inflates the settings screen layout and builds its FragmentSettingsBinding, returning a binding
 * only when every required child view is present. The single invoke method has the (inflater,
 * parent, attach) shape of a Function3, so the object can be passed wherever such an inflate
 * function is expected. Lookups run in a fixed order as a chain of nested null checks. A shared id
 * variable holds the ID of the lookup in progress. When the chain stops at the first missing view,
 * that ID flows out of the if-expression and becomes the exception message.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.materialswitch.MaterialSwitch
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentSettingsBinding
import com.velrefen.draletra.databinding.LayoutProBannerBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

// Inflates the settings layout and binds its required child views.
object FragmentSettingsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSettingsBinding> {

    /**
     * p1 is the inflater, p2 the optional parent and p3 whether to attach to it; the result is
     * either a complete binding or a thrown exception, never null.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSettingsBinding {
        // Inflating with attachToRoot false makes inflate return the layout root itself rather
        // than the parent, which the lookups and the ConstraintLayout cast below rely on; p2 still
        // supplies the layout params.
        val view = p1.inflate(R.layout.fragment_settings, p2, false)
        // Attaching is done by hand after inflation; if p3 is true while p2 is null, the !! throws
        // before any view is looked up.
        if (p3) p2!!.addView(view)

        // id is reassigned before every lookup so that, whichever check fails, it names the view
        // that was not found.
        var id = R.id.ad_privacy_options
        // findChildViewById searches the descendants of view and returns null when none has the
        // ID; the nullable cast turns that null into a failed check, while a view of a different
        // class would throw ClassCastException instead.
        val adPrivacyOptions = ViewBindings.findChildViewById(view, id) as TextView?
        id = if (adPrivacyOptions != null) {
            id = R.id.draletraPremiumView
            // If the banner's root is missing, its child binding is never created and this ID is
            // what gets reported.
            val draletraPremiumViewView = ViewBindings.findChildViewById<View>(view, id)
            if (draletraPremiumViewView != null) {
                // The banner is an included layout, so it gets its own child binding built from
                // the found root instead of a plain view reference.
                val draletraPremiumView = LayoutProBannerBinding.bind(draletraPremiumViewView)

                // From here on each found view lives only in a local until the constructor call;
                // the object has no fields, so it keeps no state between invocations.
                id = R.id.contactBtn
                val contactBtn = ViewBindings.findChildViewById(view, id) as TextView?
                if (contactBtn != null) {

                    id = R.id.crashSw
                    // The order of these checks decides which view is reported when several are
                    // absent, since the chain stops at the first null and later IDs are never
                    // searched.
                    val crashSw = ViewBindings.findChildViewById(view, id) as MaterialSwitch?
                    if (crashSw != null) {

                        id = R.id.darkMode
                        // crashSw and darkMode are the only lookups cast to MaterialSwitch, so
                        // both IDs must belong to that class in the layout.
                        val darkModeSwitch = ViewBindings.findChildViewById(view, id) as MaterialSwitch?
                        if (darkModeSwitch != null) {

                            id = R.id.developer_btn
                            val developerBtn = ViewBindings.findChildViewById(view, id) as TextView?
                            if (developerBtn != null) {

                                id = R.id.developer_divider
                                // The typed generic call and the nullable casts used elsewhere
                                // give the same result: null for an absent ID, and a cast failure
                                // for a view of another class.
                                val developerDivider = ViewBindings.findChildViewById<TextView>(view, id)
                                if (developerDivider != null) {

                                    id = R.id.discord_btn
                                    val discordBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (discordBtn != null) {

                                        id = R.id.faq_tv
                                        val faqText = ViewBindings.findChildViewById(view, id) as TextView?
                                        if (faqText != null) {

                                            id = R.id.instagram_btn
                                            val instagramBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                            if (instagramBtn != null) {

                                                id = R.id.likeBtn
                                                val likeBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                if (likeBtn != null) {

                                                    id = R.id.newBtn
                                                    val newBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                    if (newBtn != null) {

                                                        id = R.id.personalDataTitle
                                                        val personalDataTitle = ViewBindings.findChildViewById(view, id) as TextView?
                                                        if (personalDataTitle != null) {

                                                            id = R.id.privacyBtn
                                                            val privacyBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                            if (privacyBtn != null) {

                                                                id = R.id.proBtn
                                                                val proBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                if (proBtn != null) {

                                                                    id = R.id.rateAppBtn
                                                                    val rateAppBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                    if (rateAppBtn != null) {

                                                                        id = R.id.referralBtn
                                                                        val referralBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                        if (referralBtn != null) {

                                                                            id = R.id.restoreBtn
                                                                            val restoreBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                            if (restoreBtn != null) {

                                                                                id = R.id.shareBtn
                                                                                val shareBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                if (shareBtn != null) {

                                                                                    id = R.id.syncBtn
                                                                                    val syncBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                    if (syncBtn != null) {

                                                                                        id = R.id.termsBtn
                                                                                        val termsBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                        if (termsBtn != null) {

                                                                                            id = R.id.title_tv
                                                                                            val titleText = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                            if (titleText != null) {

                                                                                                id = R.id.top_bar_back_area
                                                                                                // TopBarInsetPaddingLayout is the app's own view
                                                                                                // type, so the element with this ID must be that
                                                                                                // class or the cast throws.
                                                                                                val topBarBackArea = ViewBindings.findChildViewById(view, id) as TopBarInsetPaddingLayout?
                                                                                                if (topBarBackArea != null) {

                                                                                                    id = R.id.topBarDivider
                                                                                                    val topDivider = ViewBindings.findChildViewById(view, id) as ImageView?
                                                                                                    if (topDivider != null) {

                                                                                                        id = R.id.twitterBtn
                                                                                                        val twitterBtn = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                                        if (twitterBtn != null) {

                                                                                                            id = R.id.user_preferences_tv
                                                                                                            // Every lookup starts again from the inflated root
                                                                                                            // rather than from the previously found view, so
                                                                                                            // nesting in the code says nothing about nesting in
                                                                                                            // the layout.
                                                                                                            val userPreferencesText = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                                            if (userPreferencesText != null) {

                                                                                                                id = R.id.versionNumber
                                                                                                                // versionNumber is the last lookup; its success is
                                                                                                                // the only way to reach the return below.
                                                                                                                val versionNumber = ViewBindings.findChildViewById(view, id) as TextView?
                                                                                                                if (versionNumber != null) {
                                                                                                                    // Reached only when every lookup above succeeded;
                                                                                                                    // the root is cast to ConstraintLayout, so the
                                                                                                                    // layout's top element must be one, and the
                                                                                                                    // arguments are positional, so their order has to
                                                                                                                    // match the binding's constructor.
                                                                                                                    return FragmentSettingsBinding(view as ConstraintLayout, adPrivacyOptions, draletraPremiumView, contactBtn, crashSw, darkModeSwitch,
                                                                                                                            developerDivider, discordBtn, faqText, instagramBtn, likeBtn,
                                                                                                                            newBtn, privacyBtn, proBtn, rateAppBtn, referralBtn,
                                                                                                                            restoreBtn, shareBtn, syncBtn, termsBtn, topBarBackArea,
                                                                                                                            twitterBtn, userPreferencesText, versionNumber)
                                                                                                                } else {
                                                                                                                    // Each else branch leaves id on the ID its own check
                                                                                                                    // just searched, so the value that climbs out to the
                                                                                                                    // outer expression is that of the innermost failed
                                                                                                                    // lookup.
                                                                                                                    id = R.id.versionNumber
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.user_preferences_tv
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.twitterBtn
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.topBarDivider
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.top_bar_back_area
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.title_tv
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.termsBtn
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.syncBtn
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.shareBtn
                                                                                }
                                                                            } else {
                                                                                id = R.id.restoreBtn
                                                                            }
                                                                        } else {
                                                                            id = R.id.referralBtn
                                                                        }
                                                                    } else {
                                                                        id = R.id.rateAppBtn
                                                                    }
                                                                } else {
                                                                    id = R.id.proBtn
                                                                }
                                                            } else {
                                                                id = R.id.privacyBtn
                                                            }
                                                        } else {
                                                            id = R.id.personalDataTitle
                                                        }
                                                    } else {
                                                        id = R.id.newBtn
                                                    }
                                                } else {
                                                    id = R.id.likeBtn
                                                }
                                            } else {
                                                id = R.id.instagram_btn
                                            }
                                        } else {
                                            id = R.id.faq_tv
                                        }
                                    } else {
                                        id = R.id.discord_btn
                                    }
                                } else {
                                    id = R.id.developer_divider
                                }
                            } else {
                                id = R.id.developer_btn
                            }
                        } else {
                            // The switch branches follow the same pattern as the others: each
                            // resets id to its own ID without searching again.
                            id = R.id.darkMode
                        }
                    } else {
                        id = R.id.crashSw
                    }
                } else {
                    id = R.id.contactBtn
                }
            } else {
                id = R.id.draletraPremiumView
            }
            // Example: if ad_privacy_options, draletraPremiumView and contactBtn are found but
            // crashSw is not, the null at the crashSw check takes its else branch, id stays
            // R.id.crashSw, and that value is what this block yields.
            id
        } else {
            // The outermost failure needs no tracked value, since only the first lookup has run.
            R.id.ad_privacy_options
        }
        // getResourceName turns the numeric ID into its full package:type/name form so the message
        // is readable; in the example above the message ends in id/crashSw.
        val resourceName = view.resources.getResourceName(id)
        // A NullPointerException carries the failure, so callers see the same exception type for
        // any missing view; if p3 was true, the parent already holds the inflated view when this
        // is thrown.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
