package com.velrefen.draletra.book_catalog

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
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

/** Job 19: a user-added book is staged on disk, queued, then posted to the catalog's add-book endpoint. */
@RunWith(RobolectricTestRunner::class)
class CatalogSubmissionTest {
    private lateinit var server: HttpServer
    private val bodies = mutableListOf<String>()
    private var status = 200
    private val queued = mutableListOf<String>()
    private val logged = mutableListOf<Exception>()
    private lateinit var root: File

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/add-book") { exchange ->
            bodies += exchange.requestMethod + " " + exchange.requestBody.readBytes().decodeToString()
            val bytes = """{"success":true}""".toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        Realm.init(ApplicationProvider.getApplicationContext())
        root = ApplicationProvider.getApplicationContext<android.content.Context>().filesDir
    }

    @After
    fun stop() = server.stop(0)

    private fun repository(): CatalogSubmissionRepositoryImpl {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/v1/")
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

        val id = queued.single()
        assertTrue(repository.remove(id))
        assertTrue(bodies.single().startsWith("POST "))
        assertTrue(bodies.single().contains("Frank Herbert"))
        assertTrue(bodies.single().contains("9780441013593"))
        // Sent once: the staged request is gone, a second run sends nothing.
        assertTrue(repository.remove(id))
        assertEquals(1, bodies.size)
    }

    @Test
    fun bookDeletedMeanwhileIsNotSent() = runBlocking {
        saveBook("book-2", deleted = true)
        val repository = repository()
        repository.save(CatalogSubmission("op-2", "book-2", "Emma", "Jane Austen"))

        assertTrue(repository.remove(queued.single()))
        assertTrue(bodies.isEmpty())
    }

    @Test
    fun serverErrorFailsTheWorkAndIsLogged() = runBlocking {
        status = 500
        saveBook("book-3")
        val repository = repository()
        repository.save(CatalogSubmission("op-3", "book-3", "Ulysses", "James Joyce"))

        assertFalse(repository.remove(queued.single()))
        assertTrue(logged.single().message!!.contains("500"))
    }
}
