/*
 * Gathers the string local ids of one model type from Realm, asks the cloud sync manager which of
 * them need uploading relative to `since`, then calls withParse once for each returned id. The
 * `type` value picks both the Realm model class and its Parse counterpart. Any failure while
 * opening or reading Realm ends the run quietly.
 */
package sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.models.parse.DefinitionParse
import com.velrefen.draletra.models.parse.EarnedAchiParse
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import io.realm.Realm
import io.realm.RealmObject
import io.realm.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class UploadLocalDataLambda(
    private val type: Int,
    private val s: CloudSyncManagerImpl,
    private val since: Long,
) {
    suspend operator fun CoroutineScope.invoke() {
        // The type selects which model and its cloud counterpart are uploaded; any other value means quotes
        val classRm: Class<out RealmObject> = when (type) {
            0 -> CollectionModel::class.java
            1 -> EarnedAchiModel::class.java
            2 -> GoalModel::class.java
            3 -> DefinitionModel::class.java
            4 -> ThoughtModel::class.java
            else -> QuoteModel::class.java
        }
        val classParse: Class<*> = when (type) {
            0 -> CollectionParse::class.java
            1 -> EarnedAchiParse::class.java
            2 -> GoalParse::class.java
            3 -> DefinitionParse::class.java
            4 -> ThoughtParse::class.java
            else -> QuoteParse::class.java
        }
        // If opening throws, the method returns and nothing is uploaded.
        val rmRealm = try { Realm.O() } catch (e: Exception) { return }
        val localIds = mutableListOf<String>()
        try {
            // `use` closes the realm when the block ends, even on error, so ids are first copied
            // into plain strings.
            rmRealm.use { realm ->
                val realmObjects = realm.Y(classRm).c(0L).g()
                for (item in w_2(realmObjects)) {
                    val obj = item as RealmObject
                    // Every model exposes getLocalId, read it reflectively
                    val localId = try {
                        // A missing method throws, and a non-string result becomes null; in both
                        // cases that item is skipped.
                        obj.javaClass.getMethod("getLocalId").invoke(obj) as? String
                    } catch (e: Exception) { null }
                    localId?.let { localIds.add(it) }
                }
            }
        } catch (e: Exception) {
            // A failure part way through drops every id collected so far.
            return
        }
        if (localIds.isEmpty()) return
        val chunkSize = 100
        // With chunks of 100 and partial windows kept, 250 ids give chunks of 100, 100 and 50.
        // Each coroutineScope returns only after its async call finishes, so chunks are requested
        // one after another.
        val localData = localIds
            .windowed(chunkSize, chunkSize, true)
            .map { u -> coroutineScope { async { s.findLocalIdsToUpload(class1 = classRm, class2 = classParse, localIds = u, compareToDate = since ) } } }
            .awaitAll()
            .flatten()
        if (localData.isEmpty()) return
        // Each returned id is passed on as objectId; the results are discarded.
        localData.map { u -> coroutineScope { async { s.withParse(class1 = classRm, class2 = classParse, objectId = u, compareToDate = since) } } }
            .awaitAll()
    }
}
