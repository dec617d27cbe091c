/*
 * Shows a full-screen, non-cancelable progress dialog whose title and body depend on an integer
 * type passed under ARG_DIALOG_TYPE. onCreate applies the full-screen style, onCreateView inflates
 * the binding and picks the text pair for the type, and onStart blocks dismissal and stretches the
 * window over a translucent background.
 */
package com.velrefen.draletra.ui.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.SyncInProgressBinding

class SyncAccDialog : DialogFragment() {

    /**
     * A missing arguments bundle or a missing key both resolve to 0, so DOWNLOAD_DIALOG is the
     * default type.
     */
    companion object {
        const val ARG_DIALOG_TYPE = "arg_dialog_type"

        const val DOWNLOAD_DIALOG = 0
        const val UPLOAD_DIALOG = 1
        const val LOGIN_DIALOG = 2
        const val LOGOUT_DIALOG = 3
        const val REGISTER_DIALOG = 4
        const val DELETE_DIALOG = 5
        const val FULL_SYNC_DIALOG = 6
    }

    /**
     * Created in onCreateView and read only through safe calls.
     */
    private var binding: SyncInProgressBinding ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = SyncInProgressBinding.inflate(inflater, container, false)

        val (titleText, bodyText) = when(arguments?.getInt(ARG_DIALOG_TYPE) ?: 0) {

            LOGIN_DIALOG -> {
                Pair(getString(R.string.login_in_progress), getString(R.string.login_in_progress_body))
            }

            LOGOUT_DIALOG -> {
               Pair(getString(R.string.logout_in_progress), getString(R.string.logout_in_progress_body))
            }

            REGISTER_DIALOG -> {
                Pair(getString(R.string.register_acc_in_progress), getString(R.string.register_acc_in_progress_body))
            }

            DELETE_DIALOG -> {
                Pair(getString(R.string.delete_acc_in_progress), getString(R.string.delete_acc_in_progress_body))
            }

            FULL_SYNC_DIALOG -> {
                // Only the full sync case shrinks the body text, to 14sp, before the texts are set
                // below.
                binding?.uploadInProgressBodyTv?.textSize = 14f
                Pair(getString(R.string.full_sync_title), getString(R.string.full_sync_body))
            }

            UPLOAD_DIALOG -> {
                val upload = getString(R.string.upload)
                // Capitalizes only the first character for the title, so "upload" becomes
                // "Upload", while the body uses the string unchanged.
                val uploadLabel = upload.let { it[0].toString().uppercase() + it.substring(1) }
                Pair(getString(R.string.upload_in_progress, uploadLabel), getString(R.string.sync_acc_alert, upload))
            }

            DOWNLOAD_DIALOG -> {
                val download = getString(R.string.download)
                val downloadLabel = download.let { it[0].toString().uppercase() + it.substring(1) }
                // The download title reuses the upload_in_progress format, filled with the
                // capitalized download label.
                Pair(getString(R.string.upload_in_progress, downloadLabel), getString(R.string.sync_acc_alert, download))
            }

            else -> {
                // Any other type leaves both text views empty.
                Pair("", "")
            }

        }

        binding?.uploadInProgressTitleTv?.text = titleText
        binding?.uploadInProgressBodyTv?.text = bodyText

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Set once the dialog exists, so back presses and outside taps cannot dismiss it.
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent_alert_3);
        // Makes the window fill the screen in both directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
