package com.velrefen.draletra.ui.calrenix

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.CalrenixMainFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The readathons list (ReadathonsFragment) shows each control it wires once, the Back with its word, and no empty box. */
@RunWith(RobolectricTestRunner::class)
class ReadathonsListLayoutTest {

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) } }

    private fun laidOut() = CalrenixMainFragmentBinding.inflate(LayoutInflater.from(activity)).also {
        it.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.root.layout(0, 0, 1080, 1920)
    }

    @Test
    fun eachWiredControlShowsOnceAndTheBackHoldsItsWord() {
        val binding = laidOut()
        val root = binding.root

        // The fragment's Back (backButton) and the other version's backIv are the top bar's back area; its add icon one view.
        assertSame(binding.topBarBackArea, binding.backButton)
        assertSame(binding.topBarBackArea, binding.backIv)
        assertSame(binding.addCalrenix, binding.addCalrenixIv)
        // The add icon reads its word.
        assertEquals("Add readathon", binding.addCalrenix.contentDescription)
        assertSame(binding.calrenixProgressBar, binding.calrenixLoadProgressBar)
        for (twin in listOf(R.id.backIv, R.id.addCalrenixIv, R.id.backButton, R.id.adapter, R.id.layoutManager, R.id.calrenixLoadProgressBar)) {
            assertNull(activity.resources.getResourceEntryName(twin), root.findViewById(twin))
        }
        val words = ArrayList<View>().also { binding.topBarBackArea.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_TEXT) }
        val finger = 48 * activity.resources.displayMetrics.density
        assertEquals(1, words.size)
        assertTrue("${binding.topBarBackArea.width}x${binding.topBarBackArea.height}",
            binding.topBarBackArea.width >= finger && binding.topBarBackArea.height >= finger)
        // No empty box: each view shown has a size.
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i)
            assertTrue(activity.resources.getResourceEntryName(view.id), view.visibility != View.VISIBLE || (view.width > 0 && view.height > 0))
        }
    }

    /** No placeholder in the top bar, its divider a full-width line under it, Retry in its own row under the list, a panel over the tab behind. */
    @Test
    fun theTopBarShowsNoPlaceholderAndRetryHasItsOwnRowUnderTheList() {
        val binding = laidOut()
        val divider = binding.root.findViewById<View>(R.id.topBarDivider)
        assertEquals(View.GONE, binding.blueDudeIcon.visibility)
        assertTrue(divider.width == 1080 && divider.height <= 3 && divider.top >= binding.topBarBackArea.bottom)
        assertTrue(binding.retryButton.top >= binding.recyclerView.bottom && binding.recyclerView.top >= divider.bottom)
        assertTrue(binding.root.background != null)
    }

    /** The new readathon's add-goal dialog's control that closes it says Close. */
    @Test
    fun theGoalDialogsCloseControlSaysClose() {
        val close = com.velrefen.draletra.databinding.AddCalrenixGoalDialogBinding.inflate(android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.twodoor.draletra.R.style.Theme_Draletra)), null, false).imageView
        org.junit.Assert.assertEquals("Close", close.contentDescription?.toString())
    }

    /** The page's name first, the list taking the room down to Retry, each header row's one text its section. */
    @Test
    fun theListReadsUnderItsNameAndEachHeaderRowNamesItsSection() {
        val binding = laidOut()
        val title = ArrayList<View>().also { binding.root.findViewsWithText(it, "Readathons", View.FIND_VIEWS_WITH_TEXT) }.single()
        val divider = binding.root.findViewById<View>(R.id.topBarDivider)
        assertTrue(title.visibility == View.VISIBLE && title.height > 0 && divider.top >= title.bottom)
        assertTrue(binding.recyclerView.top >= divider.bottom && binding.recyclerView.bottom >= binding.retryButton.top - 50)
        val adapter = com.velrefen.draletra.ui.calrenix.main.adapter.CalrenixMainAdapter(activity, {}, {})
        adapter.submitList(listOf(com.velrefen.draletra.ui.calrenix.main.CalrenixListItem.Header(com.velrefen.draletra.models.calrenix.CalrenixStatus.ACTIVE)))
        val holder = adapter.createViewHolder(androidx.recyclerview.widget.RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val texts = ArrayList<View>().also { holder.itemView.findViewsWithText(it, "Active", View.FIND_VIEWS_WITH_TEXT) }
        val row = holder.itemView as android.view.ViewGroup
        assertTrue("${row.childCount} views, ${texts.size} say Active", row.childCount == 1 && texts.size == 1)
    }
}
