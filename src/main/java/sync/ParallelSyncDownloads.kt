/*
 * Holds the per-table download jobs of a parallel sync, each wrapped in syncManager.runSafely.
 * Most tables go through download, which pairs a Parse class with its Realm model class and a
 * converter, hands the since time to DownloadDataTask, and writes each converted object to Realm.
 * Books and the costume catalog use their own repository calls instead.
 */
package sync

import com.parse.ParseObject
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.DefinitionParse
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingParse
import io.realm.Realm
import io.realm.RealmObject

// awaitParallelSync's download jobs. Each hands back its failure, or null, instead of throwing.

internal suspend fun launchEntertainmentSync(syncManager: CloudSyncManagerImpl, since: Long) =
    syncManager.runSafely { syncManager.downloadBooks(since) }

/**
 * The converter casts to the job's own Parse class, so each job must pass the matching Parse and
 * model class pair; a cast failure becomes the job's returned failure rather than a throw.
 */
internal suspend fun launchQuoteSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, QuoteParse::class.java, QuoteModel::class.java, since) { (it as QuoteParse).convertToRealm() }

internal suspend fun launchThoughtSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, ThoughtParse::class.java, ThoughtModel::class.java, since) { (it as ThoughtParse).convertToRealm() }

internal suspend fun launchDefinitionSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, DefinitionParse::class.java, DefinitionModel::class.java, since) { (it as DefinitionParse).convertToRealm() }

internal suspend fun launchBookCharacterSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, BookCharacterParse::class.java, BookCharacterModel::class.java, since) { (it as BookCharacterParse).convertToRealm() }

internal suspend fun launchBookRatingSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, RatingParse::class.java, RatingModel::class.java, since) { (it as RatingParse).convertToRealm() }

internal suspend fun launchRepairFreezeSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, FenleTraRepairFreezeParse::class.java, FenleTraRepairFreeze::class.java, since) { (it as FenleTraRepairFreezeParse).convertToRealm() }

internal suspend fun launchGoalSync(syncManager: CloudSyncManagerImpl, since: Long) =
    download(syncManager, GoalParse::class.java, GoalModel::class.java, since) { (it as GoalParse).convertToRealm() }

// The items the callers pass are the store's costume catalog (json/bloo_costumes.json).
internal suspend fun launchCollectionSync(syncManager: CloudSyncManagerImpl, items: List<*>) =
    syncManager.runSafely { syncManager.storeRepository.syncStoreToCloud(items.filterIsInstance<StoreBlooCostumeModel>()) }

// The cloud copy replaces the local row with the same primary key, inside DownloadDataTask's transaction.
private suspend fun download(
    syncManager: CloudSyncManagerImpl,
    parseClass: Class<out ParseObject>,
    modelClass: Class<out RealmObject>,
    since: Long,
    mapper: (ParseObject) -> RealmObject
) = syncManager.runSafely {
    // Each mapped object opens its own default Realm instance, and use closes it after the write,
    // even when the write throws; the callback's first argument is ignored.
    DownloadDataTask(syncManager, parseClass, since, modelClass, mapper) { _, mapped ->
        Realm.getDefaultInstance().use { it.insertOrUpdate(mapped) }
    }.run()
}
