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

/** Issues 101 (items 2, 3) and 102 (item 3): popups and full-screen dialogs draw on a panel of their own. */
@RunWith(RobolectricTestRunner::class)
class PanelsTest {

    @Test
    fun theShelfPopupsTheSpineScreenAndTheAddCharacterFormSitOnThePanelColour() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Draletra)
        val panel = MaterialColors.getColor(activity, android.R.attr.colorBackground, 0)
        val anchor = View(activity)
        // The share and add-book popups: the shelf no longer shows through their words.
        for (popup in listOf(ShelfSharePopup(anchor) {}.anchoredPopup, AddBookOptionsPopup(anchor) {}.popup))
            assertEquals(panel, (popup.popupWindow.background as ColorDrawable).color)
        // The spine camera/crop screen: a background of its own and button words that stand out from the button.
        val spine = SpinePhotoDialogFragment().apply { show(activity.supportFragmentManager, "spine") }
        ShadowLooper.idleMainLooper()
        val close = spine.binding!!.closeButton as MaterialButton
        assertEquals(panel, (spine.binding!!.root.background as ColorDrawable).color)
        assertTrue(ColorUtils.calculateContrast(close.currentTextColor, close.backgroundTintList!!.getColorForState(close.drawableState, 0)) > 3.0)
        // The add-character form.
        assertEquals(panel, (DialogAddBookCharacterBinding.inflate(activity.layoutInflater).getRoot().background as ColorDrawable).color)
    }
}
