package com.velrefen.draletra.ui.pro.helpers

import com.velrefen.draletra.ui.pro.VideoPaywallDialogFragment

// The first commit's statements of PaywallCoordinator that need what this version does not hold; left
// out of the build (README).
class OtherPaywallCoordinator {
    // VideoPaywallDialogFragment is written against another version of BaseProDialog (styleHeader,
    // setupPager, setupMonthPlan...) and of VideoPaywallFragmentBinding (iconOne, videoView...)
    fun part1() {
                    fm.showDialogOnce(VideoPaywallDialogFragment())
    }
    fun part2() {
            // Only VideoOnboarding gets the video dialog. Every other placement gets the
            // configured dialog at page 0 with origin ONBOARDING.
            PaywallPlacement.VideoOnboarding -> VideoPaywallDialogFragment()
    }
}
