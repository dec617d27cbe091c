/*
 * Drives LibraryUploadQueue.upload against a live Parse Server and a per-test Realm file, then
 * checks both sides. A user is created over REST and made current with ParseUser.become; records
 * are written to Realm, uploaded, and read back with Parse queries and Realm lookups. The tests
 * expect records with syncDate 0 to be sent and then stamped, already-synced ones to stay local
 * unless reconciling, and a user id differing from the signed-in one to stop the upload with
 * nothing sent.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.parseRest
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6, the library upload: the real queue, Realm store and Parse remote against the Parse Server on this machine. */
@RunWith(RobolectricTestRunner::class)
class LibraryUploadQueueTest {
    /**
     * The nanosecond suffix keeps usernames, Realm files and localIds distinct from earlier runs
     * against the same server.
     */
    private val tag = "u" + System.nanoTime()
    private val completed = mutableListOf<String>()
    /**
     * The queue's completion callback receives a user id; the list records each call in order.
     */
    private val queue = LibraryUploadQueue { completed += it }

    private fun signIn(): String {
        // Creating a user through REST returns its objectId and a session token, which become
        // turns into the SDK's current user.
        val user = JSONObject(parseRest("POST", "users", JSONObject().put("username", tag).put("password", "secret1")))
        ParseUser.become(user.getString("sessionToken"))
        return user.getString("objectId")
    }

    private fun book(localId: String, name: String, syncDate: Long) = BookModel().apply {
        this.localId = localId; this.name = name; this.syncDate = syncDate
    }

    private fun save(vararg models: io.realm.RealmObject) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { models.forEach { realm.copyToRealmOrUpdate(it) } }
    }

    private fun localBook(localId: String) = Realm.getDefaultInstance().use { it.where(BookModel::class.java).equalTo("localId", localId).findFirst()!! }

    private fun remoteBooks(localId: String) = ParseQuery.getQuery(BookParse::class.java).whereEqualTo("localId", localId).find()

    @Before
    fun start() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
    }

    @After
    fun stop() = ParseUser.logOut()

    @Test
    fun uploadsOnlyNewRecordsThenMarksThemSyncedAndReportsCompletion() = runBlocking {
        val userId = signIn()
        // Dune has syncDate 0 and Emma 5, so only Dune counts as new; the session points at Dune
        // through bookId.
        save(book("$tag-new", "Dune", 0L), book("$tag-old", "Emma", 5L),
            ReadingSessionModel().apply { localId = "$tag-s"; bookId = "$tag-new"; numberOfPages = 12 })

        queue.upload(false, userId)

        assertEquals(listOf("Dune"), remoteBooks("$tag-new").map { it.name })
        assertTrue(remoteBooks("$tag-old").isEmpty())
        val session = ParseQuery.getQuery(ReadingSessionParse::class.java).whereEqualTo("localId", "$tag-s").find().single()
        assertEquals(12, session.numberOfPages)
        // Only the signed-in user may read what was uploaded.
        assertTrue(session.acl!!.getReadAccess(ParseUser.getCurrentUser()) && !session.acl!!.publicReadAccess)
        // The upload is expected to stamp a nonzero syncDate on the local copy of the book it
        // sent.
        assertNotEquals(0L, localBook("$tag-new").syncDate)
        assertEquals(listOf(userId), completed)
    }

    @Test
    fun reconcilingUpdatesTheAccountsRemoteCopyInsteadOfAddingOneAndLocalValuesWin() = runBlocking {
        val userId = signIn()
        val acl = JSONObject().put(userId, JSONObject().put("read", true).put("write", true))
        // Created with the master key and an ACL for this user only, so the account already owns a
        // remote book with this localId before the reconciling upload.
        parseRest("POST", "classes/Book", JSONObject().put("localId", "$tag-b").put("name", "Old title").put("ACL", acl), master = true)
        save(book("$tag-b", "New title", 7L))

        queue.upload(true, userId)

        assertEquals(listOf("New title"), remoteBooks("$tag-b").map { it.name })
    }

    @Test
    fun anUploadQueuedForAnotherAccountStopsBeforeSendingAnything() = runBlocking {
        signIn()
        save(book("$tag-x", "Kept", 0L))

        val error = runCatching { queue.upload(false, "someone-else") }.exceptionOrNull()

        assertTrue(error is IllegalStateException)
        assertTrue(remoteBooks("$tag-x").isEmpty())
        assertEquals(0L, localBook("$tag-x").syncDate)
        assertTrue(completed.isEmpty())
    }
}
