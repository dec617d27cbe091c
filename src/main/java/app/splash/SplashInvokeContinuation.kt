/*
 * Holds the resumption state for SplashPresenter.initialize as a continuation. invokeSuspend
 * stores the result, sets the top bit of label, and re-enters initialize with itself.
 */
package app.splash

import com.velrefen.draletra.ui.splash.SplashPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SplashInvokeContinuation(
    val presenter: SplashPresenter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var hasResult: Boolean = false

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return presenter.initialize(this)
    }
}
