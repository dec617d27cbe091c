package com.velrefen.draletra.repositories

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync.CollectionLoadLambda
import app.sync.CollectionSaveLambda
import app.sync.DefaultCollectionsSeedLambda

/**
 * CollectionRepository loads and saves book collections.
 *
 * Parse methods only run for subscribed users with a network connection
 * and a logged-in Parse user that has an email and a session token.
 */
class CollectionRepository(
    val scope: CoroutineScope,
    /**
     * Coroutine dispatcher for fetching and saving collections.
     */
    val dispatcher: CoroutineDispatcher,
    /**
     * Network connection manager to check connectivity
     */
    val networkConnectionManager: NetworkConnectionManager,
    /**
     * Subscription manager to check if user is subscribed
     */
    val subscriptionManager: SubscriptionManager
) {
    /**
     * Fire-and-forget: returns at once, and function runs later in scope; if any check fails,
     * nothing runs and nothing is reported.
     */
    fun executeParseMethod(function: suspend () -> Unit) {
        // The checks short-circuit left to right, so email and session token are read only after a
        // current user exists.
        if (subscriptionManager.isActive() && networkConnectionManager.isNetworkAvailable() &&
         ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser()
                .email != null && ParseUser.getCurrentUser().sessionToken != null
            ) {
            // The try covers only starting the coroutine; exceptions thrown later inside function
            // are not caught here.
            try {
                scope.launch { function() }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("Exception thrown while `executeParseMethod` CollectionRepository")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Fetches the collections.
     */
    suspend fun fetchCollections() = withContext(dispatcher, CollectionLoadLambda(this))

    /**
     * Saves a collection.
     *
     * @param model The collection to save
     */
    suspend fun saveCollection(model: CollectionModel) {
        withContext(dispatcher, CollectionSaveLambda(this, model))
    }

    suspend fun updateCollection(model: CollectionModel) = saveCollection(model)

    suspend fun getCollectionById(localId: String?) = app.galdefen.RealmQueryCoroutine(5, localId).run() as CollectionModel?

    /**
     * Writes the base collections (To Read, Reading, Finished), which the splash asks for while
     * the datastore says they were never added.
     */
    suspend fun syncCollections() {
        withContext(dispatcher, DefaultCollectionsSeedLambda())
    }
}
