/*
 * Shows TbrWheelDialogFragment for collection "0" over a plain AppCompatActivity and checks what a
 * spin does. showWheel writes into the current default Realm a "To read" collection with one
 * unfinished and one finished book, and optionally a diamond balance, then shows the dialog and
 * waits for its title. Tests click the spin button, then read the spins stored in Room through
 * tbrSpinDao and the balance stored in Realm. Together they expect a spin to cost 10 diamonds, and
 * the spin button to be disabled when the balance is below that.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.waitFor
import io.realm.Realm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The TBR wheel (job 29) on the app's Koin: the library and the diamonds come from Realm, the spin goes to Room. */
@RunWith(RobolectricTestRunner::class)
class TbrWheelDialogTest {
    /**
     * Both books belong to collection "0"; only isBookFinsihed differs between them.
     */
    private fun book(id: String, finished: Boolean) = BookModel().apply {
        localId = id; name = "Book $id"; author = "A"; collectionsId.add("0"); isBookFinsihed = finished
    }

    private fun diamonds() = Realm.getDefaultInstance().use { it.where(StorePrefsModel::class.java).findFirst()?.diamonds }

    /**
     * When startDiamonds is null, no store row is written, and any balance comes from whatever the
     * Realm already holds.
     */
    private fun showWheel(startDiamonds: Int?): TbrWheelDialogFragment {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(CollectionModel().apply { localId = "0"; name = "To read" })
                it.copyToRealmOrUpdate(listOf(book("b1", false), book("b2", true)))
                if (startDiamonds != null) it.copyToRealmOrUpdate(StorePrefsModel(diamonds = startDiamonds))
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is applied to the activity before the dialog is shown, so its views
        // inflate under that theme.
        activity.setTheme(R.style.Theme_Draletra)
        val dialog = TbrWheelDialogFragment().apply { arguments = bundleOf("collectionId" to "0") }
        dialog.show(activity.supportFragmentManager, "wheel")
        // Runs pending main-looper work so the show transaction completes and requireView has a
        // view.
        ShadowLooper.idleMainLooper()
        val title = dialog.requireView().findViewById<TextView>(R.id.tbr_wheel_title)
        // The title starts with the collection's name only once the dialog has loaded its data.
        waitFor { title.text.startsWith("To read") }
        return dialog
    }

    @Test
    fun spinDebitsTheDiamondsAndRecordsTheOnlyUnstartedBookAsWinner() = runBlocking {
        val dialog = showWheel(startDiamonds = 12)
        // Only the unstarted book is on the wheel.
        assertEquals("To read · " + dialog.getString(R.string.tbr_wheel_books, 1),
            dialog.requireView().findViewById<TextView>(R.id.tbr_wheel_title).text.toString())
        dialog.requireView().findViewById<android.view.View>(R.id.tbr_wheel_spin).performClick()
        val spins = GlobalContext.get().get<BookshelfDatabase>().tbrSpinDao()
        // waitFor takes a plain lambda, so the flow's current list is read with first() inside
        // runBlocking; a spin marked "CONFIRMED" ends the wait.
        waitFor { runBlocking { spins.observeTbrSpins().first() }.any { it.state == "CONFIRMED" } }
        val spin = spins.observeTbrSpins().first().single()
        assertEquals(listOf("0", "b1"), listOf(spin.collectionId, spin.winnerBookId))
        // 12 − 10 = 2.
        assertEquals(2, diamonds())
        // Once the wheel has stopped, its winner is shown.
        com.velrefen.draletra.idleUntil { dialog.requireView().findViewById<TextView>(R.id.tbr_wheel_winner).text.toString() == "Book b1" }
    }

    @Test
    fun aNewUsersSpinIsDebitedFromTheBalanceTheWheelShows() = runBlocking {
        // A new user: no store row is stored yet, the wheel shows the default balance.
        Realm.setDefaultConfiguration(io.realm.RealmConfiguration.Builder().name("wheel-${java.util.UUID.randomUUID()}").build())
        val dialog = showWheel(startDiamonds = null)
        // The balance a freshly built StorePrefsModel starts with; !! assumes that default is set.
        val balance = StorePrefsModel().diamonds!!
        waitFor { dialog.requireView().findViewById<TextView>(R.id.tbr_wheel_balance).text.toString() == dialog.getString(R.string.tbr_wheel_balance, balance) }
        dialog.requireView().findViewById<android.view.View>(R.id.tbr_wheel_spin).performClick()
        waitFor { diamonds() == balance - 10 }
    }

    @Test
    fun aBalanceBelowTheSpinCostLeavesTheWheelShutAndChargesNothing() = runBlocking {
        val dialog = showWheel(startDiamonds = 9)
        // At 9 diamonds the spin button is disabled; it is still clicked, and the main looper
        // idled, to show that no spin is stored and no diamonds are taken.
        assertEquals(false, dialog.requireView().findViewById<android.view.View>(R.id.tbr_wheel_spin).isEnabled)
        dialog.requireView().findViewById<android.view.View>(R.id.tbr_wheel_spin).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, GlobalContext.get().get<BookshelfDatabase>().tbrSpinDao().observeTbrSpins().first().size)
        assertEquals(9, diamonds())
    }
}
