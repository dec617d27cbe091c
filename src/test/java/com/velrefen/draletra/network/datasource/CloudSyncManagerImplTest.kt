package com.velrefen.draletra.network.datasource

import android.os.Looper
import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.signUpOnParse
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6, the download half: the app's CloudSyncManagerImpl brings the user's books from the Parse Server into Realm. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncManagerImplTest {
    private val tag = "d" + System.nanoTime()

    @After
    fun stop() = ParseUser.logOut()

    private fun book(localId: String, name: String, private: Boolean) = ParseObject.create(BookParse::class.java).apply {
        this.localId = localId
        this.name = name
        // The download asks for ignoreBook != true, which PostgreSQL's parse-server does not match on a missing field.
        ignoreBook = false
        // Only the user's own book is saved: a book without an ACL would be readable by every user.
        if (private) { acl = ParseACL(ParseUser.getCurrentUser()); save() }
    }

    @Test
    fun downloadsTheUsersOwnBooksAndNotThoseWithoutAnAcl() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
        signUpOnParse(tag)
        book("$tag-own", "Emma", private = true)

        val cloudSync = GlobalContext.get().get<CloudSyncManager>() as CloudSyncManagerImpl
        // Parse answers its background queries on the main thread: it runs while the download waits.
        val download = CoroutineScope(Dispatchers.IO).async { cloudSync.downloadBooks(0L) }
        while (!download.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        runBlocking { download.await() }

        val names = Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java).findAll().filter { it.localId!!.startsWith(tag) }.map { it.name }
        }
        assertEquals(listOf("Emma"), names)
        // The timed sync hands back its operation's result once the downloads are done.
        val synced = CoroutineScope(Dispatchers.IO).async { cloudSync.syncWithTimeout(0L, { "synced" }, emptyList<Any>()) }
        while (!synced.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("synced", runBlocking { synced.await() })
        // A book readable by anyone, but with no ACL naming this user, is not taken as theirs.
        assertEquals(emptyList<BookParse>(), cloudSync.filterReadableByCurrentUser(listOf(book("$tag-public", "Public", private = false))))
    }
}
