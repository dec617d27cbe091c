/*
 * Full-screen dialog that previews an image file and reports which share button was tapped.
 * newInstance stores the file path in the arguments under "PATH", and onViewCreated decodes it
 * into the preview. The host sets callback to get true for the Instagram story button and false
 * for the other button, while close only dismisses.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.share

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.ReadingSessionsCalendarShareLayoutBinding
import com.velrefen.draletra.setClickAction

class ReadingSessionsCalendarShareDialog : BaseBindingDialogFragment<ReadingSessionsCalendarShareLayoutBinding>(
    DialogStyle.FULLSCREEN
) {

    companion object {
        fun newInstance(path: String) =
            ReadingSessionsCalendarShareDialog().apply {
                arguments = bundleOf().apply {
                    putString("PATH", path)
                }
            }
    }

    /**
     * Stays null until the host assigns it; until then, share taps do nothing.
     */
    var callback: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, ReadingSessionsCalendarShareLayoutBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        // With no path there is nothing to show, so the dialog closes; the state-loss variant also
        // works after state was saved.
        val path = arguments?.getString("PATH") ?: run {
            dismissAllowingStateLoss()
            return
        }

        try {
            val bitmap = BitmapFactory.decodeFile(path)
            binding.past.setImageBitmap(bitmap)
            setClickAction({ callback?.invoke(true) }, binding.instagramStoryButton)
            setClickAction({ callback?.invoke(false) }, binding.anyButton)
            binding.closeButton.setOnClickListener { dismiss() }
        } catch (error: Exception) {
            // Any exception while decoding or wiring the views is sent to Crashlytics, and the
            // dialog closes instead of crashing.
            FirebaseCrashlytics.getInstance().recordException(error)
            dismissAllowingStateLoss()
        }
    }
}
