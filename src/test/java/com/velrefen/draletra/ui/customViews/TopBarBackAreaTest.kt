/*
 * Inflates six screens under the app theme and checks each one after a 1080x1920 layout. The view
 * with id top_bar_back_area must hold exactly one view whose text contains "Back", and must be at
 * least 48dp wide and high. Two of the bindings are also checked to expose that same view under
 * their other back field.
 */
package com.velrefen.draletra.ui.customViews

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.databinding.FragmentCollectionDetailBinding
import com.velrefen.draletra.databinding.FragmentGoalListBinding
import com.velrefen.draletra.databinding.FragmentInfographicListBinding
import com.velrefen.draletra.databinding.FragmentSearchBookBinding
import elravia.DraletraInflater
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each screen whose code wires top_bar_back_area shows it with its "Back" word and room for a finger, and its other back field is that view. */
@RunWith(RobolectricTestRunner::class)
class TopBarBackAreaTest {

    @Test
    fun eachWiredBackAreaHoldsItsBackWord() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val inflater = LayoutInflater.from(activity)
        val detail = FragmentCollectionDetailBinding.inflate(inflater)
        val finished = FragmentInfographicListBinding.inflate(inflater, null, false)
        // assertSame needs one view object behind both fields, not two views that only look alike.
        assertSame(detail.topBarBackArea, detail.backBtn)
        assertSame(finished.topBarBackArea, finished.backButton)
        val screens = listOf(DraletraInflater.inflate(inflater, null, false).root, detail.root, finished.root,
            FragmentGoalListBinding.inflate(inflater).root, FragmentSearchBookBinding.inflate(inflater, null, false).root, CalrenixPageFragmentBinding.inflate(inflater).root)
        // 48dp converted to pixels: at density 2.0 this is 96 px.
        val finger = 48 * activity.resources.displayMetrics.density
        for ((i, root) in screens.withIndex()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val back = root.findViewById<View>(R.id.top_bar_back_area)
            // FIND_VIEWS_WITH_TEXT matches any text containing "Back", ignoring case, in back and
            // all its descendants.
            val words = ArrayList<View>().also { back.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_TEXT) }
            // The message names the screen by its place in the list, its match count and its
            // measured size, so a failure shows which screen fails and by how much.
            assertTrue("screen $i: ${words.size} word(s), ${back.width}x${back.height}",
                words.size == 1 && back.width >= finger && back.height >= finger)
        }
    }
}
