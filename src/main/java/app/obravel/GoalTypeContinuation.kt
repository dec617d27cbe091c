/*
 * Carries a suspended loadGoalOfType call on the given presenter: the goal type, the resumed value
 * and a step label; invokeSuspend stores the value, sets the sign bit of label and calls
 * loadGoalOfType again with a null type and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.obravel

import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ObraVelPresenter.loadGoalOfType
class GoalTypeContinuation(
    @JvmField val presenter: ObraVelPresenter<*>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    
    @JvmField
    var goalType: GoalType? = null
    
    @JvmField
    var result: Any? = null
    
    @JvmField
    var label: Int = 0
    
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return presenter.loadGoalOfType(null, this)
    }
}
