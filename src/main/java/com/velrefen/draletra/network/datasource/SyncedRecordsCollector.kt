/*
 * Uploads the local Realm records named by localIds to Parse, marks the uploaded ones with
 * syncDate and returns the ids that failed. invoke copies the matching records out of Realm and
 * passes them to handleLocalRecords. handleLocalRecords builds one Parse object per record and
 * tries a batch upload, falling back to single uploads. The ids that succeed then get syncDate in
 * one Realm transaction.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import io.realm.Realm
import io.realm.RealmObject

class SyncedRecordsCollector(private val manager: CloudSyncManagerImpl, private val realmModelClass: Class<out RealmObject>, private val parseModelClass: Class<out ParseObject>, private val localIds: List<String>, private val syncDate: Long) {

    suspend operator fun invoke(): List<String> {
        val failedLocalIds = mutableListOf<String>()

        // If the query throws, the list is empty, nothing is uploaded and no id is reported
        // failed.
        val localRecords: List<RealmObject> = Realm.getDefaultInstance().use { realm ->
            try {
                val localRecords = realm.where(realmModelClass).`in`("localId",localIds.toTypedArray()).findAll()

                // copyFromRealm detaches the records so they can still be read after use closes
                // the instance.
                realm.copyFromRealm(localRecords)
            } catch (e: Exception) {
                emptyList()
            }
        }

        handleLocalRecords(localRecords, failedLocalIds)

        return failedLocalIds
    }

    protected open suspend fun handleLocalRecords(localRecords: List<RealmObject>, failedLocalIds: MutableList<String>): MutableList<String> {
        val remoteRecords = mutableListOf<Pair<ParseObject, String>>()

        localRecords.forEach { record ->
            val localId = try {
                /**
                 * Reflection reads localId from any model class; a record without getLocalId
                 * returning a String gets null and is skipped, neither uploaded nor reported.
                 */
                val method = record::class.java.getMethod("getLocalId")
                method.invoke(record) as String
            } catch (e: Exception) {
                null
            }

            localId?.let {
                try {
                    // Reuses the remote object found for this localId, otherwise creates a new
                    // one.
                    val remoteRecord = manager.queryParseObjects(parseModelClass, it) ?: ParseObject.create(parseModelClass)
                    (remoteRecord as QuoteParse).convertToParse(record as QuoteModel)

                    remoteRecords.add(Pair(remoteRecord, it))
                } catch (e: Exception) {
                    failedLocalIds.add(it)
                }
            }
        }

        if (remoteRecords.isEmpty()) {
            return failedLocalIds
        }

        val successfulLocalIds = mutableListOf<String>()

        try {
            // If the batch throws, each object is retried alone, so one bad record fails only its
            // own id.
            manager.uploadItems(remoteRecords.map { it.first })

            // On success, all uploaded localIds are successful
            successfulLocalIds.addAll(remoteRecords.map { it.second })
        } catch (e: Exception) {
            // Batch save failed; save the records one by one
            remoteRecords.forEach { (parseObject, localId) ->
                try {
                    manager.uploadObject(parseObject)

                    // On success, add localId to successfulLocalIds
                    successfulLocalIds.add(localId)
                } catch (e: Exception) {
                    // On failure, add localId to failedLocalIds
                    failedLocalIds.add(localId)
                }
            }
        }

        updateSuccessfulRecards(successfulLocalIds)

        return failedLocalIds
    }

    private fun updateSuccessfulRecards(successfulLocalIds: MutableList<String>) {
        if (successfulLocalIds.isNotEmpty()) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Re-queries inside the transaction because the detached copies cannot be
                    // written back.
                    val successfulRecords = it.where(realmModelClass).`in`("localId",successfulLocalIds.toTypedArray()).findAll()

                    successfulRecords.forEach {
                        (it as QuoteModel).syncDate = syncDate
                    }
                }
            }
        }
    }
}
