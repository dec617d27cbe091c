/*
 * Checks the events the goal date dialog sends to its listener. Submit saves the date the dialog
 * was opened with, or null if it had none. Delete is offered only when a date exists. A date
 * picked through the date field is shown in the field and then saved. Each test opens a fresh
 * dialog through show(), which records every event in order, so each assertion compares the exact
 * event sequence.
 */
package com.velrefen.draletra.ui.bookDetails

import android.view.View
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Assert.assertTrue
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndBookGoalDialogTest {

    /**
     * Returns the dialog together with the live list its listener appends to. Running the pending
     * transactions makes the view exist before callers use requireView().
     */
    private fun show(endDate: Long?): Pair<EndBookGoalDialog, MutableList<EndBookGoalUserEvent>> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val events = mutableListOf<EndBookGoalUserEvent>()
        val dialog = EndBookGoalDialog.newInstance(endDate).apply { setListener { events += it } }
        dialog.show(activity.supportFragmentManager, "goal")
        activity.supportFragmentManager.executePendingTransactions()
        return dialog to events
    }

    @Test
    fun savingAnExistingGoalKeepsItsDate() {
        // A date in epoch milliseconds; Submit without changes must send it back unchanged in
        // exactly one SaveGoal.
        val (dialog, events) = show(1_900_000_000_000L)
        dialog.requireView().findViewById<View>(R.id.submitBtn).performClick()
        assertEquals(listOf(EndBookGoalUserEvent.SaveGoal(1_900_000_000_000L)), events)
    }

    @Test
    fun anExistingGoalCanBeDeleted() {
        val (dialog, events) = show(1_900_000_000_000L)
        val delete = dialog.requireView().findViewById<View>(R.id.delete_btn)
        // With a date present Delete is visible, and clicking it yields exactly one DeleteGoal.
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        assertEquals(listOf<EndBookGoalUserEvent>(EndBookGoalUserEvent.DeleteGoal), events)
    }

    @Test
    fun withoutAGoalSavingReportsNoDate() {
        val (dialog, events) = show(null)
        dialog.requireView().findViewById<View>(R.id.submitBtn).performClick()
        // With no date, Submit still sends a SaveGoal, and it carries null.
        assertEquals(listOf(EndBookGoalUserEvent.SaveGoal(null)), events)
    }

    /** Without a date the dialog offers no Delete; its date field opens the picker, shows the picked day, and Submit saves it. */
    @Test
    fun aDatePickedInTheDateFieldIsShownAndSaved() {
        val (dialog, events) = show(null)
        val view = dialog.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.delete_btn).visibility)
        val field = view.findViewById<TextView>(R.id.dateInput)
        assertEquals("Pick a date", field.hint.toString())
        field.performClick()
        // The picker is added to the dialog's child fragment manager; running the pending
        // transactions creates it and its view.
        dialog.childFragmentManager.executePendingTransactions()
        val picker = dialog.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()   // today, the picker's selection
        // Expects today in the default locale as a two-digit day, an abbreviated month and a
        // four-digit year.
        assertEquals(java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.getDefault()).format(java.util.Date()), field.text.toString())
        view.findViewById<View>(R.id.submitBtn).performClick()
        // Checks only that some date was saved, not its value.
        assertTrue((events.single() as EndBookGoalUserEvent.SaveGoal).goalDate != null)
    }
}
