/*
 * Coroutine continuation that, when resumed, ignores the result and calls
 * checkStreakAchievement(0, this). Any value other than the suspension marker is then passed to
 * the completion continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.priverix

import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchReadingSessionCompletedAchievements
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AchievementsStepAContinuation(
    private val achievements: FetchReadingSessionCompletedAchievements,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? = achievements.checkStreakAchievement(0, this)
}
