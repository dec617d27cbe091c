/*
 * Syncs book ratings between a Parse backend and the local Realm database. Each public call
 * launches a fire-and-forget coroutine on the IO dispatcher and returns at once, so callers cannot
 * wait for it or see its result. Download reads all remote and all local ratings, then writes to
 * Realm only the remote ratings whose local id is absent locally. Upload matches local ratings
 * above zero to remote ones by local id, copies the local value into matched remote objects, and
 * converts unmatched local ones to new Parse objects. It then saves each of these in its own
 * coroutine, and failures go to Crashlytics.
 */
package com.velrefen.draletra.repositories.bookratings

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.parse.ParseException
import com.parse.ParseQuery
import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingParse
import com.velrefen.draletra.ui.ratings.models.convertRatingModelToParse
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BookRatingsRepositoryImpl : BookRatingsRepository {

    override fun downloadRatings() {
        // A new scope is created per call, so cancel() below only stops this one job.
        CoroutineScope(DispatchersProvider.ioDispatcher).launch {
            try {
                val parseQuery: ParseQuery<RatingParse> = ParseQuery.getQuery(RatingParse::class.java)
                parseQuery.fromNetwork()
                val parseRatings = parseQuery.find()

                var realmRatings: List<RatingModel> = emptyList()

                val unSyncedRatings = mutableListOf<RatingModel>()

                // copyFromRealm returns unmanaged copies, which stay readable after the Realm is
                // closed on the next lines.
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    realmRatings =
                        realm.copyFromRealm(realm.where(RatingModel::class.java).findAll())
                }
                realm.close()

                // Nothing exists on either side, so the job ends before any map is built.
                if (parseRatings.isEmpty() && realmRatings.isEmpty()) {
                    cancel()
                    return@launch
                }

                // Remote ratings whose local id is not stored locally yet
                val realmRatingsMap = realmRatings.associateBy { it.localId }
                val unSyncedRatingsRemote =
                    parseRatings.filter { !realmRatingsMap.containsKey(it.getLocalId()) }

                // Only ids missing locally are written, so a rating already stored locally is
                // never replaced by its remote value here.
                unSyncedRatings.addAll(unSyncedRatingsRemote.map { it.convertToRealm() })

                // If every remote id already exists locally, no write transaction is opened.
                if (unSyncedRatings.isEmpty()) {
                    cancel()
                    return@launch
                }

                val realm2 = Realm.getDefaultInstance()
                realm2.executeTransaction {
                    realm2.copyToRealmOrUpdate(unSyncedRatings)
                }
                realm2.close()
            } catch (throwable: Throwable) {
                // Any failure in query, read or write ends the job and is reported, never rethrown
                // to the caller.
                cancel()
                Firebase.crashlytics.recordException(throwable)
            }
        }
    }

    override fun uploadRatings() {
        CoroutineScope(DispatchersProvider.ioDispatcher).launch {
            try {
                val ratingsFromRemote = ParseQuery.getQuery(RatingParse::class.java).fromNetwork().find()

                var ratingsFromLocal: List<RatingModel> = mutableListOf()

                val ratingsToSync = mutableListOf<RatingParse>()

                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    ratingsFromLocal =
                        realm.copyFromRealm(realm.where(RatingModel::class.java).findAll())
                            .filter { it.rating > 0f }
                }
                realm.close()

                if (ratingsFromLocal.isEmpty()) {
                    cancel()
                    return@launch
                }

                // associateBy keeps the last entry for a duplicate local id.
                val ratingsFromRemoteMap = ratingsFromRemote.associateBy { it.getLocalId() }
                val ratingsFromLocalMap = ratingsFromLocal.associateBy { it.localId }

                // Local ratings that have no remote counterpart yet
                val unSyncedRatingsLocal = ratingsFromLocal.filter {
                    !ratingsFromRemoteMap.containsKey(it.localId)
                }

                // Remote ratings that get updated with the local value
                val unSyncedRatingsRemote = ratingsFromRemote.filter {
                    ratingsFromLocalMap.containsKey(it.getLocalId())
                }

                unSyncedRatingsRemote.forEach {
                    // The local float becomes text for the Parse object, for example 4.5f becomes
                    // "4.5".
                    val rating = ratingsFromLocalMap[it.getLocalId()]?.rating.toString()
                    if (rating.isNotBlank() && it != null) it.setRating(rating)
                }

                // Every matched remote record is saved again, even when its value did not change.
                val unSyncedRatings = unSyncedRatingsRemote.plus(
                    unSyncedRatingsLocal.map { it.convertRatingModelToParse() }
                )

                ratingsToSync.addAll(unSyncedRatings)
                // uploadRating launches its own coroutine, so this loop does not wait for saves or
                // their errors.
                ratingsToSync.forEach {
                    uploadRating(it)
                }
            } catch (throwable: Throwable) {
                cancel()
                Firebase.crashlytics.recordException(throwable)
            }
        }
    }

    private fun uploadRating(rating: RatingParse) {
        CoroutineScope(DispatchersProvider.ioDispatcher).launch {
            try {
                // save() blocks, which is why it runs on the IO dispatcher.
                rating.save()
            } catch (e: ParseException) {
                // Parse errors are only printed, while any other error is sent to Crashlytics.
                e.printStackTrace()
            } catch (throwable: Throwable) {
                Firebase.crashlytics.recordException(throwable)
            }
        }
    }

    companion object {
        private val bookRatingsInstance: BookRatingsRepository? = null
        /**
         * bookRatingsInstance is always null, so instance starts as a new implementation built
         * when the companion initializes; being a var, it can be reassigned.
         */
        var instance = bookRatingsInstance ?: BookRatingsRepositoryImpl()
    }
}
