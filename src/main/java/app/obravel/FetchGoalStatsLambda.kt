/*
 * Builds two calendar bounds, one from now and one eight days earlier, and passes them with an
 * empty result map into a Realm transaction, then applies that map to the presenter on its
 * dispatcher.
 */
package app.obravel

import com.velrefen.draletra.endOfDay
import com.velrefen.draletra.startOfDay
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import com.velrefen.draletra.ui.goals.obraVel.GoalStatsApplyLambda
import io.realm.Realm
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FetchGoalStatsLambda(
    private val presenter: ObraVelPresenter<*>,
    private val includeFinished: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val alignedStart = Calendar.getInstance()
        alignedStart.startOfDay()
        val endOfDay = Calendar.getInstance().apply {
            // The eight-day shift happens before endOfDay() is applied to this second calendar.
            add(Calendar.DAY_OF_YEAR, -8)
        }
        endOfDay.endOfDay()
        val results = LinkedHashMap<String, Any>()
        // use closes the Realm instance once the transaction, which runs synchronously here,
        // returns, so anything it puts in results is there before the dispatcher switch.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(
                GoalStatsTransaction(realm, endOfDay, alignedStart, scope, results, includeFinished)
            )
        }
        withContext(presenter.dispatcher, GoalStatsApplyLambda(presenter, results))
    }
}
