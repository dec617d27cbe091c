/*
 * Builds the real book, goal and achievement repositories and the streak use case over a fresh
 * Realm. It then tests the use cases behind the end-of-session flow: the summary's first data,
 * opening or resuming a session's book and time, and streak counting with repaired days.
 * fetchStreak returns a pair of the current streak and the longest run, both in days. Tests write
 * rows with store() and call reloadBooks() before the use cases read books.
 */
package com.velrefen.draletra.ui.endSessionNewFlow

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchSessionInitialDataUseCase
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionDataUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 31, 32 and 34: the session's book and time, the summary's first step, the streak with its repair. */
@RunWith(RobolectricTestRunner::class)
class EndSessionRulesTest {
    /**
     * One day in milliseconds, 86,400,000; the day offsets below are multiples of it.
     */
    private val day = 24 * 3600 * 1000L
    /**
     * Fixed once per test instance, so every offset in a test is taken from the same instant.
     */
    private val now = System.currentTimeMillis()
    private lateinit var app: Application
    private lateinit var books: BookRepository
    private lateinit var goals: GoalRepository
    private lateinit var streak: FetchFenleTraUseCase

    @Before
    fun setUp() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("end-${UUID.randomUUID()}").build())
        app = ApplicationProvider.getApplicationContext()
        // Everything runs in the caller's thread, so each call has finished when it returns.
        val now = Dispatchers.Unconfined
        val network = NetworkConnectionManager(app)
        val subscription = SubscriptionManager()
        // A do-nothing catalog store: saves and clears are dropped, and remove reports success.
        val catalog = object : CatalogSubmissionRepository {
            override suspend fun save(submission: CatalogSubmission) = Unit
            override suspend fun remove(submissionId: String) = true
            override suspend fun clearAll() = Unit
        }
        // The repositories need each other, so achievements and streak are handed over as lazy
        // lambdas read on first use. This local must be assigned, as it is below, before any of
        // them reads it.
        lateinit var achievements: AchievementsRepository
        goals = GoalRepository(CoroutineScope(now), lazy { achievements }, network, now, now, subscription)
        books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { achievements }, lazy { goals }, now, now, CoroutineScope(now), now,
            lazy { streak }, network, subscription, catalog, BookCatalogSubmissionMapper(),
            PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }), { },
        )
        achievements = AchievementsRepository(CoroutineScope(now), books, goals, now, subscription)
        // streak is the field that BookRepository's lazy { streak } reads, so it is set last,
        // after the repository it wraps exists.
        streak = FetchFenleTraUseCase(books, now)
    }

    private fun store(vararg models: RealmModel) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { models.forEach { realm.copyToRealmOrUpdate(it) } }
    }

    /**
     * Worked: sessionDaysAgo(0, 1) gives two sessions, one starting now and one starting one day
     * before now.
     */
    private fun sessionDaysAgo(vararg days: Int) = days.map { ago -> ReadingSessionModel().apply { startDate = now - ago * day } }

    @Test
    fun summaryFindsTheBookAndDailyGoalAndOffersToSplitASessionBegunYesterday() = runBlocking {
        store(
            BookModel().apply { localId = "b1"; name = "Dune" },
            GoalModel().apply { localId = "g1"; goalType = GoalType.DAILY.value; isActive = true; startDate = now - day },
        )
        // Reloads the repository's books so the stored book can be found by its id.
        books.reloadBooks()
        val useCase = FetchSessionInitialDataUseCase(books, goals, DataStoreManagerImpl(app, Dispatchers.Unconfined))

        // A start one day back gets the split offer; a start at now does not.
        val yesterday = useCase.fetch("b1", now - day)
        assertEquals("Dune", yesterday.bookModel!!.name)
        assertEquals("g1", yesterday.dailyGoal!!.localId)
        assertTrue(yesterday.showSplitSessionDialog)
        assertFalse(useCase.fetch("b1", now).showSplitSessionDialog)
    }

    @Test
    fun sessionOpensTheChosenBookAndResumesTheLastOneWithItsRecordedTime() = runBlocking {
        store(BookModel().apply { localId = "b1"; name = "Dune" }, BookModel().apply { localId = "b2"; name = "Emma" })
        books.reloadBooks()
        val dataStore = DataStoreManagerImpl(app, Dispatchers.Unconfined)
        val useCase = GetReadingSessionDataUseCase(dataStore, books, Dispatchers.Unconfined)

        val fresh = useCase("b2")
        assertEquals("Emma", fresh.bookModel.name)
        assertEquals("00:00:00", fresh.readingTime)

        dataStore.insertShelf()          // a session is running
        dataStore.saveString("00:12:30") // and has recorded its time
        // null asks for the running session: it resumes Emma, the book opened by the fresh call
        // above, with the time just saved.
        val resumed = useCase(null)
        assertEquals("Emma", resumed.bookModel.name)
        assertEquals("00:12:30", resumed.readingTime)
    }

    @Test
    fun streakCountsDaysInARowAndTheLongestRun() = runBlocking {
        // Two sessions today count once; yesterday and today make 2. Days 5-8 ago are the longest run.
        assertEquals(2 to 4, streak.fetchStreak(sessionDaysAgo(0, 0, 1, 3, 5, 6, 7, 8)))
        // Without a session today the streak still runs up to yesterday.
        assertEquals(1 to 1, streak.fetchStreak(sessionDaysAgo(1)))
        // With only a session two days back there is no session today or yesterday, so the current
        // streak is 0 and the longest run is 1.
        assertEquals(0 to 1, streak.fetchStreak(sessionDaysAgo(2)))
    }

    @Test
    fun repairedDayJoinsTheRunsAroundItAndIsBoughtOnceADay() = runBlocking {
        // The repaired day as a yyyy-MM-dd string in the default time zone, two days before now.
        val twoDaysAgo = SimpleDateFormat("yyyy-MM-dd").format(Date(now - 2 * day))
        store(FenleTraRepairFreeze("r1", twoDaysAgo, true, false))
        // Worked: sessions on days 0, 1 and 3 plus the repaired day 2 make one unbroken run of 4,
        // which is both the current streak and the longest run.
        assertEquals(4 to 4, streak.fetchStreak(sessionDaysAgo(0, 1, 3)))
        // One repair a day: the day already repaired can't be bought again, today still can.
        val canPurchase = CanPurchaseFenleTraRepairFreezeUseCase(books)
        // canPurchase takes the day as a time in milliseconds.
        assertFalse(canPurchase.canPurchase(now - 2 * day))
        assertTrue(canPurchase.canPurchase(now))
    }
}
