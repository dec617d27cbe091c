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
    override val twinkleViews
        get() = listOf(
            binding.iconThree,
            binding.iconFive,
            binding.iconFour,
            binding.iconTwo,
            binding.iconOne
        )

    companion object {
        fun newInstance(): VideoPaywallDialogFragment {
            return VideoPaywallDialogFragment()
        }
    }

    private fun bindViews() {
        styleHeader(binding.headerTv)
        styleCloseButton(binding.closeBtn)
        stylePrivacyButton(binding.privacyBtn)
        styleTermsButton(binding.termsBtn)
        styleMascot(binding.draletraDude)
        styleContinueButton(binding.continueBtn)
        setupPager(binding.viewPager)
        setupDots(binding.dotsIndicator)
        styleBilledText(binding.billedTv)
        setupMonthPlan(binding.monthOne)
        setupLifetimePlan(binding.monthTwo)
        setupYearlyPlan(binding.monthThree)
        setupFeedback(binding.userFeedbackLayout)
        // The origin is always ONBOARDING here, however this dialog was opened.
        applyOrigin(ProDialogOrigin.ONBOARDING)
        styleFeatureText(binding.featureText)
        styleTermsButtonSecondary(binding.termsBtn2)
        stylePrivacyButtonSecondary(binding.privacyBtn2)
        setupBase()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(inflater, container, VideoPaywallFragmentBinding::inflate)
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts on every resume, pairing with the pause in onPause.
        binding.videoView.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        try {
            binding.videoView.apply {
                val uri =
                    "android.resource://${activity?.packageName}/${R.raw.paywall_video_reversed_v2}".toUri()

                setVideoURI(uri)
                // VideoView hands its MediaPlayer to the completion listener, and restarting it
                // there makes the video loop.
                setOnCompletionListener { it.startVideo() }
                start()
            }
            // Posting defers the scroll until the scroll view has been laid out, so the offset
            // applies to measured content.
            binding.scrollView.post {
                binding.scrollView.scrollTo(0, 2)
            }
        } catch (e: Throwable) {
            Firebase.crashlytics.recordException(e)
        }
    }

    private fun MediaPlayer.startVideo() {
        start()
    }
}
