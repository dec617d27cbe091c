package com.velrefen.draletra.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Job 10: the referral offer stops being offered once accepted with its box ticked. */
@RunWith(RobolectricTestRunner::class)
class ReferralDialogTest {

    private fun open(): ReferralDialog {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("referral-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(UserPreferences()) } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ReferralDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "ReferralDialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** Gives a reading of the stored preference, which the tap writes off the main thread. */
    private fun accept(ticked: Boolean): () -> Boolean {
        val dialog = open()
        dialog.requireView().findViewById<CheckBox>(R.id.referralBox).isChecked = ticked
        dialog.requireView().findViewById<Button>(R.id.referralButton).performClick()
        return { Realm.getDefaultInstance().use { it.where(UserPreferences::class.java).findFirst()!!.showReferralDialog } }
    }

    @Test
    fun theDialogShowsOnlyItsWiredControls() {
        val view = open().requireView()
        assertTrue(view.findViewById<View>(R.id.referralButton).isShown && view.findViewById<View>(R.id.referralBox).isShown)
        val unwired = listOf(R.id.closeView, R.id.shareBtn, R.id.linkView, R.id.actionButton, R.id.dont_show_again_checkbox, R.id.dontShowAgainCheckBox)
        assertEquals(emptyList<Int>(), unwired.filter { view.findViewById<View>(it).isShown })
    }

    /** The title comes first, then the check and OK; no views named after code. */
    @Test
    fun theTitleComesFirstThenTheCheckAndOk() {
        val view = open().requireView()
        val order = listOf(R.id.referralTitle, R.id.referralBox, R.id.referralButton).map { view.findViewById<View>(it).let { v -> (v.parent as android.view.ViewGroup).indexOfChild(v) } }
        assertEquals(order.sorted(), order)
        assertEquals(emptyList<Int>(), listOf(R.id.bookId, R.id.readingSession, R.id.readingSessionsDayDetailsItemViewType, R.id.hiddenView).filter { view.findViewById<View>(it) != null })
    }

    @Test
    fun onlyATickedAcceptanceEndsTheOffer() {
        val unticked = accept(ticked = false)
        // Unticked, nothing is to be written: a second of the looper's work leaves the offer on.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(true, unticked())
        val ticked = accept(ticked = true)
        waitFor { !ticked() }
    }

    /** The activity is recreated (a dark-mode switch) under the open offer without a throw, and back still closes it. */
    @Test
    fun aRecreateUnderTheOfferDoesNotThrowAndBackClosesIt() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("referral-${UUID.randomUUID()}").build())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ReferralDialog.newInstance().show(controller.get().supportFragmentManager, "ReferralDialog")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("ReferralDialog") as ReferralDialog
        dialog.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
