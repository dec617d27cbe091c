/*
 * Checks queryObjectsByBookIds against a live Parse Server: objects are created over REST with the
 * master key and per-user ACLs, then fetched as one user, expecting every readable object exactly
 * once across pages and none of the others.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.parseRest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The served Parse SDK (1.17.3) against the Parse Server on this machine (tools/parse-server.sh). */
@RunWith(RobolectricTestRunner::class)
class ParseBookDownloadBatchesTest {
    /**
     * Unique per run, used both as the bookId the objects share and as a username suffix.
     */
    private val bookId = "b" + System.nanoTime()

    private fun signUp(name: String): JSONObject =
        JSONObject(parseRest("POST", "users", JSONObject().put("username", name + bookId).put("password", "secret1")))

    @Before
    fun start() {
        // The ThoughtParse subclass is registered before any query builds objects of it.
        ParseObject.registerSubclass(ThoughtParse::class.java)
    }

    @After
    fun stop() {
        ParseUser.logOut()
    }

    @Test
    fun pagesByObjectIdPastAFullPageAndGetsOnlyObjectsTheUserMayRead() = runBlocking {
        val reader = signUp("reader")
        val other = signUp("other")
        // 302 thoughts the reader may read (more than one page of 300) and 20 only another user may read.
        val acls = List(302) { reader.getString("objectId") } + List(20) { other.getString("objectId") }
        acls.forEach { owner ->
            val acl = JSONObject().put(owner, JSONObject().put("read", true))
            // With the master key the create ignores ACLs, so objects readable only by the other
            // user can still be made.
            parseRest("POST", "classes/ThoughtV2", JSONObject().put("bookId", bookId).put("ACL", acl), master = true)
        }
        ParseUser.become(reader.getString("sessionToken"))

        val thoughts = queryObjectsByBookIds(ThoughtParse::class.java, listOf(bookId), reader.getString("objectId"))

        // 302 means the query went past the first 300 to fetch the last 2, and the distinct ids
        // show no object repeated at the page boundary.
        assertEquals(302, thoughts.size)
        assertEquals(302, thoughts.map { it.objectId }.toSet().size)
        assertTrue(thoughts.all { it.getACL()!!.getReadAccess(ParseUser.getCurrentUser()) })
    }
}
