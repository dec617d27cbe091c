/*
 * Exercises the progress screen's stats-editing dialog against a fresh Realm in each test. setUp
 * registers a Koin module that builds ObbeRenViewModel with Dispatchers.Unconfined. show puts the
 * dialog on a set-up activity and settles the main looper, and rows forces its RecyclerView to lay
 * out so view holders can be fetched by position. The tests tap a row and read the stored
 * ProgressScreenUserProperties, build the item views straight from FetchEditStatsViewsUseCase, and
 * check each row's add/remove control.
 */
package com.velrefen.draletra.ui.progress.editStats

import android.os.Looper
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ObbeRenDialogTest {

    @Before
    fun setUp() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("obberen-${UUID.randomUUID()}").build())
        loadKoinModules(module {
            // Unconfined starts the view model's coroutines on the calling thread, so its work
            // runs without a separate dispatcher.
            viewModel { ObbeRenViewModel(FetchEditStatsViewsUseCase(), EditStatsChangesUseCase(), Dispatchers.Unconfined) }
        })
    }

    private fun show(): ObbeRenDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val dialog = ObbeRenDialog()
        dialog.show(activity.supportFragmentManager, "ObbeRenDialog")
        // Runs the show transaction now so the dialog's view exists when the test looks it up.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun rows(dialog: ObbeRenDialog): RecyclerView =
        dialog.requireView().findViewById<RecyclerView>(R.id.statsRv).apply { measure(0, 0); layout(0, 0, 1000, 5000) }

    @Test
    fun tappingAStatHidesItOnTheProgressScreenAndDoneRefreshesIt() {
        val dialog = show()
        var refreshed = false
        // Records whether Done calls the dialog's callback.
        dialog.dialogHelper = { refreshed = true }

        val list = rows(dialog)
        // the header, seven single stats (the first is "pages read", shown until toggled), five big ones
        assertEquals(13, list.adapter!!.itemCount)
        // Position 0 is the header, so position 1 is the pages-read stat.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.stateImg).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val stored = Realm.getDefaultInstance().use { it.where(ProgressScreenUserProperties::class.java).findFirst()!! }
        assertEquals(false, stored.showPagesRead)

        dialog.requireView().findViewById<android.view.View>(R.id.doneButton).performClick()
        assertTrue(refreshed)
    }

    @Test
    fun storedFlagsDecideWhichStatsShowAsAdded() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(ProgressScreenUserProperties().apply { showLongestStreak = false }) }
        }
        val views = FetchEditStatsViewsUseCase().buildEditStatsViews()
        val streak = views.filterIsInstance<com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView.SingleStat>()
        // Only Streak comes back not added, so the other single stats' flags default to shown.
        assertEquals(false, streak.first { it.type == com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem.Streak }.added)
        assertTrue(streak.filter { it.type != com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem.Streak }.all { it.added })
    }

    /** Each stat's add/remove control names itself, and a stat not added (Add) shows another face than an added one (Remove). */
    @Test
    fun eachStatsAddOrRemoveControlSaysSo() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(ProgressScreenUserProperties().apply { showLongestStreak = false }) }
        }
        val list = rows(show())
        // Position 0 is the header, so it is skipped; each row keeps its control under stateImg or
        // addedStateImg, whichever its layout has.
        val controls = (1 until list.adapter!!.itemCount).map { position ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById<android.widget.ImageView>(R.id.stateImg) ?: it.findViewById<android.widget.ImageView>(R.id.addedStateImg) }
        }
        assertEquals(List(12) { "Add or remove" }, controls.map { it.contentDescription })
        // With Streak not added, both faces occur, and they are told apart by drawable width.
        assertEquals(2, controls.map { it.drawable.intrinsicWidth }.toSet().size)
    }
}
