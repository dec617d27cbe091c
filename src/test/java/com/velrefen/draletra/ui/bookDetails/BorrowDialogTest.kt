/*
 * Drives two dialogs under Robolectric and checks what reaches their callers. The builder-made
 * dialog is checked for its title, for passing the typed text to its listener on submit, and for
 * closing on submit or close. A fragment dialog in lend mode is checked for a single visible text
 * field whose value comes back as a fragment result. Each test builds a fresh activity and then
 * shows the dialog.
 */
package com.velrefen.draletra.ui.bookDetails

import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.descendants
import com.velrefen.draletra.ui.customViews.LoadingButton
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BorrowDialogTest {

    /**
     * Builds the activity and runs it to resumed, then applies an AppCompat theme before any
     * dialog is shown from it.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(AppCompatR.style.Theme_AppCompat_Light) }

    @Test
    fun lendingPassesTheTypedNameAndCloses() {
        val context = activity()
        // Starts non-null so the assertion proves the listener replaced it with the typed text.
        var received: String? = "none"
        BorrowDialog.Builder(context, isBorrowed = false) { received = it }.show()
        val dialog = ShadowDialog.getLatestDialog()

        // With isBorrowed false the title is expected to read return_book_title; the next test
        // pairs true with borrow_book_title.
        assertEquals(context.getString(R.string.return_book_title), dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        dialog.findViewById<EditText>(R.id.noteInput).setText("Sam")
        dialog.findViewById<TextView>(R.id.submitBtn).performClick()

        assertEquals("Sam", received)
        // Submitting also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closingWithoutSubmittingLeavesTheListenerUncalled() {
        val context = activity()
        // Counts listener calls; closing must leave the count at zero.
        var calls = 0
        BorrowDialog.Builder(context, isBorrowed = true) { calls++ }.show()
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals(context.getString(R.string.borrow_book_title), dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        dialog.findViewById<android.view.View>(R.id.closeBtn).performClick()

        assertEquals(0, calls)
        assertFalse(dialog.isShowing)
    }

    /** The Lent dialog says so in its title, asks one name and hands it back on Submit. */
    @Test
    fun theLentDialogIsTitledAndAsksOneName() {
        // Uses the app's own theme rather than the AppCompat one from activity().
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        var received: String? = null
        // The result is expected on the activity's fragment manager under this request key, with
        // the name stored under ResultName.
        activity.supportFragmentManager.setFragmentResultListener("BorrowLendDialogRequest", activity) { _, result -> received = result.getString("ResultName") }
        // The arguments pick lend mode by the enum constant's name and give a book id.
        val dialog = BorrowLendDialog().apply { arguments = bundleOf("ArgBorrowLendMode" to BorrowLendMode.LEND.name, "ArgBookId" to "b1") }
        dialog.show(activity.supportFragmentManager, "lend")
        // Runs the show transaction now so requireView() has a view.
        activity.supportFragmentManager.executePendingTransactions()
        val view = dialog.requireView() as ViewGroup
        assertEquals("Lent to", view.findViewById<TextView>(R.id.titleView).text.toString())
        // Collects every visible EditText in the view tree; exactly one is expected, with the id
        // personName.
        val fields = view.descendants.filterIsInstance<EditText>().filter { it.isShown }.toList()
        assertEquals(listOf(R.id.personName), fields.map { it.id })
        fields.single().setText("Sam")
        view.findViewById<LoadingButton>(R.id.submitBtn).clickButton()
        // Drains the main looper so work posted by the click, including delivery of the fragment
        // result, runs before the assertion.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Sam", received)
    }
}
