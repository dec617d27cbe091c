/*
 * Carries a suspended loadPeriodProgress call on the given presenter: a goal model, a date range,
 * two counters, the resumed value and a step label, which invokeSuspend hands back by calling
 * loadPeriodProgress again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.obravel

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import kotlinx.datetime.LocalDate
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ObraVelPresenter.loadPeriodProgress
class GoalModelContinuation(
    @JvmField val presenter: ObraVelPresenter<*>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    
    @JvmField
    var model: GoalModel? = null
    
    @JvmField
    var startDate: LocalDate? = null
    
    @JvmField
    var endDate: LocalDate? = null
    
    @JvmField
    var count: Int = 0
    
    @JvmField
    var offset: Int = 0
    
    @JvmField
    var result: Any? = null
    
    @JvmField
    var label: Int = 0
    
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Or-ing in Int.MIN_VALUE sets only the sign bit, so the low bits of label keep their
        // value.
        label = label or Int.MIN_VALUE
        return presenter.loadPeriodProgress(null, null, null, this)
    }
}
