/*
 * Drives the infographics screens under Robolectric. One test seeds a fresh Realm with two books
 * and an achievement row, opens the list fragment in a bare AppCompatActivity, taps the one
 * offered book, and follows the stats dialog through the share chooser to the chooser intent it
 * starts. The other tests inflate single layouts under the app theme on a fixed 360x640dp xhdpi
 * screen, with no data, and check view geometry, label order and starting visibility. Between each
 * action and its check, the code polls with waitFor or idles the main looper, because the list,
 * the pager and the badge only update after posted work has run.
 */
package com.velrefen.draletra.ui.infographic

import android.os.Looper
import android.content.Intent
import android.view.View
import com.twodoor.draletra.R
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.databinding.GridItemInfogBinding

/** Job 40: the infographics list offers the books read in the app; a book's stats pages open, earn the sharing badge and are shared. */
@RunWith(RobolectricTestRunner::class)
class InfographicsTest {

    @Test
    fun aBookOfTheListOpensItsStatsPagesAndEarnsTheSharingBadge() {
        // A random UUID in the Realm file name makes each run start from an empty database, so
        // only the three rows inserted below exist.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("infog-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The test later reads this achievement's unlockedDate through findFirst()!!,
                // which would throw if the row were missing. Inserting it here, with no date, lets
                // that wait see the date change from null to set.
                it.insertOrUpdate(AchiModel().apply { id = "4" })
                // b1 is the unfinished book. It is the list's only row and the book whose id the
                // dialog must carry.
                it.insertOrUpdate(BookModel().apply { localId = "b1"; name = "Dune"; totalPages = 400 })
                // b2 is flagged finished. The list must leave it out, which is why the item count
                // later is 1 and not 2.
                it.insertOrUpdate(BookModel().apply { localId = "b2"; name = "Emma"; isBookFinsihed = true })
            }
        }
        // The repository comes from Koin's global context, so it is the same instance the fragment
        // uses.
        val books = GlobalContext.get().get<BookRepository>()
        books.reloadBooks()
        // Waiting until both inserted rows are reported ensures the fragment, built next, reads a
        // loaded list.
        waitFor { books.getAllBooks().size == 2 }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is applied before the fragment inflates, so its AppCompat widgets get their
        // attributes.
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val fragment = InfographicListFragment()
        // commitNow runs the transaction synchronously, so fragment.binding is usable on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.recyclerView
        waitFor { list.adapter?.itemCount == 1 }   // the book finished before the app is not offered

        // The RecyclerView creates no view holders until it is measured and laid out.
        // findViewHolderForAdapterPosition(0) would return null and the !! would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // The row's itemView is rebound to its generated binding to reach mvImage. The click on
        // that image is what opens the stats dialog.
        com.velrefen.draletra.databinding.GridItemInfogBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).mvImage.performClick()
        // Idling the main looper runs the posted fragment transaction, so the dialog is in
        // childFragmentManager before single(). single() fails on zero or on more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<InfographicsDialogFragment>().single()
        val pages = dialog.binding.shareViewpager
        // The pager's adapter is set or filled after the dialog opens, so its item count is polled
        // rather than read once.
        waitFor { (pages.adapter?.itemCount ?: 0) > 0 }
        // Each poll opens and closes its own Realm instance, so it sees the newest committed
        // state. A non-null unlockedDate on row "4" is the earned badge.
        waitFor { Realm.getDefaultInstance().use { it.where(AchiModel::class.java).equalTo("id", "4").findFirst()!!.unlockedDate != null } }
        // The dialog's KEY_BOOK_ID argument must be the localId of the tapped row, b1.
        assertEquals("b1", dialog.arguments?.getString("KEY_BOOK_ID"))
        assertNotNull(pages.adapter)

        // The share button offers the chooser; its normal share sends the shown page's picture.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        // Fixing the pager at 1000x1600 px gives the shown page a non-zero size before the share
        // reads it.
        pages.layout(0, 0, 1000, 1600)
        dialog.binding.shareBtn.performClick()
        // This is a function, not a value, because the chooser does not exist yet. Each call
        // searches again and gets null until it is added.
        fun chooser() = dialog.childFragmentManager.fragments.filterIsInstance<ShareChooserDialogFragment>().firstOrNull()
        // Waiting for the chooser's view, not just its fragment, ensures findViewById below has a
        // hierarchy to search.
        waitFor { chooser()?.view != null }
        assertEquals("Share this infographic", chooser()!!.requireView().findViewById<android.widget.TextView>(R.id.header_tv).text.toString())   // the chooser is titled
        chooser()!!.requireView().findViewById<View>(R.id.normal_btn).performClick()
        // peekNextStartedActivity looks without consuming. nextStartedActivity on the next line
        // then takes the same intent off the queue.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // A chooser intent wraps the real share intent in EXTRA_INTENT, so the type is read from
        // the inner intent.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", sent.type)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aBooksFiveStarsShowWholeInItsThirdOfTheList() {
        // The sizeless bar ran past its third-width cell and the fifth star was cut off.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        // The cell is inflated alone, so the test checks the layout's own constraints, not the
        // adapter's.
        val cell = GridItemInfogBinding.inflate(LayoutInflater.from(context))
        // At xhdpi (density 2), 240 px is 120dp, one third of the 360dp width. Leaving the height
        // UNSPECIFIED lets the cell take its natural height.
        cell.root.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        cell.root.layout(0, 0, 240, cell.root.measuredHeight)
        // Expecting left 16 and right 224 means 8dp of margin on each side and a 208 px bar. All
        // five stars must fit inside that width.
        assertEquals(listOf(16, 224), listOf(cell.rvBar.left, cell.rvBar.right))
    }

    /** The infographics list opens with its title; a book's times read and a page's figures each follow their name; the page's square copy of the figures starts gone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theListHasItsTitleAndEachFigureFollowsItsName() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra))
        val list = com.velrefen.draletra.databinding.FragmentInfographicListBinding.inflate(inflater, null, false)
        assertEquals("Infographics", list.titleText.text.toString())
        val cell = GridItemInfogBinding.inflate(inflater)
        val page = com.velrefen.draletra.databinding.InfographicsRatingsItemViewBinding.inflate(inflater)
        // named is true only when the view is not its parent's first child and the sibling just
        // before it is a TextView with non-blank text. A first child always fails.
        fun named(v: View) = (v.parent as android.view.ViewGroup).run { indexOfChild(v) > 0 && (getChildAt(indexOfChild(v) - 1) as? android.widget.TextView)?.text?.isNotBlank() == true }
        val figures = listOf(cell.tvNumOfTimes, page.lineMostMinutesValueTv, page.linePagesReadValueTv, page.lineReadTimeValueTv, page.lineSpeedValueTv, page.mostMinutesValueTv, page.speedValueTv)
        // Comparing two lists, rather than one boolean, makes a failure show which figure lacks
        // its label.
        assertEquals(figures.map { true }, figures.map { named(it) })
        // A ConstraintLayout Group applies its visibility to every referenced id. Listing
        // tvNumOfTimes means hiding the group also hides the count.
        assertEquals(true, cell.readTimesGroup.referencedIds.contains(R.id.tvNumOfTimes))
        // squareStatsContainer must be GONE straight after inflation, before any code has set it.
        assertEquals(View.GONE, page.squareStatsContainer.visibility)
    }

    /** The infographic share dialog's pages fill the window down to its buttons, in the pager whose page the shares read. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theShareDialogsPagesFillTheWindowDownToItsButtons() {
        val dialog = com.velrefen.draletra.databinding.FragmentInfoGBinding.inflate(LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)))
        // 720x1280 px at xhdpi is the whole 360x640dp window.
        dialog.root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        dialog.root.layout(0, 0, 720, 1280)
        // Equal edges mean no gap between the pager's bottom and the story button's top.
        assertEquals(dialog.storyBtn.top, dialog.shareViewpager.bottom)
        // assertSame passes only when both binding properties are the same View object. Code using
        // either name therefore reaches the pager whose page is shared.
        org.junit.Assert.assertSame(dialog.shareViewpager, dialog.viewPager)
    }

    /** The share dialog's second and third pages set each figure after its name, the streak gone until the page asks; its top names the infographic and the reward a share earns. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSharePagesNameEachFigureAndTheTopNamesTheReward() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra))
        val new = com.velrefen.draletra.databinding.InfographicsNewItemViewBinding.inflate(inflater)
        val old = com.velrefen.draletra.databinding.InfographicsOldItemViewBinding.inflate(inflater)
        val top = com.velrefen.draletra.databinding.FragmentInfoGBinding.inflate(inflater)
        // Each root is measured as a full 720x1280 px window before its children are inspected.
        for (root in listOf(new.root, old.root, top.root)) root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        // sibling returns the text of the TextView at the given index offset within the same
        // parent. It returns an empty string when that child is out of range or not a TextView.
        fun sibling(v: View, by: Int) = (v.parent as android.view.ViewGroup).run { (getChildAt(indexOfChild(v) + by) as? android.widget.TextView)?.text?.toString().orEmpty() }
        // The six views from each layout are listed in the same order as the six labels.
        val figures = listOf(new.totalTimeValueTv, new.pagesReadValueTv, new.readingSpeedValueTv, new.mostPagesValueTv, new.mostMinutesValueTv, new.streakTv,
            old.readingTimeView2, old.readingTime2, old.readingSpeedView2, old.mostPagesView2, old.mostMinutesView2, old.streakLayout.streakNumber2)
        // it + it repeats the six labels, so the new and old pages are checked against the same
        // names in one comparison.
        assertEquals(listOf("Total read time", "Pages read", "Reading speed (pages an hour)", "Most pages in a day", "Most minutes in a day", "Reading streak").let { it + it }, figures.map { sibling(it, -1) })
        // Each streak check reads a container (the parent of streakTv, and the root of the
        // included streak layout), not the number itself.
        assertEquals(listOf(View.GONE, View.GONE), listOf((new.streakTv.parent as View).visibility, old.streakLayout.root.visibility))
        // The reward label must sit just before diamondsEarned, and the word "diamonds" just after
        // the diamond image.
        assertEquals(listOf("Share your infographic", "Share reward", "diamonds"), listOf(top.shareSessionPlaceholder.text.toString(), sibling(top.diamondsEarned, -1), sibling(top.diamondsImg, 1)))
    }
}
