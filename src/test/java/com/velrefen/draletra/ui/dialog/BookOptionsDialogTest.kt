/*
 * Builds the book-options alert dialog for a book with no state. It checks that exactly one of the
 * three buttons shows, that it reads Edit, and that its text contrast against its colour
 * background is at least 4.5. It also checks that the title's parent panel is fully opaque and
 * that the close view is a TextView reading Close.
 */
package com.velrefen.draletra.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.twodoor.draletra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A book's Options dialog (an unstarted book: no state) shows its one button, Edit, readable on its background. */
@RunWith(RobolectricTestRunner::class)
class BookOptionsDialogTest {

    @Test
    fun anUnstartedBooksOptionsShowOneReadableEdit() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val dialog = DraletraAlertDialog.Builder(activity, DraletraAlertDialog.AlertType.BOOK_OPTIONS).build()!!
        // Idling the main looper runs the posted show and layout work before the views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()

        val buttons = listOf(R.id.tv_positive, R.id.tv_neutral, R.id.tv_negative).map { dialog.findViewById<TextView>(it)!! }
        // single throws when no button is shown or when more than one is shown.
        val edit = buttons.single { it.isShown }
        assertEquals("Edit", edit.text.toString())
        // 4.5 is the WCAG contrast ratio for normal-size text. A background that is not a
        // ColorDrawable fails the cast.
        assertTrue(ColorUtils.calculateContrast(edit.currentTextColor, (edit.background as ColorDrawable).color) >= 4.5)
    }

    /** The dialog sits on its own panel (the window is transparent) and its close says Close. */
    @Test
    fun theOptionsDialogHasAPanelAndAWordedClose() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DraletraAlertDialog.Builder(activity, DraletraAlertDialog.AlertType.BOOK_OPTIONS).build()!!
        shadowOf(Looper.getMainLooper()).idle()

        // Alpha 255 is fully opaque. The panel checked is the title's parent.
        assertEquals(255, ((dialog.findViewById<View>(R.id.tv_title)!!.parent as View).background as ColorDrawable).alpha)
        assertEquals("Close", (dialog.findViewById<View>(R.id.iv_close) as TextView).text.toString())
    }
}
