/*
 * Shows a paywall dialog whose layout plays a bundled raw video in a loop behind the plan and
 * feature views. Once the view exists, its views are handed to fields of BaseProDialog, the video
 * is pointed at the raw resource and started, and the scroll view is nudged. Pause and resume
 * follow the fragment lifecycle. Failures during video or scroll setup are reported to Crashlytics
 * instead of crashing the dialog.
 */
package com.velrefen.draletra.ui.pro

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.VideoPaywallFragmentBinding
import com.velrefen.draletra.ui.dialog.ProDialogOrigin

class VideoPaywallDialogFragment : BaseProDialog<VideoPaywallFragmentBinding>() {
    /**
     * Feature icons are returned in a fixed order (third, fifth, fourth, second, first), not in
     * numeric order.
     */
    override fun getAnimatedImages() = listOf(
        binding.thirdFeatureIcon,
        binding.fifthFeatureIcon,
        binding.fourthFeatureIcon,
        binding.secondFeatureIcon,
        binding.firstFeatureIcon
    )

    companion object {
        fun newInstance(): VideoPaywallDialogFragment {
            return VideoPaywallDialogFragment()
        }
    }

    /** The views go to the base class's fields under this binding's names; bindPlans() runs last. */
    private fun bindViews() {
        headerText = binding.titleHeader
        closeBtn = binding.closeButton
        privacyBtn = binding.footerText
        termsBtn = binding.termsText
        draletraDude = binding.proBadgeImage
        getProBtn = binding.trialText
        viewPager = binding.sliderPager
        dotsIndicator = binding.dotsIndicator
        billedText = binding.priceText
        planOne = binding.monthlyPlan
        planTwo = binding.lifetimePlan
        planThree = binding.yearlyPlan
        userFeedbackLayout = binding.proUsersFeedback
        // Origin is always ONBOARDING, since newInstance takes no origin argument.
        origin = ProDialogOrigin.ONBOARDING
        bindPlans()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, VideoPaywallFragmentBinding::inflate)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and starting again in onResume ties playback to the fragment being in the
        // foreground.
        binding.previewVideo.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.previewVideo.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the video setup, so a failure inside the try block cannot leave the base
        // fields unassigned.
        bindViews()

        try {
            binding.previewVideo.apply {
                val uri =
                    "android.resource://${activity?.packageName}/${R.raw.paywall_video_reversed_v2}".toUri()

                setVideoURI(uri)
                // On completion the same MediaPlayer is started again, which makes the preview
                // loop.
                setOnCompletionListener { it.startVideo() }
                start()
            }
            // Posting defers the scroll until after layout. Because the lambda runs later, an
            // exception inside it falls outside this try.
            binding.scrollView.post {
                binding.scrollView.scrollTo(0, 2)
            }
        } catch (e: Throwable) {
            // Errors from building the URI or setting up the video are logged and not rethrown, so
            // the dialog still shows without the video.
            Firebase.crashlytics.recordException(e)
        }
    }

    private fun MediaPlayer.startVideo() {
        start()
    }
}
