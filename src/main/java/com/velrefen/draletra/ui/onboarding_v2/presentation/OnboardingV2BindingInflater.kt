/*
 * Builds the onboarding screen's view binding from the layout and attaches it to the parent only
 * when asked. Views are looked up in a fixed order, each lookup nested in the previous one's
 * success, while a variable records the ID being sought. The first missing view therefore ends the
 * chain, and its resource name goes into the thrown NullPointerException. Top bar children are
 * searched within the top bar and reported with their own ID.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2Binding
import com.velrefen.draletra.databinding.IncludeOnboardingV2TopBarBinding

/**
 * Inflates the onboarding layout and binds its views, failing with the
 * resource name of the first required view that is missing.
 */
object OnboardingV2BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentOnboardingV2Binding {
        // Inflated with attachToParent false so the root view itself comes back, and it is then
        // added by hand.
        val view = inflater.inflate(R.layout.fragment_onboarding_v2, parent, false)
        if (attachToParent) {
            // Throws NullPointerException when attaching is requested with a null parent.
            parent!!.addView(view)
        }
        // Set before each lookup so that, if the lookup fails, the fall-through at the end reports
        // this exact ID; for example, a layout without completion_retry ends with missingId equal
        // to R.id.completion_retry.
        var missingId = R.id.completion_message
        val completionMessage = ViewBindings.findChildViewById(view, R.id.completion_message) as TextView?
        if (completionMessage != null) {
            missingId = R.id.completion_overlay
            val completionOverlay = ViewBindings.findChildViewById(view, R.id.completion_overlay) as LinearLayout?
            if (completionOverlay != null) {
                missingId = R.id.completion_progress
                val completionProgress = ViewBindings.findChildViewById(view, R.id.completion_progress) as ProgressBar?
                if (completionProgress != null) {
                    missingId = R.id.completion_retry
                    val completionRetry = ViewBindings.findChildViewById(view, R.id.completion_retry) as TextView?
                    if (completionRetry != null) {
                        missingId = R.id.onboarding_v2_vp
                        val onboardingV2Vp = ViewBindings.findChildViewById(view, R.id.onboarding_v2_vp) as ViewPager2?
                        if (onboardingV2Vp != null) {
                            missingId = R.id.top_bar
                            // Kept as a plain View because only its children are cast here, and it
                            // is cast to LinearLayout once all three are found.
                            val topBar: View? = ViewBindings.findChildViewById(view, R.id.top_bar)
                            if (topBar != null) {
                                // A separate tracker is needed because a missing top bar child is
                                // reported from inside this block against the top bar's resources,
                                // not by the outer throw.
                                var missingTopBarId = R.id.back_btn
                                val backBtn = ViewBindings.findChildViewById(topBar, R.id.back_btn) as AppCompatImageView?
                                if (backBtn != null) {
                                    missingTopBarId = R.id.progress_bar
                                    val progressBar = ViewBindings.findChildViewById(topBar, R.id.progress_bar) as ProgressBar?
                                    if (progressBar != null) {
                                        missingTopBarId = R.id.skip_tv
                                        val skipTv = ViewBindings.findChildViewById(topBar, R.id.skip_tv) as TextView?
                                        if (skipTv != null) {
                                            // The casts of topBar to LinearLayout here and of view
                                            // to ConstraintLayout below throw ClassCastException
                                            // if the layout uses other view types.
                                            val topBarBinding =
                                                IncludeOnboardingV2TopBarBinding(
                                                    topBar as LinearLayout,
                                                    backBtn,
                                                    progressBar,
                                                    skipTv,
                                                )
                                            return FragmentOnboardingV2Binding(
                                                view as ConstraintLayout,
                                                completionMessage,
                                                completionOverlay,
                                                completionProgress,
                                                completionRetry,
                                                onboardingV2Vp,
                                                topBarBinding,
                                            )
                                        }
                                    }
                                }
                                // Reached only when the top bar exists but one of its three
                                // children does not.
                                val resourceName = topBar.resources.getResourceName(missingTopBarId)
                                throw NullPointerException("Missing required view with ID: $resourceName")
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the first six lookups fails, including a missing top bar, so
        // missingId names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
