/*
 * Runs the real AssistantFragment and its presenter on the app's Koin, each test over a fresh
 * Realm, and polls with waitFor until the screen reaches the expected state. The tests cover
 * asking for and storing the user's name, picking and persisting the word of the day, the
 * date-based seasonal prompt, the empty state and Rate hiding its banner. One test drives
 * SuggestionAdapter alone in a bare RecyclerView to check which views each suggestion kind shows
 * and what its clicks report. Position checks go through box, follows and named, which compare
 * views by their window rectangles and find labels by exact text.
 */
package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.waitFor
import androidx.fragment.app.FragmentActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.models.SuggestionModel
import com.velrefen.draletra.models.WordOfTheDayModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.dialog.AskNameDialog
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.twodoor.draletra.R
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 43, the assistant tab: the real screen and presenter on the app's Koin, the name and the word of the day kept in Realm. */
@RunWith(RobolectricTestRunner::class)
class AssistantScreenTest {

    @Test
    fun aNamelessUserIsAskedTheirNameWhichIsStoredAndThenGreetsThem() {
        // A database name with a random UUID gives each test an empty Realm, so no stored name
        // exists and the dialog must appear.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        // The last search result is null while no AskNameDialog is attached. A dismissed dialog
        // drops out of this list.
        fun askName() = activity.supportFragmentManager.fragments.filterIsInstance<AskNameDialog>().firstOrNull()
        waitFor { askName()?.view != null }
        val dialog = askName()!!
        // Fewer than three letters are not taken.
        dialog.binding.nameInput.setText("Al")
        dialog.binding.saveButton.performClick()
        // This second attempt follows the rejected two-letter one, so the stored name must come
        // from this click.
        dialog.binding.nameInput.setText("Ana")
        dialog.binding.saveButton.performClick()

        // Each poll opens a Realm instance and closes it with use, reading the first
        // UserProperties row written by the dialog.
        waitFor { Realm.getDefaultInstance().use { it.where(UserProperties::class.java).findFirst()?.username } == "Ana" }
        // Both conditions are required: the dialog has been dismissed and the greeting now
        // includes the saved name.
        waitFor { askName() == null && screen.binding!!.helloTitle.text.contains("Ana") }

        // The mascot beside the greeting says Your name, and its tap opens the name dialog, as the greeting's does.
        val bloo = screen.binding!!.blooView
        assertEquals("Your name", bloo.contentDescription?.toString())
        // A tap on the mascot must bring the name dialog back, even though a name is already
        // stored.
        bloo.performClick()
        waitFor { askName()?.view != null }
    }

