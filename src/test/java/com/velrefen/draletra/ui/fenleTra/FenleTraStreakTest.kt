package com.velrefen.draletra.ui.fenleTra

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.subscription.SubscriptionManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 34: the reading streak counts days in a row, and a repair/freeze fills a missed day. */
@RunWith(RobolectricTestRunner::class)
class FenleTraStreakTest {
    private val day = 24 * 3600 * 1000L
    private val now = System.currentTimeMillis()
    private lateinit var useCase: FetchFenleTraUseCase

    @Before
    fun setUp() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("streak-${UUID.randomUUID()}").build())
        // The sessions are passed in, so the repository is never read: the first commit's constructor as the app module calls it.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = Dispatchers.Unconfined
        val network = NetworkConnectionManager(app)
        val books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { error("unused") }, lazy { error("unused") }, now, now, CoroutineScope(now), now,
            lazy { useCase }, network, SubscriptionManager(), object : CatalogSubmissionRepository {
                override suspend fun save(submission: CatalogSubmission) = Unit
                override suspend fun remove(submissionId: String) = true
                override suspend fun clearAll() = Unit
            },
            BookCatalogSubmissionMapper(), PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }), { },
        )
        useCase = FetchFenleTraUseCase(books, now)
    }

    private fun sessionDaysAgo(vararg days: Int) = days.map { ago ->
        ReadingSessionModel().apply { startDate = now - ago * day }
    }

    @Test
    fun streakCountsDaysInARowAndTheLongestRun() = runBlocking {
        // Two sessions today count once; yesterday and today make 2. Days 5-8 ago are the longest run.
        val (current, highest) = useCase.fetchStreak(sessionDaysAgo(0, 0, 1, 3, 5, 6, 7, 8))
        assertEquals(2, current)
        assertEquals(4, highest)
        // Without a session today the streak still runs up to yesterday.
        assertEquals(1 to 1, useCase.fetchStreak(sessionDaysAgo(1)))
        assertEquals(0 to 1, useCase.fetchStreak(sessionDaysAgo(2)))
    }

    @Test
    fun repairedDayJoinsTheRunsAroundIt() = runBlocking {
        val twoDaysAgo = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(now - 2 * day))
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(FenleTraRepairFreeze("r1", twoDaysAgo, true, false)) }
        }
        assertEquals(4 to 4, useCase.fetchStreak(sessionDaysAgo(0, 1, 3)))
        // One repair a day: the day already repaired can't be bought again, today still can.
        val canPurchase = CanPurchaseFenleTraRepairFreezeUseCase(useCase.bookRepository)
        assertFalse(canPurchase.canPurchase(now - 2 * day))
        assertTrue(canPurchase.canPurchase(now))
    }
}
