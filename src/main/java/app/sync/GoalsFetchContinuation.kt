/*
 * Holds resumption state for GoalRepository.checkGoalsProgress. On resume it stores the result,
 * sets the top bit of resultBits and calls checkGoalsProgress again with itself, so that call can
 * continue from label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.velrefen.draletra.repositories.GoalRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GoalsFetchContinuation(
    val goalRepository: GoalRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null
    var flag: Boolean = false
    var resultBits: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.resultBits = resultBits or Int.MIN_VALUE
        return goalRepository.checkGoalsProgress(this)
    }
}
