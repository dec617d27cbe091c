/*
 * Builds onboarding analytics events and sends each through OnboardingV2Analytics, tagged with
 * version 2 and a session id for this tracker. trackStepViewed sets the step index, which
 * screenParams reads, and the start time, which trackCompletion reads. Completion is reported only
 * after at least one step has been viewed. Once completion has been reported, later gift claims
 * are dropped. The clock can be injected and returns milliseconds.
 */
package com.velrefen.draletra.ui.onboarding_v2.analytics

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import java.util.UUID

class OnboardingV2AnalyticsTracker(
    private val analytics: OnboardingV2Analytics,
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    // Random for each tracker instance, so all events from one onboarding run share it.
    private val sessionId: String = UUID.randomUUID().toString()
    private var startTime: Long? = null
    internal var completed = false
    /** Books already reported as picked on the recommendations page. */
    internal val selectedBookIds = mutableSetOf<String>()
    private var started = false
    private var stepIndex = -1
    private var currentScreen: OnboardingScreen? = null
    private val viewedSteps = mutableSetOf<OnboardingScreen>()
    private val screenTimes = mutableMapOf<OnboardingScreen, Long>()
    private val selectedBooks = mutableSetOf<String>()
    private val claimedGifts = mutableSetOf<Pair<Int, Boolean>?>()
    private var elapsedMs: Long = 0

    fun trackAnswer(
        name: String,
        param: Any,
        screen: OnboardingScreen,
    ) {
        // On the recommended books page, any param except "skipped" is replaced by the number of
        // selectedBookIds, as a Long.
        val answerParam =
            if (screen == OnboardingScreen.RECOMMENDED_BOOKS && param != "skipped") selectedBookIds.size.toLong() else param
        track("onboarding_answer", screenParams(screen) + mapOf(
            "name" to name,
            "param" to answerParam,
        ))
    }

    fun screenParams(
        screen: OnboardingScreen,
    ): Map<String, Any?> {
        // Counts from one. Viewing page 2 makes this report 3, and before any page is viewed it
        // reports 0.
        return mapOf(
            "screen_name" to screen.screenName,
            "step_index" to (stepIndex + 1).toLong(),
        )
    }

    /** A page on screen: the first one starts the session's clock, and each sets the step index to its page. */
    fun trackStepViewed(screen: OnboardingScreen, pageIndex: Int) {
        if (startTime == null) startTime = clock()
        stepIndex = pageIndex
        viewedSteps.add(screen)
        track("onboarding_step_viewed", screenParams(screen))
    }

    fun track(name: String, params: Map<String, Any?>) {
        // If params already holds either of these keys, these values win.
        val allParams = params + mapOf(
            "onboarding_version" to 2L,
            "onboarding_session_id" to sessionId,
        )
        analytics.track(name, allParams)
    }

    fun trackCompletion() {
        val start = startTime ?: return
        if (completed) return
        completed = true
        val now = clock()
        // If the clock has moved backwards, the duration is 0. A start of 1000 and a now of 4500
        // give 3500.
        val duration = (now - start).let { if (it < 0) 0L else it }
        track(
            "onboarding_completed", mapOf(
                "duration_ms" to duration, "steps_viewed" to viewedSteps.size.toLong()
            )
        )
    }

    fun trackGiftClaimed(diamonds: Int, rewarded: Boolean) {
        if (completed) return
        val key = Pair(diamonds, rewarded)
        // Each (diamonds, rewarded) pair is reported once. A second (50, true) is dropped, but
        // (50, false) is still sent.
        if (!claimedGifts.add(key)) return
        track(
            "onboarding_gift_claimed",
            screenParams(OnboardingScreen.GIFT)+ mapOf(
                "diamonds" to diamonds.toLong(),
                "rewarded" to rewarded.toString()
            )
        )
    }
}
