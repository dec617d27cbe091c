/*
 * Inflates generated view bindings under the app theme. It checks that their view fields point at
 * the layout's views and that an included layout becomes a nested binding. It checks that bind on
 * a view lacking the layout's children fails with a message naming the missing id. The last test
 * covers a custom view that inflates its own layout to show a number.
 */
package com.velrefen.draletra.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.customViews.InfoGImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingsInflateTest {
    /**
     * Wrapping the context in the app theme lets layouts resolve theme attributes while inflating.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun bindingWithNumericIdsFindsItsViewsUnderThoseIds() {
        // With a null parent and attachToRoot false, the root comes back unattached.
        val binding = BlooCotumeItemBinding.inflate(inflater, null, false)
        // The ids the class writes as numbers are the ids of the layout's views.
        assertEquals(2131362049, binding.firstImageView.id)
        assertEquals(2131363057, binding.thirdTextView.id)
        // firstTextView sits directly under the root, not inside a nested group.
        assertSame(binding.root, binding.firstTextView.parent)
    }

    @Test
    fun bindingWithIncludedLayoutBindsTheNestedBinding() {
        val parent = FrameLayout(context)
        // attachToRoot true adds the root to parent, which the next line checks.
        val binding = DialogCompletedAchievementBinding.inflate(inflater, parent, true)
        assertSame(parent, binding.root.parent)
        // The nested binding's root carries the id of the include.
        assertEquals(R.id.twinkles, binding.twinkles.root.id)
        assertTrue(binding.twinkles.twinkleOne.parent === binding.twinkles.root)
        binding.tvAchievementName.text = "First book"
        assertEquals("First book", binding.tvAchievementName.text.toString())
    }

    @Test
    fun bindOfAViewWithoutTheLayoutsChildrenNamesTheFirstMissingId() {
        try {
            // A bare FrameLayout has none of the layout's children, so bind throws a
            // NullPointerException. The expected message names achievement_description_tv as the
            // first id bind fails to find.
            DialogCompletedAchievementBinding.bind(FrameLayout(context))
            fail("bind should throw")
        } catch (e: NullPointerException) {
            assertEquals(
                "Missing required view with ID: com.twodoor.draletra:id/achievement_description_tv",
                e.message
            )
        }
    }

    @Test
    fun infoGImageViewShowsItsNumberInItsOwnLayout() {
        val view = InfoGImageView(context)
        view.setNumber(7)
        val number = view.findViewById<TextView>(R.id.numberText)
        assertEquals("7", number.text.toString())
        // The cast gives the null the Int? type, so the call resolves to that overload. Passing
        // null clears the text to an empty string.
        view.setNumber(null as Int?)
        assertEquals("", number.text.toString())
    }
}
