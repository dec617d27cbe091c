/*
 * Drives CatalogSubmissionRepositoryImpl against a local HTTP server that writes each book it
 * receives as a tab-separated line in add-book.log. A call to save stages the submission under
 * filesDir and passes its id to a scheduler, which here only records the id in queued. Each test
 * then calls remove with that id itself. Three things show whether the book was sent, skipped or
 * refused: the Boolean remove returns, the lines in the log, and the exceptions collected in
 * logged.
 */
package com.velrefen.draletra.book_catalog

import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.CatalogBookApiFactory
import com.velrefen.draletra.book_catalog.data.CatalogMultipartMapper
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionRepositoryImpl
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionScheduler
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionStore
import com.velrefen.draletra.book_catalog.data.RealmCatalogSubmissionSource
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm
import java.io.File
import java.nio.file.Files
import com.velrefen.draletraapistub.RewardCodesStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Job 19: a user-added book is staged on disk, queued, then posted to the REST API stand-in's add-book, which logs it. */
@RunWith(RobolectricTestRunner::class)
class CatalogSubmissionTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh log directory and
     * a freshly started server.
     */
    private val logDir = Files.createTempDirectory("add-book").toFile()
    /**
     * Nothing below fixes the port. The server's address is read back from api.url.
     */
    private val api = RewardCodesStub(port = 0, logDir = logDir).start()
    /**
     * These are the ids the scheduler was asked to enqueue. Each test's single() fails unless save
     * queued exactly one.
     */
    private val queued = mutableListOf<String>()
    /**
     * These are the exceptions handed to eventLog. The refusal test expects exactly one.
     */
    private val logged = mutableListOf<Exception>()
    private lateinit var root: File

    @Before
    fun start() {
        // saveBook opens the default Realm, which needs Realm.init to have run first.
        Realm.init(ApplicationProvider.getApplicationContext())
        root = ApplicationProvider.getApplicationContext<android.content.Context>().filesDir
    }

    /**
     * The server is stopped after every test, so the next instance can start its own.
     */
    @After
    fun stop() = api.stop()

    /** The books the stand-in received, one line each. */
    private fun received() = File(logDir, "add-book.log").takeIf { it.exists() }?.readLines().orEmpty()

    /**
     * The scheduler records ids and its drain does nothing, so no queued work runs unless a test
     * calls remove.
     */
    private fun repository(): CatalogSubmissionRepositoryImpl {
        val retrofit = Retrofit.Builder()
            .baseUrl(api.url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return CatalogSubmissionRepositoryImpl(
            store = CatalogSubmissionStore(root),
            scheduler = object : CatalogSubmissionScheduler {
                override fun enqueue(submissionId: String) { queued += submissionId }
                override suspend fun drain() {}
            },
            api = CatalogBookApiFactory.create(retrofit),
            mapper = CatalogMultipartMapper,
            userSession = RealmCatalogSubmissionSource(Dispatchers.Unconfined)::isStillInLibrary,
            dispatcher = Dispatchers.Unconfined,
            eventLog = { logged += it },
        )
    }

    /**
     * Writes a BookModel under the given localId, so a submission naming that id finds a row in
     * Realm.
     */
    private fun saveBook(localId: String, deleted: Boolean = false) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                r.copyToRealmOrUpdate(BookModel().apply { this.localId = localId; name = "Dune"; author = "Frank Herbert"; isDeleted = deleted })
            }
        }
    }

    @Test
    fun submissionIsQueuedThenSentOnceAndUnstaged() = runBlocking {
        saveBook("book-1")
        val repository = repository()
        repository.save(CatalogSubmission("op-1", "book-1", "Dune", "Frank Herbert", isbn = "9780441013593", pages = 412))

        // This fails unless save enqueued exactly one id.
        val id = queued.single()
        assertTrue(repository.remove(id))
        // Fields 1 to 4 of the logged line are title, author, ISBN and pages, so pages = 412
        // arrives as "412". Field 0 is not checked.
        assertEquals(listOf("Dune", "Frank Herbert", "9780441013593", "412"), received().single().split('\t').subList(1, 5))
        // Sent once: the staged request is gone, a second run sends nothing.
        assertTrue(repository.remove(id))
        assertEquals(1, received().size)
    }

    @Test
    fun bookDeletedMeanwhileIsNotSent() = runBlocking {
        // The book is already marked deleted before the submission is saved.
        saveBook("book-2", deleted = true)
        val repository = repository()
        repository.save(CatalogSubmission("op-2", "book-2", "Emma", "Jane Austen"))

        // Remove still reports true when it sends nothing, so a dropped submission counts as
        // finished work, not as a failure.
        assertTrue(repository.remove(queued.single()))
        assertTrue(received().isEmpty())
    }

    @Test
    fun aSubmissionTheApiRefusesFailsTheWorkAndIsLogged() = runBlocking {
        saveBook("book-3")
        val repository = repository()
        // No author: blank fields are left out, and the API refuses a book without one.
        repository.save(CatalogSubmission("op-3", "book-3", "Ulysses", " "))

        // A refused book makes remove return false and logs one exception whose message carries
        // the 422 status.
        assertFalse(repository.remove(queued.single()))
        assertTrue(logged.single().message!!.contains("422"))
        assertTrue(received().isEmpty())
    }
}
