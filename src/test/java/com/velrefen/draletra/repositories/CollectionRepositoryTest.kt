/*
 * Checks that the collection repository returns the base collections present after a sync, plus a
 * saved one, and leaves out a collection saved as deleted. It uses a Realm file that is new on
 * each run. The repository runs on an unconfined dispatcher and scope, so its launched work starts
 * in the test's own thread.
 */
package com.velrefen.draletra.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.subscription.SubscriptionManager
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionRepositoryTest {

    @Test
    fun baseCollectionsAndSavedOnesAreFetchedButNotDeletedOnes() = runBlocking {
        // A random file name gives each run an empty database, so no collections from earlier runs
        // can appear in the fetched list.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("collections-${UUID.randomUUID()}").build())
        // Unconfined starts launched coroutines at once in the calling thread instead of handing
        // them to another thread.
        val now = Dispatchers.Unconfined
        val repository = CollectionRepository(
            CoroutineScope(now), now,
            NetworkConnectionManager(ApplicationProvider.getApplicationContext<Application>()), SubscriptionManager(),
        )

        // The sync runs before any save, and the expected list has the three base names ahead of
        // Summer.
        repository.syncCollections()
        repository.saveCollection(CollectionModel().apply { localId = "c1"; name = "Summer"; syncDate = 99 })
        repository.saveCollection(CollectionModel().apply { localId = "c2"; name = "Gone"; isDeleted = true })

        val fetched = repository.fetchCollections()
        // Gone is missing because c2 was saved with isDeleted set; the order expected is base
        // names first, then the saved collection.
        assertEquals(listOf("To Read", "Reading", "Finished", "Summer"), fetched.map { it.name })
        // A saved collection waits for the next sync.
        assertEquals(0L, fetched.last().syncDate)
    }
}
