/*
 * Uploads a batch of local Realm records to Parse and stamps the successful ones with syncDate.
 * Records are read and detached from Realm, and each is turned into a ParseObject. They are
 * uploaded together, or one by one if the batch fails, and then updated in a second Realm
 * transaction. The Deferred yields ids that failed to convert or upload; ids with no matching
 * record appear in neither list.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.ThoughtParse
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LocalIdsUploadStarter(
  private val syncManager: CloudSyncManagerImpl,
  private val localClass: Class<*>,
  private val parseClass: Class<*>,
  private val localIds: List<String>,
  private val syncDate: Long
) {
  fun start(scope: CoroutineScope): Deferred<List<String>> {
    return scope.async {
      val failedIds = mutableListOf<String>()
      val succeededIds = mutableListOf<String>()

      // If the query throws, no records are loaded and the job returns an empty failure list.
      val localRecords = Realm.getDefaultInstance().use { realm ->
        try {
          @Suppress("UNCHECKED_CAST")
          val query = realm.where(localClass as Class<RealmObject>)
          query.`in`("localId", localIds.toTypedArray())
          val managed = query.findAll()
          // Copies are detached so they stay readable after use closes this Realm instance.
          realm.copyFromRealm(managed)
        } catch (_: Exception) {
          emptyList()
        }
      }

      val parsed = mutableListOf<Pair<ParseObject, String>>()
      for (record in localRecords) {
        // Records without a readable localId are skipped.
        val localId = try {
          val getLocalId = record.javaClass.getMethod("getLocalId")
          getLocalId.invoke(record) as? String
        } catch (_: Exception) { null } ?: continue

        // Reuses the Parse object found for this localId, else creates one; records that are not
        // ThoughtModel throw here and count as failed.
        try {
          @Suppress("UNCHECKED_CAST")
          val parseObj = syncManager
            .queryParseObjects(parseClass, localId)
            ?: ParseObject.create(parseClass as Class<ParseObject>)
          (parseObj as ThoughtParse).convertToParse(record as ThoughtModel)
          parsed.add(Pair(parseObj, localId))
        } catch (_: Exception) {
          failedIds.add(localId)
        }
      }
      // With nothing converted, only conversion failures are returned and no upload or Realm write
      // happens.
      if (parsed.isEmpty()) return@async failedIds

      // Upload all at once; if that fails, upload one by one and record failures.
      try {
        syncManager.uploadItems(parsed.map { it.first })
        succeededIds.addAll(parsed.map { it.second })
      } catch (_: Exception) {
        for ((parseObj, id) in parsed) {
          try { syncManager.uploadObject(parseObj); succeededIds.add(id) }
          catch (_: Exception) { failedIds.add(id) }
        }
      }

      if (succeededIds.isNotEmpty()) {
        Realm.getDefaultInstance().use { realm ->
          realm.executeTransaction { r ->
            @Suppress("UNCHECKED_CAST")
            val updateQuery = r.where(localClass as Class<RealmObject>)
            updateQuery.`in`("localId", succeededIds.toTypedArray())
            val toUpdate = updateQuery.findAll()
            for (obj in toUpdate) { (obj as ThoughtModel).syncDate = syncDate }
          }
        }
      }
      failedIds
    }
  }
}