    @Test
    fun theWordOfTheDayIsPickedFromABooksDefinitionsAndKeptForTheDay() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val tome = DefinitionModel().apply { localId = "d1"; word = "tome"; definition = "A large, heavy book." }
        // The only definition stored is "tome", so it is the only possible pick.
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune"; definitionList.add(tome) })) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        // statsCongrats carries the word and statsTitle its definition.
        waitFor { screen.binding!!.statsCongrats.text.toString() == "tome" }
        assertEquals("A large, heavy book.", screen.binding!!.statsTitle.text.toString())
        // The pick is written to Realm as a WordOfTheDayModel, which is what keeps it for the rest
        // of the day.
        assertEquals("tome", Realm.getDefaultInstance().use { it.where(WordOfTheDayModel::class.java).findFirst()?.word })
    }

    @Test
    fun theStatsCardShowsTodaysSeasonalPromptAndNoError() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val today = java.util.Calendar.getInstance()
        val day = today.get(java.util.Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so 0 is January. The branches are checked in order, so day
        // 2 of month 0 gives the new-year prompt, day 2 of any other month the new-month prompt,
        // and day 3 onward the default.
        val prompt = when {
            today.get(java.util.Calendar.MONTH) == 0 && day <= 7 -> R.string.assistant_prompt_new_year
            day <= 2 -> R.string.assistant_prompt_new_month
            else -> R.string.assistant_prompt_default
        }
        waitFor { screen.binding!!.statsView.seasonalPrompt.text.toString() == activity.getString(prompt) }
        // Besides the prompt, the card must not be showing the load error text.
        assertNotEquals(activity.getString(R.string.error_load_data), screen.binding!!.statsView.errorMessage.text.toString())
    }

    @Test
    fun eachSuggestionRowShowsOnlyItsKindsViewsAndATapOnTheProTextIsTheProRowsClick() {
        // No Realm is set up because only the adapter is tested here.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each click callback is recorded as its suggestion id paired with its book id.
        val clicks = mutableListOf<Pair<Int, String?>>()
        val adapter = SuggestionAdapter { id, bookId -> clicks += id to bookId }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // The list holds three kinds in order: a prompt with image and body (id 5), a book
        // suggestion carrying book b1 (id 6), and the pro row (id -1).
        adapter.addAllItems(listOf(
            SuggestionModel(5, title = "Tell a friend", body = "Share the app", imageResource = R.drawable.ic_edit, cta = "Share"),
            SuggestionModel(6, "b1", title = "You rated Dune 4.0", bookModel = BookModel().apply { localId = "b1"; name = "Dune" }, cta = "Share"),
            SuggestionModel(-1)))
        // Idling the main looper lets the RecyclerView bind and lay out its three children before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Lists the resource names of visible views with ids, depth first in layout order. Flow
        // helpers are skipped because they only arrange other views.
        fun shown(v: View): List<String> = (if (v.id != View.NO_ID && v.isShown && v !is androidx.constraintlayout.helper.widget.Flow) listOf(v.resources.getResourceEntryName(v.id)) else emptyList()) +
            ((v as? ViewGroup)?.children?.flatMap { shown(it) }?.toList() ?: emptyList())
        // The children appear in adapter order, so they are destructured as prompt, book and pro
        // rows.
        val (prompt, book, pro) = (0..2).map { list.getChildAt(it) }
        assertEquals(listOf("titleView", "shareBtn", "imageView", "bodyView"), shown(prompt))
        assertEquals(listOf("imageViewB", "titleViewB", "shareBtnB"), shown(book))
        assertEquals(listOf("proLayout", "bodyProView"), shown(pro))

        // Share on the book row should report (6, "b1"). The prompt row is never clicked, so id 5
        // must not appear.
        book.findViewById<View>(R.id.shareBtnB).performClick()
        // A finger on the pro text, as on the screen.
        val text = IntArray(2).also { pro.findViewById<View>(R.id.bodyProView).getLocationInWindow(it) }
        val row = IntArray(2).also { pro.getLocationInWindow(it) }
        // The tap point is bodyProView's offset within the row plus 4 px, so it lands just inside
        // the text. The events go to the row, so the row's own touch handling decides where they
        // end up.
        val x = text[0] - row[0] + 4f
        val y = text[1] - row[1] + 4f
        val now = SystemClock.uptimeMillis()
        pro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        pro.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly two clicks: the book share, then the pro row reporting -1 with no book id.
        assertEquals(listOf(6 to "b1", -1 to null), clicks)
    }

    /** The level and the word of the day stand after their names, Share right after the word it shares, Rate's banner right under the suggestions. */
    @Test
    fun theLevelAndTheWordOfTheDayAreNamedAndTheirControlsFollowThem() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val tome = DefinitionModel().apply { localId = "d1"; word = "tome"; definition = "A large book." }
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune"; definitionList.add(tome) })) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val b = screen.binding!!
        // Waiting until the word has a width makes sure layout has run, so the boxes compared
        // below are real.
        waitFor { b.statsCongrats.text.toString() == "tome" && b.profileLevelIndicator.text.isNotEmpty() && b.statsCongrats.width > 0 }
        // Each pair must pass follows: the level after its label, the word after its label within
        // 60 px, Share after the definition, and proIndicator after the suggestions.
        assertEquals(listOf(true, true, true, true), listOf(follows(named(screen, "Level"), b.profileLevelIndicator), follows(named(screen, "Word of the day"), b.statsCongrats, 60),
            follows(b.statsTitle, b.shareButton), follows(b.suggestions, b.proIndicator)))
        // The progress to the next level is a bar that shows the value set on it, not a spinner.
        assertEquals(false, b.expProgress.isIndeterminate)
    }

    /** Rate stands on its banner, and its tap hides that banner (hideBanner); the other version's actionButton is this Rate, not a second, unwired button. */
    @Test
    fun rateStandsOnTheBannerItsTapHides() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val b = screen.binding!!
        waitFor { b.rateButton.isShown && b.rateButton.width > 0 }
        // Rate's parent is the proIndicator banner itself, and actionButton shows "Rate".
        assertEquals(listOf(b.proIndicator, "Rate"), listOf(b.rateButton.parent, b.actionButton.text.toString()))
        b.rateButton.performClick()
        // After the tap both the banner and the button are no longer shown.
        assertEquals(listOf(false, false), listOf(b.proIndicator.isShown, b.rateButton.isShown))
    }

    /**
     * Walks the whole view tree depth first and returns the first TextView whose text equals name
     * exactly. It throws NoSuchElementException if there is none.
     */
    private fun named(screen: AssistantFragment, name: String): View {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())
        return all(screen.requireView()).first { it is android.widget.TextView && it.text.toString() == name }
    }

    /**
     * Rectangle of a view in window coordinates, built from getLocationInWindow plus the view's
     * width and height.
     */
    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** [after] comes right after [before] on the screen: on its row to its right, or first on the next rows, less than [gap] px below. */
    private fun follows(before: View, after: View, gap: Int = 40): Boolean {
        // Two boxes share a row when their vertical spans overlap. In that case after must start
        // at or right of before's right edge. Otherwise after must start below before, less than
        // gap px away. For example, with before's bottom at 140, a top of 170 passes the default
        // 40 while a top of 180 does not.
        val b = box(before); val a = box(after)
        return if (a.top < b.bottom && b.top < a.bottom) a.left >= b.right else a.top >= b.bottom && a.top - b.bottom < gap
    }

    /** With no word saved and no definition to pick one from, the word of the day's own line says so, right under its name. */
    @Test
    fun withNoWordTheWordOfTheDaySaysSoUnderItsName() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val b = screen.binding!!
        // With no books, the error line settles on the empty-state message, not the load error,
        // and it must be laid out before positions are compared.
        waitFor { b.statsView.errorMessage.text.toString() == activity.getString(R.string.empty_state_message) && b.statsView.errorMessage.width > 0 }
        // Chain of positions: prompt, then the "Word of the day" label, then the empty message
        // directly under it.
        assertEquals(listOf(true, true), listOf(follows(b.statsView.seasonalPrompt, named(screen, "Word of the day"), 60),
            follows(named(screen, "Word of the day"), b.statsView.errorMessage)))
    }
}
