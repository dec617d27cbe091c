package app.obravel

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import kotlinx.coroutines.CoroutineScope

class ObraVelUpdateLambda(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel,
    private val type: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Type 1 only reloads the goals; the other types remove the goal first
        if (type != 1) {
            presenter.goalRepository.removeGoal(model)
        }
        // Runs only after removeGoal returns, and reloads the goals of the model's goal type.
        presenter.loadGoals(model.goalType)
    }
}
