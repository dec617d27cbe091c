/*
 * Checks the two decisions of ResolveGaldeFenNotificationUseCase, resolveWinBack and
 * resolveStreakGuard, against sessions, books and reminders written straight into a fresh Realm.
 * setUp builds the use case by hand rather than through Koin. It wires BookRepository,
 * FetchFenleTraUseCase and the persisted-session fetcher onto Dispatchers.Unconfined, so their
 * work starts on the calling thread under runBlocking. Sessions are dated in whole days back from
 * the current time. Each test stores more sessions partway through to move the decision from one
 * outcome to the next.
 */
package com.velrefen.draletra.ui.galdeFen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.AppForegroundTracker
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenDecision
import com.velrefen.draletra.ui.galdeFen.models.WinBackTier
import com.velrefen.draletra.ui.galdeFen.usecase.FetchPersistedReadingSessionsUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.goals.reminders.models.ReminderDays
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmObject
import java.io.File
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 47: which re-engagement notification (streak guard, win-back tier) the stored sessions call for. */
@RunWith(RobolectricTestRunner::class)
class GaldeFenDecisionTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L
    private lateinit var useCase: ResolveGaldeFenNotificationUseCase

    @Before
    fun setUp() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("galdefen-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Dispatchers.Unconfined is passed for every dispatcher argument, so work starts on the
        // caller's thread instead of being posted elsewhere.
        val now = Dispatchers.Unconfined
        // lateinit breaks a cycle: BookRepository receives a lazy that reads fenleTra, and
        // fenleTra is built from that repository afterwards, so the lazy must not be read before
        // the assignment below.
        lateinit var fenleTra: FetchFenleTraUseCase
        // The two lazies built with error throw on first read, so these tests pass only if nothing
        // they call reads them.
        val books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { error("unused") }, lazy { error("unused") }, now, now, CoroutineScope(now), now,
            lazy { fenleTra }, NetworkConnectionManager(app), SubscriptionManager(), object : CatalogSubmissionRepository {
                // The catalog submission repository does nothing, and its remove always reports
                // true.
                override suspend fun save(submission: CatalogSubmission) = Unit
                override suspend fun remove(submissionId: String) = true
                override suspend fun clearAll() = Unit
            },
            BookCatalogSubmissionMapper(), PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }), { },
        )
        fenleTra = FetchFenleTraUseCase(books, now)
        // A second DataStoreManagerImpl over the same application is given to the use case,
        // alongside the shared fenleTra and a GaldeFenPolicy on LocalGaldeFenConfig.
        useCase = ResolveGaldeFenNotificationUseCase(
            DataStoreManagerImpl(app, now), AppForegroundTracker(), FetchPersistedReadingSessionsUseCase(now), fenleTra,
            GetRemindersUseCase(), GaldeFenPolicy(LocalGaldeFenConfig()), now,
        )
    }

    /**
     * Writes any mix of books, sessions and reminders in one transaction, and use closes the Realm
     * afterwards.
     */
    private fun store(vararg objects: RealmObject) =
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { objects.forEach { o -> it.insertOrUpdate(o) } } }

    /**
     * Each session gets a new random localId so that repeated calls add sessions; ago 12 puts
     * startDate at now minus 1,036,800,000 ms.
     */
    private fun sessionDaysAgo(ago: Int, bookId: String? = null) = ReadingSessionModel().apply {
        localId = UUID.randomUUID().toString()
        startDate = System.currentTimeMillis() - ago * day
        this.bookId = bookId
    }

    @Test
    fun winBackTierFollowsTheDaysSinceTheLastSession() = runBlocking {
        // The latest session is 10 days ago, giving GOAL_NUDGE, with the last book b1 and its
        // title taken from the stored BookModel.
        store(BookModel().apply { localId = "b1"; name = "Dune" }, sessionDaysAgo(12, "b1"), sessionDaysAgo(10, "b1"))
        val tenDays = useCase.resolveWinBack() as GaldeFenDecision.WinBack
        assertEquals(WinBackTier.GOAL_NUDGE, tenDays.tier)
        assertEquals("b1", tenDays.lastBookId)
        assertEquals("Dune", tenDays.lastBookTitle)

        // A session 4 days ago becomes the latest, which moves the tier to BOOK_NUDGE.
        store(sessionDaysAgo(4, "b1"))
        assertEquals(WinBackTier.BOOK_NUDGE, (useCase.resolveWinBack() as GaldeFenDecision.WinBack).tier)

        // Two days away is below the first tier: no notification.
        store(sessionDaysAgo(2))
        assertEquals(GaldeFenDecision.None, useCase.resolveWinBack())
    }

    @Test
    fun streakGuardNeedsAStreakOfTwoAndNoReminderToday() = runBlocking {
        // Sessions one and two days ago, and none today, form the two-day streak reported here.
        store(sessionDaysAgo(2), sessionDaysAgo(1))
        assertEquals(GaldeFenDecision.StreakGuard(2), useCase.resolveStreakGuard())

        // A reminder (even a switched-off one) covering today's weekday already speaks for today.
        val today = ReminderDays.values().first { it.dayOfWeek == Calendar.getInstance()[Calendar.DAY_OF_WEEK] }
        // The reminder's day list holds the value of that entry for today's weekday.
        store(ReminderSettings(1, false, 0L, RealmList<String>().apply { add(today.value) }, "20:00", 241))
        assertEquals(GaldeFenDecision.None, useCase.resolveStreakGuard())
    }

    @Test
    fun aSessionTodayOrAOneDayStreakCallsForNoStreakGuard() = runBlocking {
        // A single session yesterday is only a one-day streak.
        store(sessionDaysAgo(1))
        assertEquals(GaldeFenDecision.None, useCase.resolveStreakGuard())
        // With sessions 0, 1 and 2 days ago, the streak is long enough, so the None here comes
        // from the session today.
        store(sessionDaysAgo(2), sessionDaysAgo(0))
        assertEquals(GaldeFenDecision.None, useCase.resolveStreakGuard())
    }
}
