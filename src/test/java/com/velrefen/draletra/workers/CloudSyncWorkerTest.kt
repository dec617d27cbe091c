/*
 * Runs CloudSyncWorker directly against the CloudSyncManager and DataStoreManager from the app's
 * Koin and a Parse user signed up for the test, with a local SubscriptionManager whose state the
 * worker reads through a lambda. One book is written to a Realm named after the test's tag, then
 * the worker runs three times: with no billing answer it returns retry, with Free failure, and
 * only with Active success, after which the book is found on Parse by its localId.
 */
package com.velrefen.draletra.workers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.signUpOnParse
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executors

/** Job 6, the library upload the worker runs through the app's CloudSyncManager: only for a subscriber, through the real queue and the Parse Server. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Unique per test instance; it names the Realm file, the book's localId and the Parse username
     * and email, so earlier runs' books do not match the query in uploaded.
     */
    private val tag = "w" + System.nanoTime()
    private val subscriptions = SubscriptionManager()

    /** The app's CloudSyncManagerImpl, from the Koin the app's start built. */
    private val cloudSync = GlobalContext.get().get<CloudSyncManager>()

    private fun runWorker(): ListenableWorker.Result = runBlocking {
        val executor = Executors.newSingleThreadExecutor()
        // ownerId comes from the current Parse user, so signUpOnParse must run before runWorker;
        // with nobody logged in, getCurrentUser is null and the property access throws.
        val params = WorkerParameters(UUID.randomUUID(), workDataOf("ownerId" to ParseUser.getCurrentUser().objectId, "libraryOnly" to true),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.IO, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(context: Context, name: String, params: WorkerParameters) = null
            }, { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        // The lambda reads the state flow at each call, so setting the state between runs changes
        // what the next run sees.
        CloudSyncWorker(app, params, cloudSync, GlobalContext.get().get<DataStoreManager>()) { subscriptions.stateFlow.value }.doWork()
    }

    private fun uploaded() = ParseQuery.getQuery(BookParse::class.java).whereEqualTo("localId", tag).find().map { it.name }

    @After
    fun stop() = ParseUser.logOut()

    @Test
    fun uploadsTheLibraryOnlyOnceTheSubscriptionIsActive() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.copyToRealmOrUpdate(BookModel().apply { localId = tag; name = "Persuasion" }) }
        }
        signUpOnParse(tag, "$tag@example.com")

        // Billing has not answered yet: try again later. Unpaid: fail for good. Neither uploads.
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        subscriptions.state.value = SubscriptionState.Free
        assertEquals(ListenableWorker.Result.failure(), runWorker())
        assertTrue(uploaded().isEmpty())

        subscriptions.state.value = SubscriptionState.Active()
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(listOf("Persuasion"), uploaded())
    }
}
