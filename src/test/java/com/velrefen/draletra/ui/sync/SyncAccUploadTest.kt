/*
 * Checks the account screen's upload path. Books and quotes written to a fresh Realm file are sent
 * to the Parse Server by clicking SyncAccFragment's upload button, and the coordinator's syncState
 * must end in Success. The page's last-confirmed text must then change, and the server must hold
 * one object per localId. The same test then edits the quote locally and uploads again, expecting
 * the server copy to change rather than a second object to appear.
 */
package com.velrefen.draletra.ui.sync

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.parse.ParseQuery
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.network.datasource.SyncState
import com.velrefen.draletra.signUpOnParse
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 6, the manual "upload" of the account screen: SyncAccFragment's button runs the app's CloudSyncManager.sync() against the Parse Server on this machine, and the page shows the confirmed backup's time. */
@RunWith(RobolectricTestRunner::class)
class SyncAccUploadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Unique per run, so the Realm file and the localIds queried on the server match only this
     * run's objects.
     */
    private val tag = "s" + System.nanoTime()

    @After
    fun stop() = ParseUser.logOut()

    @Test
    fun theUploadButtonSendsTheBooksAndTheirQuotesToTheAccount() {
        // Set inside the test, before the data writes or the fragment open any Realm instance.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.copyToRealmOrUpdate(BookModel().apply { localId = "$tag-b"; name = "Middlemarch" })
                realm.copyToRealmOrUpdate(QuoteModel().apply { localId = "$tag-q"; bookId = "$tag-b"; quote = "It is a narrow mind" })
            }
        }
        // A Parse user exists and Pro is active before the fragment is built and the button is
        // pressed.
        signUpOnParse(tag, "$tag@example.com")
        GlobalContext.get().get<SubscriptionManager>().activatePro()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SyncAccFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

        fragment.binding!!.upload.performClick()
        val coordinator = GlobalContext.get().get<SyncCoordinator>()
        // The wait ends on Success or Error, so the assertion below reports a failed upload
        // directly.
        waitFor { coordinator.syncState.value != SyncState.InProgress }

        assertEquals(SyncState.Success, coordinator.syncState.value)
        // The confirmed upload's time is the page's last confirmed backup.
        idleUntil { !fragment.binding!!.lastConfirmedText.text.contains(app.getString(R.string.not_sync_yet)) }
        // Querying by localId and mapping the names means a duplicate server object would show up
        // as a second list entry.
        assertEquals(listOf("Middlemarch"), ParseQuery.getQuery(BookParse::class.java).whereEqualTo("localId", "$tag-b").find().map { it.name })
        assertEquals(listOf("It is a narrow mind"), ParseQuery.getQuery(QuoteParse::class.java).whereEqualTo("localId", "$tag-q").find().map { it.quote })

        // Uploading again after a local edit updates the account's copy instead of adding one.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.copyToRealmOrUpdate(QuoteModel().apply { localId = "$tag-q"; bookId = "$tag-b"; quote = "Wider" }) }
        }
        fragment.binding!!.upload.performClick()
        waitFor { coordinator.syncState.value == SyncState.Success }
        // A single-element list holding the edited text means the second upload changed the
        // existing server object and did not add one beside it.
        assertEquals(listOf("Wider"), ParseQuery.getQuery(QuoteParse::class.java).whereEqualTo("localId", "$tag-q").find().map { it.quote })
    }
}
