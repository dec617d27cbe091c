/*
 * Tests the achievements list fragment under Robolectric, each test with its own Realm file. The
 * first test loads every badge from the app's json/badges.json asset and adds a book with two
 * hours of reading. It reloads the BookRepository held by Koin and expects the screen to unlock
 * badge 5 but not badge 12, both in AchiModel.unlockedDate and in EarnedAchiModel rows. The other
 * tests check the back control and the hidden list, and that tapping an unlocked badge opens its
 * completed dialog. They also check that a stop and restart does not add to the listed badges.
 * Before rows are read, the RecyclerView is measured and laid out by hand so that its children
 * exist.
 */
package com.velrefen.draletra.ui.achievements

import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.twodoor.draletra.R
import org.junit.Assert.assertTrue
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.ui.achievements.completedAchievement.CompletedAchievementDialogFragment
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Job 39: the achievements screen checks the reading done so far, unlocks what it earned and lists the badges. */
@RunWith(RobolectricTestRunner::class)
class AchiListTest {

    /**
     * Reads one badge by id as a detached copy, so its fields stay readable after use has closed
     * the Realm; the !! makes a missing badge fail the test.
     */
    private fun badge(id: String) = Realm.getDefaultInstance().use { it.copyFromRealm(it.where(AchiModel::class.java).equalTo("id", id).findFirst()!!) }

    @Test
    fun twoHoursOfReadingUnlockTheOneHourBadgeButNotTheThousandPagesOne() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("achi-${UUID.randomUUID()}").build())
        // The badges as the splash stores them from the app's badges.json, all locked.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The TypeToken carries the generic List<AchiModel> type, which Gson cannot get from a
        // plain class object.
        val badges: List<AchiModel> = Gson().fromJson(app.assets.open("json/badges.json").reader(), object : TypeToken<List<AchiModel>>() {}.type)
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // badge 5: one hour read; badge 12: 1,000 pages read
                it.insertOrUpdate(badges)
                it.insertOrUpdate(BookModel().apply {
                    localId = "b1"; name = "Dune"
                    // 7,200,000 ms is two hours, past the one-hour mark, while 80 pages stay well
                    // under 1,000.
                    sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 80; readTime = 7_200_000L; startDate = System.currentTimeMillis() })
                })
            }
        }
        // The screen gets this same repository from Koin, so it is reloaded and the test waits
        // until it holds the session before the screen runs its check.
        val books = GlobalContext.get().get<BookRepository>()
        books.reloadBooks()
        waitFor { books.readingSessions.isNotEmpty() }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val fragment = AchiListFragment.newInstance()
        // commitNow attaches the fragment at once, so its binding can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.achiRecyclerView
        // Waits until the adapter holds at least as many items as the badges in the file.
        waitFor { (list.adapter?.itemCount ?: 0) >= badges.size }
        // An exact 1080 by 20,000 pixel size lets many more rows become children than a
        // phone-sized list would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // mapNotNull skips any child that has no name view.
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.achiNameView)?.text?.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("First hour", "1,000 pages")))

        // The test stored only locked badges and a session, so a set unlockedDate here means the
        // screen itself wrote the unlock.
        assertNotNull(badge("5").unlockedDate)
        assertNull(badge("12").unlockedDate)
        // Each earned badge also gets an EarnedAchiModel row, matched here by achiId.
        val earned = Realm.getDefaultInstance().use { realm -> realm.where(EarnedAchiModel::class.java).findAll().map { it.achiId } }
        assertTrue(earned.toString(), "5" in earned && "12" !in earned)
    }

    /** The screen's one Back (tabsView) says Back; the list nothing fills starts gone, so the badges' list starts under the top bar. */
    @Test
    fun theBackSaysBackAndTheUnfilledListIsGone() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("achi-${UUID.randomUUID()}").build())
        // The app's own theme is set here, unlike the AppCompat light theme in the first test.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val fragment = AchiListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val back = fragment.binding.tabsView
        // The safe cast gives null if tabsView is not a TextView, which fails the comparison
        // instead of throwing.
        assertEquals(listOf("Back", "Back"), listOf((back as? TextView)?.text?.toString(), back.contentDescription?.toString()))
        assertEquals(View.GONE, fragment.binding.recyclerView.visibility)
        // The badges' list is titled Achievements, on the screen's own panel.
        assertEquals("Achievements", fragment.binding.title.text.toString())
        assertNotNull(fragment.requireView().background)
    }

    /** An earned badge opens its completed dialog, not the locked one. */
    @Test
    fun tappingAnEarnedBadgeOpensItsCompletedDialog() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("achi-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(AchiModel().apply { id = "5"; name = "First hour"; imageName = "achi_badge"; type = "hours"; value = "1"; unlockedDate = 1L }) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val fragment = AchiListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.achiRecyclerView
        // The one stored badge already has unlockedDate set, so once any item shows, the list has
        // loaded.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // first throws if no laid-out row is named First hour, which fails the test.
        val badge = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.achiNameView)?.text?.toString() == "First hour" }

        // The tap goes to the row's achiClickView, not to the row view itself.
        badge.findViewById<View>(R.id.achiClickView).performClick()
        waitFor { fragment.childFragmentManager.fragments.isNotEmpty() }

        // single fails if the tap added more or fewer than one child fragment, for example both
        // the completed and the locked dialog.
        assertTrue(fragment.childFragmentManager.fragments.toString(), fragment.childFragmentManager.fragments.single() is CompletedAchievementDialogFragment)
    }

    /** Back from the background, the replayed list replaces the shown one rather than adding to it. */
    @Test
    fun aReturnToTheScreenShowsEachBadgeOnce() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("achi-${UUID.randomUUID()}").build())
        // This badge has no unlockedDate, so the test depends only on the list, not on any dialog.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(AchiModel().apply { id = "5"; name = "First hour"; imageName = "achi_badge"; type = "hours"; value = "1" }) }
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().setTheme(R.style.Theme_Draletra)
        val fragment = AchiListFragment.newInstance()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.achiRecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The count after the first load is the baseline that the return must match.
        val shown = list.adapter!!.itemCount

        // Stopping and restarting the activity without recreating it keeps the same fragment and
        // adapter, so the count can be compared directly.
        controller.pause().stop()
        controller.start().resume()
        // Idling the main looper runs the work posted on resume before the count is read again.
        shadowOf(Looper.getMainLooper()).idle()

        // A count above the baseline would mean the replay appended rows instead of replacing
        // them.
        assertEquals(shown, list.adapter!!.itemCount)
    }
}
