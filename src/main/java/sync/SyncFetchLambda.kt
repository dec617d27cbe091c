/*
 * Dispatches a single cloud sync step on the shared manager, chosen by an integer code. Code 0
 * uses the manager's own book download. Every other code goes through the generic fetchAndProcess,
 * which is given a model class, its Parse class, a mapper and a converter. All steps pass along
 * the same since value.
 */
package sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.readagain.ReadAgainBook
import com.velrefen.draletra.models.book.readagain.ReadAgainBookParse
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.models.parse.EarnedAchiParse
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingParse
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import converters.ParseConverterLambda
import mapping.FetchMapperLambda

/**
 * Runs one sync step, picked by [type], against [syncManager].
 */
class SyncFetchLambda(
    private val syncManager: CloudSyncManagerImpl,
    private val since: Long,
    private val type: Int
) : suspend () -> Unit {
    /**
     * Overriding the suspend function type lets an instance be handed directly to runSafely, as
     * SyncLaunchLambda does.
     */
    override suspend fun invoke() {
        // Values outside 0 to 6, including negatives, fall to the else branch, so no code is
        // rejected.
        when (type) {
            0 -> syncManager.downloadBooks(since)
            // The converter type varies by step: characters, achievements, collections and the
            // else step use SyncConverterLambda, while read-again books, goals and ratings use
            // ParseConverterLambda.
            1 -> syncManager.fetchAndProcess(since, BookCharacterModel::class.java, BookCharacterParse::class.java, FetchMapperLambda(10), SyncConverterLambda(3))
            2 -> syncManager.fetchAndProcess(since, ReadAgainBook::class.java, ReadAgainBookParse::class.java, FetchMapperLambda(5), ParseConverterLambda(27))
            3 -> syncManager.fetchAndProcess(since, EarnedAchiModel::class.java, EarnedAchiParse::class.java, FetchMapperLambda(8), SyncConverterLambda(1))
            4 -> syncManager.fetchAndProcess(since, CollectionModel::class.java, CollectionParse::class.java, FetchMapperLambda(9), SyncConverterLambda(2))
            5 -> syncManager.fetchAndProcess(since, GoalModel::class.java, GoalParse::class.java, FetchMapperLambda(6), ParseConverterLambda(28))
            6 -> syncManager.fetchAndProcess(since, RatingModel::class.java, RatingParse::class.java, FetchMapperLambda(4), ParseConverterLambda(29))
            else -> syncManager.fetchAndProcess(since, FenleTraRepairFreeze::class.java, FenleTraRepairFreezeParse::class.java, FetchMapperLambda(7), SyncConverterLambda(0))
        }
    }
}
