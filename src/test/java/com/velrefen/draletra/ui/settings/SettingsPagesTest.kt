/*
 * Shows each settings page in a Robolectric activity on the application's Koin graph and checks
 * what it renders: the FAQ row count, the about page's first item, the effect of the developer
 * rows on the subscription and stored diamonds, and the vertical order of the "What's new" page.
 * Every test attaches its fragment through show, which drains the main looper before returning, so
 * view state can be read at once.
 */
package com.velrefen.draletra.ui.settings

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.settings.developeroptions.DeveloperOptionsFragment
import com.velrefen.draletra.ui.settings.elraVia.ElraViaFragment
import com.velrefen.draletra.waitFor
import com.velrefen.draletra.ui.settings.faq.FAQDialogFragment
import android.content.res.AssetManager
import android.content.res.Resources
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9, the FAQ, the about page and the developer options reached from settings, on the app's Koin. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    /**
     * Builds and sets up a host activity of the given class and commits the fragment synchronously
     * into the content view. It then idles the main looper so tasks posted during creation run
     * before the caller reads the fragment.
     */
    private fun <F : Fragment> show(fragment: F, host: Class<out FragmentActivity> = FragmentActivity::class.java): F {
        val activity = Robolectric.buildActivity(host).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun theFaqListsTheBundledQuestions() {
        val faq = show(FAQDialogFragment())
        // Three rows are expected from the FAQ entries found through the host's assets. The next
        // test swaps those assets out.
        assertEquals(3, faq.binding!!.faqList.adapter!!.itemCount)
    }

    /** A host whose assets hold no json/faq.json. */
    class NoFaqFileActivity : FragmentActivity() {
        /**
         * Returns the system's AssetManager in place of the app's, so the fragment's asset lookup
         * has nothing to read.
         */
        override fun getAssets(): AssetManager = Resources.getSystem().assets
    }

    @Test
    fun anUnreadableFaqFileIsRecordedAndNoListShows() {
        val faq = show(FAQDialogFragment(), NoFaqFileActivity::class.java)
        // The list is expected to have no adapter at all, rather than an empty one.
        assertNull(faq.binding!!.faqList.adapter)
    }

    @Test
    fun theAboutPageGivesTheFreeBooksLimitTheAppApplies() {
        // Remote config holds no maxBooks here: the stored default applies.
        val about = show(ElraViaFragment())
        // The items arrive after show returns, so the test polls until the adapter holds at least
        // one.
        waitFor { about.adapter.items.isNotEmpty() }
        assertEquals("Track every book you read instead of 10", about.adapter.items.first().author)
    }

    @Test
    fun developerRowsForceProAndAddTenThousandDiamonds() {
        // A uniquely named Realm for each run keeps the stored StorePrefsModel from leaking
        // between tests. It is seeded with 5 diamonds.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("dev-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(StorePrefsModel().apply { diamonds = 5 }) } }
        val subscription = GlobalContext.get().get<SubscriptionManager>()
        assertFalse(subscription.isActive())
        val options = show(DeveloperOptionsFragment())

        options.binding!!.forcePro.performClick()
        assertTrue(subscription.isActive())

        options.binding!!.addDiamondsTv.performClick()
        // The diamonds are not yet stored when the click returns, so the loop polls Realm for up
        // to five seconds, idling the main looper between reads. 5 plus 10000 gives the expected
        // 10005.
        val end = System.currentTimeMillis() + 5000
        fun diamonds() = Realm.getDefaultInstance().use { it.where(StorePrefsModel::class.java).findFirst()?.diamonds }
        while (diamonds() != 10005 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(10005, diamonds())
    }

    /** The "New" page reads under its name, each feature's title above its description. */
    @Test
    fun theNewPageReadsUnderItsNameEachTitleAboveItsText() {
        val page = show(ElraViaFragment())
        val list = page.binding!!.recyclerView
        waitFor { list.childCount > 0 }
        // Gives a view's y position on screen, read from getLocationOnScreen, so vertical order
        // can be compared.
        fun android.view.View.y() = IntArray(2).also { getLocationOnScreen(it) }[1]
        val name = ArrayList<android.view.View>().also { page.requireView().findViewsWithText(it, "What's new", android.view.View.FIND_VIEWS_WITH_TEXT) }.single()
        // The page name's bottom edge must lie at or above the top of the list.
        assertTrue(name.y() + name.height <= list.y())
        val row = com.velrefen.draletra.databinding.ListItemProBinding.bind(list.getChildAt(0))
        assertEquals("Unlimited books", row.titleView.text.toString())
        assertTrue(row.titleView.y() + row.titleView.height <= row.descriptionView.y())
    }
}
