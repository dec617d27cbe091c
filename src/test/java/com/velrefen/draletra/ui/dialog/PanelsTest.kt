/*
 * Checks that popups, dialogs and screens opened over another view use a background equal to the
 * theme's android:colorBackground. The first test reads the two popup windows' backgrounds, shows
 * the spine photo dialog fragment to read its root and close button, and inflates the
 * add-character form. The second test inflates a list of layouts and compares each root background
 * with the panel colour.
 */
package com.velrefen.draletra.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import com.velrefen.draletra.bookshelf.presentation.ShelfSharePopup
import com.velrefen.draletra.databinding.DialogAddBookCharacterBinding
import com.velrefen.draletra.ui.addBook.dialog.AddBookOptionsPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Popups and full-screen dialogs draw on a panel of their own. */
@RunWith(RobolectricTestRunner::class)
class PanelsTest {

    @Test
    fun theShelfPopupsTheSpineScreenAndTheAddCharacterFormSitOnThePanelColour() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before colours are resolved and layouts are inflated, so both use
        // Theme_Draletra.
        activity.setTheme(R.style.Theme_Draletra)
        // Resolves the reference panel colour; 0 is the fallback when the attribute is missing.
        val panel = MaterialColors.getColor(activity, android.R.attr.colorBackground, 0)
        // A plain view serves as the anchor that both popups take; the test never attaches it to a
        // window.
        val anchor = View(activity)
        // The share and add-book popups: the shelf no longer shows through their words.
        for (popup in listOf(ShelfSharePopup(anchor) {}.anchoredPopup, AddBookOptionsPopup(anchor) {}.popup))
            // The cast fails the test if a popup's background is not a plain colour drawable.
            assertEquals(panel, (popup.popupWindow.background as ColorDrawable).color)
        // The spine camera/crop screen: a background of its own and button words that stand out from the button.
        val spine = SpinePhotoDialogFragment().apply { show(activity.supportFragmentManager, "spine") }
        // Runs the pending fragment transaction so the fragment's view and binding exist before
        // they are read.
        ShadowLooper.idleMainLooper()
        val close = spine.binding!!.closeButton as MaterialButton
        assertEquals(panel, (spine.binding!!.root.background as ColorDrawable).color)
        // The button's fill comes from its tint list, resolved for its current drawable state,
        // with 0 when no state matches. The text must beat a 3.0 contrast ratio against that fill.
        assertTrue(ColorUtils.calculateContrast(close.currentTextColor, close.backgroundTintList!!.getColorForState(close.drawableState, 0)) > 3.0)
        // The add-character form.
        assertEquals(panel, (DialogAddBookCharacterBinding.inflate(activity.layoutInflater).getRoot().background as ColorDrawable).color)
    }

    /** The end flow's summary step, the sessions list and the other screens opened over another screen (tab container or full-screen dialog) sit on the panel colour. */
    @Test
    fun theScreensOpenedOverAnotherSitOnThePanelColour() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Draletra)
        val panel = MaterialColors.getColor(activity, android.R.attr.colorBackground, 0)
        val screens = listOf(R.layout.reading_session_done_fragment, R.layout.fragment_session_list, R.layout.dialog_book_characters, R.layout.fragment_sync_acc,
            R.layout.fragment_pro, R.layout.video_paywall_fragment, R.layout.fragment_quote_list, R.layout.fragment_thought_list, R.layout.fragment_definition_list,
            R.layout.fragment_book_detail, R.layout.fragment_settings, R.layout.fragment_user_preferences, R.layout.dialog_faq, R.layout.fragment_collection_list_layout,
            R.layout.fragment_collection_detail, R.layout.fragment_book_list, R.layout.fragment_yearly_wrap_up, R.layout.fragment_month_wrap_up, R.layout.fragment_book_characters,
            R.layout.fragment_book_character_details, R.layout.fragment_discovery, R.layout.fragment_discovery_list, R.layout.add_multiple_books_fragment,
            R.layout.fragment_goal_list, R.layout.fragment_multiple_reminders, R.layout.fragment_infographic_list)
        // Every layout is checked before the test fails. The filter keeps each layout whose root
        // background is missing, is not a ColorDrawable, or has another colour. The assertion then
        // prints their entry names, such as fragment_pro, against an empty list.
        assertEquals(emptyList<String>(), screens.filter { (activity.layoutInflater.inflate(it, null).background as? ColorDrawable)?.color != panel }.map(activity.resources::getResourceEntryName))
    }
}
