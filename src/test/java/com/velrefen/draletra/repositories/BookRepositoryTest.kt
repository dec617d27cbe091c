/*
 * Wires BookRepository, GoalRepository and AchievementsRepository together over a per-test Realm
 * file and runs their save paths end to end: storing and replacing books, finishing a book against
 * a yearly goal, saving an edited session, and adding session batches through AddSessionsLambda.
 * All dispatchers are Unconfined, so results are checked right after each call. The catalog
 * repository is an in-memory fake that records what the book repository submits, and stored reads
 * detached copies out of Realm.
 */
package com.velrefen.draletra.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookRepositoryTest {
    /**
     * Every CatalogSubmission the book repository saves, in order; clearAll empties it.
     */
    private val submitted = mutableListOf<CatalogSubmission>()
    private lateinit var books: BookRepository
    private lateinit var goals: GoalRepository
    private lateinit var achievements: AchievementsRepository
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        // A random name gives each test an empty Realm file.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("books-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Everything runs in the caller's thread, so each call has finished when it returns.
        val now = Dispatchers.Unconfined
        val scope = CoroutineScope(now)
        val network = NetworkConnectionManager(app)
        val subscription = SubscriptionManager()
        // Records saves instead of sending them; remove always reports success.
        val catalog = object : CatalogSubmissionRepository {
            override suspend fun save(submission: CatalogSubmission) { submitted += submission }
            override suspend fun remove(submissionId: String) = true
            override suspend fun clearAll() = submitted.clear()
        }
        // Spine files live under the app's files dir; both lambdas return empty sets.
        val spines = PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() })
        // The three repositories need each other, so each takes the others through lazy; the
        // lateinit fields are read only on first use, after setUp has assigned all three.
        goals = GoalRepository(scope, lazy { achievements }, network, now, now, subscription)
        books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { achievements }, lazy { goals }, now, now, scope, now,
            lazy { FetchFenleTraUseCase(books, now) }, network, subscription, catalog, BookCatalogSubmissionMapper(),
            spines, { },
        )
        achievements = AchievementsRepository(scope, books, goals, now, subscription)
    }

    /**
     * Writes all models in one transaction, replacing any with the same primary key.
     */
    private fun store(vararg models: RealmModel) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { models.forEach { realm.copyToRealmOrUpdate(it) } }
    }

    /**
     * copyFromRealm detaches the result, so its fields stay readable after use closes the
     * instance; null when nothing matches.
     */
    private fun <T : RealmModel> stored(cls: Class<T>, field: String, value: String): T? =
        Realm.getDefaultInstance().use { realm -> realm.where(cls).equalTo(field, value).findFirst()?.let { realm.copyFromRealm(it) } }

    @Test
    fun addedBookIsStoredOnceSentToTheCatalogAndReplacedWhenSavedAgain() = runBlocking {
        // Two saves of localId b1: the first carries catalogSubmissionId op1 and the second none,
        // so the second must replace the first both in memory and in Realm.
        books.deleteBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune"; catalogSubmissionId = "op1" }))
        books.deleteBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune Messiah" }))

        assertEquals(listOf("Dune Messiah"), books.books.map { it.name })
        assertEquals("Dune Messiah", stored(BookModel::class.java, "localId", "b1")!!.name)
        // Only the save that carried a submission id reached the catalog.
        assertEquals(listOf("op1"), submitted.map { it.operationId })
    }

    @Test
    fun finishingABookCompletesTheYearlyGoalOnceAndUnlocksItsAchievement() = runBlocking {
        val now = System.currentTimeMillis()
        // Achievement 11 is stored, and the yearly goal with target 1 runs from a day ago to 30
        // days ahead, so one book finished now should complete it.
        store(
            AchiModel().apply { id = "11" },
            GoalModel().apply {
                localId = "g1"; goalType = GoalType.YEARLY.value; numberGoal = 1; isActive = true
                startDate = now - day; endDate = now + 30 * day
            },
        )

        books.deleteBooks(listOf(BookModel().apply { localId = "b1"; isBookFinsihed = true; dalmeFenInLong = now }))

        val goal = stored(GoalModel::class.java, "localId", "g1")!!
        assertEquals(1, goal.progress)
        assertNotNull(goal.finishDate)
        assertTrue(goal.didInform)
        assertNotNull(stored(AchiModel::class.java, "id", "11")!!.unlockedDate)
        // A second save finds the goal already reported: no second earned record.
        books.deleteBooks(listOf(books.books.single()))
        val earned = Realm.getDefaultInstance().use { it.where(EarnedAchiModel::class.java).equalTo("achiId", "11").count() }
        assertEquals(1L, earned)
    }

    @Test
    fun savedSessionSetsTheBookPageAndCountsTowardGoalsAndPageAchievements() = runBlocking {
        val now = System.currentTimeMillis()
        // 90_000 ms is 1.5 minutes; the session starts now, inside the window of the daily goals
        // built below.
        val session = ReadingSessionModel().apply { localId = "s1"; bookId = "b1"; numberOfPages = 10; readTime = 90_000L; startDate = now }
        store(AchiModel().apply { id = "12" }, BookModel().apply { localId = "b1"; sessionList.add(session) })
        // reloadBooks loads the stored book into books.books, so the edit below goes through the
        // repository's own copy.
        books.reloadBooks()
        val book = books.books.single()

        // 1000 pages replaces 10 in the session before it is saved; the book's currentPage is
        // expected to follow the session.
        book.sessionList[0]!!.numberOfPages = 1000
        books.saveReadingSession(book, book.sessionList[0])

        assertEquals(1000, stored(BookModel::class.java, "localId", "b1")!!.currentPage)
        // 1000 pages read unlocks achievement 12.
        assertNotNull(stored(AchiModel::class.java, "id", "12")!!.unlockedDate)
        // A daily minutes goal counts 90 s as 1 minute; a daily pages goal counts the pages.
        val minutes = GoalModel().apply { goalType = GoalType.DAILY.value; dailyGoalType = "minutes"; startDate = now - day; endDate = now + day }
        assertEquals(1, goals.fetchGoalProgress(minutes))
        // apply turns the same goal into a pages goal before passing it back.
        assertEquals(1000, goals.fetchGoalProgress(minutes.apply { dailyGoalType = "pages" }))
    }

    @Test
    fun addedSessionsAreStoredAndOnlyTheUsersFirstIsReportedFirst() = runBlocking {
        val book = BookModel().apply { localId = "b1"; totalPages = 100 }
        books.deleteBooks(listOf(book))
        // Each call builds a new unsaved 5-page session on b1, so s1 in the second batch is a
        // fresh object whose id is already stored.
        val session = { id: String -> ReadingSessionModel().apply { localId = id; bookId = "b1"; numberOfPages = 5 } }

        val first = AddSessionsLambda(listOf(session("s1")), books, book, false).invoke()
        val second = AddSessionsLambda(listOf(session("s2"), session("s1")), books, book, false).invoke()

        assertTrue(first.wasAdded && first.isFirstReadingSession)
        assertTrue(second.wasAdded && !second.isFirstReadingSession)
        // s1 was stored once: the second batch leaves the stored copy as it was.
        assertEquals(2L, Realm.getDefaultInstance().use { it.where(ReadingSessionModel::class.java).count() })
        // The book moved on by the pages of the sessions added: 5, then 5 more (s1 again adds none).
        assertEquals(10, book.currentPage)
        // Two sessions with one id are refused before anything is written.
        assertTrue(runCatching { AddSessionsLambda(listOf(session("s3"), session("s3")), books, book, false).invoke() }.isFailure)
    }

    @Test
    fun sessionsAddedToABookWithoutATotalMoveItOnAndAreListedOnce() = runBlocking {
        val book = BookModel().apply { localId = "b1" }
        books.deleteBooks(listOf(book))
        val session = { id: String -> ReadingSessionModel().apply { localId = id; bookId = "b1"; numberOfPages = 5 } }

        AddSessionsLambda(listOf(session("s1")), books, book, false).invoke()
        // The list is expected in first-stored order, s1 then s2, even though s2 comes first in
        // this second batch.
        AddSessionsLambda(listOf(session("s2"), session("s1")), books, book, false).invoke()

        // No total pages: the book still moves on by the pages added, 5 then 5 more.
        assertEquals(10, book.currentPage)
        // s1, already stored, is not listed a second time.
        assertEquals(listOf("s1", "s2"), books.readingSessions.map { it.localId })
    }
}
