/*
 * Seeds a fresh Realm with 1000 diamonds and sends two repair events for the same day to the
 * progress screen's view model. It reads the Realm back after each event: the first must leave 600
 * diamonds and one stored repair, and the second must change neither.
 */
package com.velrefen.draletra.ui.progress

import android.os.Looper
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 34: repairing a missed day from the progress screen stores the repair and charges its diamonds, once a day. */
@RunWith(RobolectricTestRunner::class)
class StreakRepairTest {

    /**
     * Opens and closes a Realm instance on each call so every read sees the latest committed
     * state; it throws if no StorePrefsModel row exists.
     */
    private fun diamonds() = Realm.getDefaultInstance().use { it.where(StorePrefsModel::class.java).findFirst()!!.diamonds }
    private fun repairs() = Realm.getDefaultInstance().use { realm -> realm.where(FenleTraRepairFreeze::class.java).findAll().map { it.date to it.isRepair } }

    @Test
    fun aRepairIsStoredAndCharged400DiamondsAndTheSameDayIsNotChargedTwice() {
        // A random database name gives each run an empty store.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("repair-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(StorePrefsModel().apply { diamonds = 1000 }) } }
        val viewModel = GlobalContext.get().get<ProgressScreenViewModel>()
        val day = LocalDate(2026, 3, 14)

        viewModel.onEvent(ProgressScreenEvents.RepairFreezeDate(day, true))
        // The event is handled asynchronously, so the test polls until the 400-diamond charge
        // shows (1000 - 400 = 600).
        waitFor { diamonds() == 600 }
        assertEquals(listOf("2026-03-14" to true), repairs())

        viewModel.onEvent(ProgressScreenEvents.RepairFreezeDate(day, true))
        // A refused repair changes nothing the test could poll for, so it waits a fixed time and
        // drains the main looper before checking.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(600, diamonds())
        assertEquals(1, repairs().size)
    }
}
