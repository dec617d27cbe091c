/*
 * Tests adding a calrenix while no Parse user is signed in, with a fresh Realm file for each test.
 * The first test expects the add to store the model locally and assign it an id, reset its sync
 * date to 0 and return RequestResult.Error. The second expects a later readathon sync to leave the
 * stored row's sync date at 0.
 */
package com.velrefen.draletra.repositories.calrenix

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadthonsImpl
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddCalrenixTest {

    @Before
    fun freshRealm() {
        // A new random file before each test keeps rows stored by one test out of the other.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calrenix-${UUID.randomUUID()}").build())
    }

    @Test
    fun signedOutAddStoresLocallyAsUnsyncedAndReportsError() = runBlocking {
        val model = CalrenixModel().apply { calrenixName = "Winter read"; syncDate = 123L }

        val result = AddCalrenixImpl.addCalrenix(model, true)

        // No Parse user: the local save happens, the upload does not.
        assertEquals(RequestResult.Error, result)
        // The add fills in the id, and the lookup below relies on it.
        assertNotNull(model.id)
        // copyFromRealm detaches the row, so its fields can still be read after use has closed the
        // Realm.
        val stored = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(CalrenixModel::class.java).equalTo("id", model.id).findFirst()!!)
        }
        assertEquals("Winter read", stored.calrenixName)
        // The syncDate of 123 set before the add came back as 0, so the row is marked as not yet
        // uploaded.
        assertEquals(0L, stored.syncDate)
    }

    @Test
    fun syncSignedOutLeavesTheCalrenixUnsynced() = runBlocking {
        val model = CalrenixModel().apply { id = 7; calrenixName = "Spring read" }
        AddCalrenixImpl.addCalrenix(model, false)

        // With no signed-in user this sync has nothing to upload to, and the assertion below
        // expects the row untouched.
        SyncReadthonsImpl(Dispatchers.Unconfined).syncReadathons()

        val stored = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(CalrenixModel::class.java).equalTo("id", model.id).findFirst()!!)
        }
        assertEquals(0L, stored.syncDate)
    }
}
