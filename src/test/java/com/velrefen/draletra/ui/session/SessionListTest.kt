package com.velrefen.draletra.ui.session

import android.os.Looper
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.assertReadsDown
import com.velrefen.draletra.nameOf
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 33: a book's sessions list shows its sessions, stores one the user adds and deletes one. */
@RunWith(RobolectricTestRunner::class)
class SessionListTest {

    /** Reloads the stored books (on another thread) and shows book b1's session list. */
    private fun openSessionList(): SessionListFragment {
        val books = GlobalContext.get().get<BookRepository>()
        books.reloadBooks()
        waitFor { runCatching { books.findBookByLocalId("b1") != null }.getOrDefault(false) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        return SessionListFragment.newInstance("b1").also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    /** The session list of a 400-page book with its add-session dialog opened. */
    private fun openAddDialog(): Pair<SessionListFragment, AddSessionDialogFragment> {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sessions-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply { localId = "b1"; name = "Dune"; totalPages = 400 }) } }
        val fragment = openSessionList()
        waitFor { fragment.binding.addSessionBtn.hasOnClickListeners() }
        fragment.binding.addSessionBtn.performClick()
        waitFor { fragment.childFragmentManager.fragments.any { it is AddSessionDialogFragment && it.view != null } }
        return fragment to fragment.childFragmentManager.fragments.filterIsInstance<AddSessionDialogFragment>().single()
    }

    private fun storedBook() = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(BookModel::class.java).equalTo("localId", "b1").findFirst()!!)
    }

    private fun storedSessionOf(pages: Int) = Realm.getDefaultInstance().use { realm ->
        realm.where(ReadingSessionModel::class.java).equalTo("numberOfPages", pages).findFirst()?.let { realm.copyFromRealm(it) }
    }

    @Test
    fun theListShowsTheBooksSessionStoresAnAddedOneAndDeletesOne() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sessions-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(BookModel().apply {
                    localId = "b1"; name = "Dune"; totalPages = 400
                    sessionList.add(ReadingSessionModel().apply { localId = "s0"; numberOfPages = 10; readTime = 600_000L; startDate = 1_000L })
                })
            }
        }
        val fragment = openSessionList()
        waitFor { fragment.binding.addSessionBtn.hasOnClickListeners() }   // the book has been delivered
        assertEquals(1, fragment.binding.sessionsRv.adapter!!.itemCount)

        // Add: what the add-session dialog hands back, 25 pages in 30 minutes started an hour ago
        fragment.binding.addSessionBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val start = System.currentTimeMillis() - 3_600_000
        fragment.childFragmentManager.setFragmentResult(
            "AddSessionDialogRequest",
            bundleOf("ResultPages" to 25, "ResultDuration" to 1_800_000L, "ResultStartTime" to start, "ResultShare" to false),
        )
        waitFor { storedSessionOf(25) != null }
        assertEquals(start, storedSessionOf(25)!!.startDate)
        assertEquals(2, fragment.binding.sessionsRv.adapter!!.itemCount)
        // Edited at once from its row: the row holds the stored session (its id and pages), and the edit is saved
        val adapter = fragment.binding.sessionsRv.adapter as SessionListAdapter
        waitFor { adapter.items.any { (it as ReadingSessionModel).localId == storedSessionOf(25)!!.localId } }
        val row = adapter.items.map { it as ReadingSessionModel }.first { it.localId == storedSessionOf(25)!!.localId }
        assertEquals(25, row.numberOfPages)
        fragment.presenter.updateSession(row, 90, 1_800_000L, start)
        waitFor { storedSessionOf(90)?.localId == row.localId }
        // The book holds the added session, and a second one, so its progress counts them.
        waitFor { storedBook().sessionList.size == 2 }
        fragment.childFragmentManager.setFragmentResult(
            "AddSessionDialogRequest",
            bundleOf("ResultPages" to 5, "ResultDuration" to 600_000L, "ResultStartTime" to start + 1, "ResultShare" to false),
        )
        waitFor { storedBook().sessionList.size == 3 }
        assertEquals(105, storedBook().currentPageNumber())

        // Delete the older session, as the row's options do
        val book = GlobalContext.get().get<BookRepository>().findBookByLocalId("b1")!!
        fragment.presenter.deleteSession(book, false, book.sessionList.first { it.localId == "s0" })
        waitFor { storedBook().sessionList.none { it.localId == "s0" } }
    }

    /** The add-session dialog: the typed range is checked (an end before the start is refused with its message) and a valid one reaches the list. */
    @Test
    fun theAddDialogRefusesARangeEndingBeforeItStartsAndStoresAValidOne() {
        val (fragment, add) = openAddDialog()
        val dialog = add.requireView()
        waitFor { dialog.findViewById<TextView>(R.id.submitBtn).text.isNotEmpty() }   // the state has been filled
        org.junit.Assert.assertFalse(dialog.findViewById<android.view.View>(R.id.skip_checkbox).isShown)   // no "Skip" box that nothing reads
        dialog.findViewById<EditText>(R.id.startPageInput).setText("200")
        dialog.findViewById<EditText>(R.id.endPageInput).setText("180")
        dialog.findViewById<TextView>(R.id.submitBtn).performClick()
        waitFor { dialog.findViewById<TextView>(R.id.errorView).text.isNotEmpty() }
        assertEquals(fragment.getString(R.string.start_page_after_end), dialog.findViewById<TextView>(R.id.errorView).text.toString())
        assertEquals(0, storedBook().sessionList.size)

        dialog.findViewById<EditText>(R.id.endPageInput).setText("230")
        dialog.findViewById<TextView>(R.id.submitBtn).performClick()
        waitFor { storedSessionOf(30) != null }
        assertEquals(1, storedBook().sessionList.size)
    }

    /** The add dialog's start time is a control a finger can tap (it opens its picker), and "Add times" off hides the times. */
    @Test
    fun theAddDialogsTimeOpensItsPickerAndTheSwitchHidesTheTimes() {
        val (_, add) = openAddDialog()
        val start = add.requireView().findViewById<View>(R.id.containerStartTime)
        waitFor { add.requireView().findViewById<TextView>(R.id.textStartTime).isShown && start.height > 0 }
        assertTrue(start.height >= 48 * start.resources.displayMetrics.density)

        start.performClick()
        waitFor { add.childFragmentManager.fragments.any { it is StartTimePickerDialogFragment } }
        add.requireView().findViewById<View>(R.id.switchAddTimes).performClick()
        waitFor { !add.requireView().findViewById<View>(R.id.textStartTime).isShown }
    }

    /** The add dialog reads from its title: each page field and time after its name, then Add. */
    @Test
    fun theAddDialogReadsFromItsTitleWithEachFieldAfterItsName() {
        val (_, add) = openAddDialog()
        val v = add.requireView()
        fun at(id: Int) = v.findViewById<View>(id)
        waitFor { at(R.id.textStartTime).isShown && (at(R.id.titleView) as TextView).text.isNotBlank() }
        val labels = listOf(R.id.startPageLabel, R.id.endPageLabel).map { at(it) as TextView }
        assertTrue(labels.all { it.text.ifEmpty { it.hint }.isNotBlank() })
        assertReadsDown(at(R.id.titleView), labels[0], at(R.id.startPageInput), labels[1], at(R.id.endPageInput),
            nameOf(at(R.id.textStartTime)), at(R.id.textFinishTime), at(R.id.submitBtn))
        assertEquals("Finish time", nameOf(at(R.id.textFinishTime)).text.toString())
    }

    /** The list has its title, a pro user's summary names each average, and a row names its pages and time. */
    @Test
    fun theListIsTitledAndItsSummaryAndRowsNameTheirValues() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sessions-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply {
            localId = "b1"; name = "Dune"; totalPages = 400
            sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 12; readTime = 600_000L; startDate = 100_000L })
        }) } }
        GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
        val fragment = openSessionList()
        val summary = fragment.binding.sessionsContainerDetails
        waitFor { summary.pagesRead.text.isNotBlank() && fragment.binding.sessionsRv.childCount == 1 }
        assertEquals("Reading sessions", fragment.binding.allSessionsTitle.text.toString())
        listOf(summary.pagesRead, summary.avgMinPerPageTv, summary.avgPagesPerDayTv, summary.timeSpentReading).forEach { nameOf(it) }
        val row = fragment.binding.sessionsRv.getChildAt(0)
        assertEquals(listOf("Pages", "Time"), listOf(R.id.pagesReadTxt, R.id.readTimeTxt).map { nameOf(row.findViewById(it)).text.toString() })
    }

    /** A free user's summary shows the pro lock the presenter shows (elraViaGroup): its panel lies over each average's name, whose value stays unwritten. */
    @Test
    fun aFreeUsersSummaryIsCoveredByTheProLock() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sessions-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply {
            localId = "b1"; name = "Dune"; totalPages = 400
            sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 12; readTime = 600_000L; startDate = 100_000L })
        }) } }
        GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Free
        val fragment = openSessionList()
        val lock = fragment.binding.getProBg
        waitFor { lock.isShown && lock.height > 0 && fragment.binding.sessionsRv.childCount == 1 }
        val summary = fragment.binding.sessionsContainerDetails
        assertEquals("Averages per session come with Pro", fragment.binding.getProTitle.text.toString())
        val names = listOf(summary.pagesRead, summary.avgMinPerPageTv, summary.avgPagesPerDayTv, summary.timeSpentReading).map { nameOf(it) }
        assertTrue(names.all { it.parent === lock.parent && it.top >= lock.top && it.bottom <= lock.bottom && (lock.parent as View).let { p -> (p as android.view.ViewGroup).indexOfChild(it) < p.indexOfChild(lock) } })
    }

    /** A pro user's five sessions are five whole rows in the page (the list is not a strip beside unused lists). */
    @Test
    fun fiveSessionsShowAsFiveRows() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sessions-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply {
            localId = "b1"; name = "Dune"; totalPages = 400
            (1..5).forEach { n -> sessionList.add(ReadingSessionModel().apply { localId = "s$n"; numberOfPages = 10 * n; readTime = 600_000L; startDate = n * 100_000L }) }
        }) } }
        GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()   // a free user's list is one locked row
        val fragment = openSessionList()
        waitFor { fragment.binding.sessionsRv.adapter!!.itemCount == 5 }

        val page = fragment.requireView()
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 720, 1000)
        val list = fragment.binding.sessionsRv
        assertEquals(5, list.childCount)
        // Each row's options control (open, edit, delete) says its word.
        assertEquals(List(5) { "Options" }, (0 until 5).map { list.getChildAt(it).findViewById<View>(R.id.moreBtn).contentDescription?.toString() })
        assertTrue("the last row is cut at ${list.height}px", list.getChildAt(4).bottom <= list.height)   // all rows whole
    }
}
