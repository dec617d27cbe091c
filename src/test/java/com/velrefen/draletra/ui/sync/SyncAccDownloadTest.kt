/*
 * Drives the account download end to end. A quote is saved on the Parse Server under a freshly
 * signed-up user, SyncAccFragment's download controls are clicked, and the SyncCoordinator's
 * syncState is awaited until it leaves InProgress before Realm is checked. A second test calls
 * syncLibrary directly while signed out and checks the error state and how often the callback ran.
 * Each instance writes to its own Realm file named after tag, and the Parse user is logged out
 * after every test.
 */
package com.velrefen.draletra.ui.sync

import androidx.fragment.app.FragmentActivity
import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.network.datasource.SyncState
import com.velrefen.draletra.signUpOnParse
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 6, the download half: the account screen's "download" brings the account's quotes from the Parse Server into Realm. */
@RunWith(RobolectricTestRunner::class)
class SyncAccDownloadTest {
    /**
     * The nanosecond suffix keeps this run's user name, localIds and Realm file name apart from
     * objects an earlier run left on the server.
     */
    private val tag = "r" + System.nanoTime()

    @Before
    fun realm() = Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())

    @After
    fun stop() = ParseUser.logOut()

    @Test
    fun theDownloadButtonBringsTheAccountsQuotesIntoRealm() {
        signUpOnParse(tag)
        ParseObject.create(QuoteParse::class.java).apply {
            localId = "$tag-q"; bookId = "$tag-b"; quote = "Hope is the thing with feathers"
            // The download asks for ignoreBook != true, which PostgreSQL's parse-server does not match on a missing field.
            put("ignoreBook", false)
            // The ACL grants access to the signed-up user only, so the download has to fetch the
            // quote as that user.
            acl = ParseACL(ParseUser.getCurrentUser())
            save()
        }
        GlobalContext.get().get<SubscriptionManager>().activatePro()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SyncAccFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

        // The all-time option in the download options is picked before download is pressed.
        fragment.binding!!.downloadOptionsLayout.allTimeTv.performClick()
        fragment.binding!!.download.performClick()
        val coordinator = GlobalContext.get().get<SyncCoordinator>()
        // Waiting for any state other than InProgress lets a failure show up as Error in the next
        // assertion instead of as a timeout.
        waitFor { coordinator.syncState.value != SyncState.InProgress }

        assertEquals(SyncState.Success, coordinator.syncState.value)
        // The query filters on localId so only this run's quote counts, and use closes the Realm
        // instance after mapping.
        val quotes = Realm.getDefaultInstance().use { realm -> realm.where(QuoteModel::class.java).equalTo("localId", "$tag-q").findAll().map { it.quote } }
        assertEquals(listOf("Hope is the thing with feathers"), quotes)
    }

    @Test
    fun aFailingDownloadIsReportedAfterTheCallbackHasRun() {
        // Signed out, the book download fails; the other jobs still finish and the callback runs once.
        val coordinator = GlobalContext.get().get<SyncCoordinator>()
        var callbacks = 0
        coordinator.syncLibrary(0L, emptyList()) { callbacks++ }
        waitFor { coordinator.syncState.value != SyncState.InProgress }

        // Exactly one callback, even though a job failed: the error neither skips the callback nor
        // repeats it.
        assertEquals(1, callbacks)
        // The cast fails the test unless the final state is SyncState.Error; its throwable carries
        // the download's message.
        assertEquals("A signed-in user is required for download", (coordinator.syncState.value as SyncState.Error).throwable.message)
    }
}
