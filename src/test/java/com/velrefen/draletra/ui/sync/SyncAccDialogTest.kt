/*
 * Opens SyncAccDialog in a Robolectric activity with a dialog type argument. It checks the title
 * and body text the dialog shows for the login and upload types, and whether the dialog can be
 * dismissed.
 */
package com.velrefen.draletra.ui.sync

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.twodoor.draletra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncAccDialogTest {

    /**
     * Each call builds its own activity, so the two dialogs in the test never share a fragment
     * manager.
     */
    private fun show(type: Int): SyncAccDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SyncAccDialog().apply { arguments = bundleOf(SyncAccDialog.ARG_DIALOG_TYPE to type) }
        dialog.show(activity.supportFragmentManager, null)
        // DialogFragment.show only commits a transaction, so the main looper is idled to create
        // the view before requireView is called.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Reads the text of a TextView in the shown dialog's view by id; a missing id yields null and
     * the call throws.
     */
    private fun SyncAccDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theAccountStepInProgressIsShownAndCannotBeDismissed() {
        val login = show(SyncAccDialog.LOGIN_DIALOG)
        assertEquals(login.getString(R.string.login_in_progress), login.text(R.id.uploadInProgressTitleTv))
        assertEquals(login.getString(R.string.login_in_progress_body), login.text(R.id.uploadInProgressBodyTv))
        // A dialog whose step is still running stays up: with isCancelable false, back presses and
        // outside taps don't close it.
        assertFalse(login.isCancelable)

        // Uploads and downloads share one title format, with the word capitalised.
        val upload = show(SyncAccDialog.UPLOAD_DIALOG)
        assertEquals(upload.getString(R.string.upload_in_progress, "Upload"), upload.text(R.id.uploadInProgressTitleTv))
        assertEquals(upload.getString(R.string.sync_acc_alert, "upload"), upload.text(R.id.uploadInProgressBodyTv))
    }
}
