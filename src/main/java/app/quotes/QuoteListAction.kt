/*
 * Runs one of five quote-list actions, picked by mode when the object is invoked with no
 * arguments. Mode 0 requests the camera permission and sends the result to QuoteListResultHandler
 * mode 1. Mode 1 opens the app's system settings page, and mode 2 builds a QuotesRVAdapter whose
 * item clicks go to QuoteListResultHandler mode 2. Mode 3 hides loading, and any other value opens
 * the gallery picker. The return type is Any so that mode 2 can return the adapter; the other
 * modes return Unit.
 */
package app.quotes

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.bookDetails.quoteList.QuotesRVAdapter
import com.vanniktech.rxpermission.RealRxPermission

class QuoteListAction(
    private val fragment: QuoteListFragment,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        return when(mode) {
            0 -> startImagePicker()
            1 -> openNativeSettings()
            2 -> createAdapter()
            3 -> hideLoading()
            else -> selectQuoteAttribute()
        }
    }

    private fun selectQuoteAttribute() {
        // Does nothing when the fragment's context is not a FragmentActivity, including a null
        // context while the fragment is detached.
        if (fragment.context is FragmentActivity) {
            val getIntent = Intent()
            getIntent.type = "image/*"
            getIntent.action = Intent.ACTION_PICK
            getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            // request code for picking a picture from the gallery
            fragment.startActivityForResult(getIntent, 435)
        }
    }

    private fun createAdapter(): QuotesRVAdapter = QuotesRVAdapter(QuoteListResultHandler(fragment, 2))

    private fun hideLoading() { fragment.hideLoading() }

    private fun openNativeSettings() {
        // The package: URI opens this app's own details page, where a denied camera permission can
        // be granted.
        val i = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", fragment.requireContext().packageName, null)
        )
        fragment.requireContext().startActivity(i)
    }

    private fun startImagePicker() {
        // Skipped when the fragment has no activity.
        fragment.activity?.let {
            val permission = RealRxPermission.getInstance(it)
            permission.requestPermissions(
                arrayOf(CAMERA),
                QuoteListResultHandler(fragment, 1)
            )
        }
    }
}
