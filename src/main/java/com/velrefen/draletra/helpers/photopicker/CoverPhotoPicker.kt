/*
 * Shows cover-photo actions in a popup anchored to a view, and opens the system image picker
 * through the launcher registered by PhotoPickerHelper. IMPORT goes to that launcher and every
 * other action goes to onChanged. A lifecycle observer dismisses and forgets the popup when the
 * dialog fragment stops.
 */
package com.velrefen.draletra.helpers.photopicker

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.ui.covers.CoverActionsPopup
import com.velrefen.draletra.ui.covers.CoverPhotoAction
import com.vanniktech.rxpermission.RealRxPermission

class CoverPhotoPicker(
    val dialogFragment: BaseBindingDialogFragment<*>,
    imageHelper: ImageHelper,
    lifecycleScope: LifecycleCoroutineScope,
    onPicked: (Uri?) -> Unit,
) : PhotoPickerHelper(dialogFragment, imageHelper, lifecycleScope, onPicked) {

    /**
     * Holds the popup currently on screen, or null. It is replaced on each showCoverActions call
     * and cleared on stop.
     */
    private var actionsPopup: CoverActionsPopup? = null

    init {
        dialogFragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    actionsPopup?.anchoredPopup?.dismiss()
                    actionsPopup = null
                }
            },
        )
    }

    // Opens the gallery picker; the picked image arrives through onPicked.
    fun show() = pickImageLauncher.launch("image/*")

    fun showCoverActions(
        anchor: View,
        bookId: String,
        bookTitle: String,
        onChanged: (CoverPhotoAction) -> Unit,
    ) {
        // The method does nothing if the fragment has no activity. Otherwise it fills the base
        // class's lateinit activity before any other step.
        val activity = dialogFragment.activity ?: return
        this.activity = activity
        // A detached anchor has no window to show the popup in, so the method returns before
        // touching the keyboard.
        if (!anchor.isAttachedToWindow) return

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(anchor.windowToken, 0)

        val rxPermission = RealRxPermission.getInstance(activity)
        // The previous popup is dismissed before it is replaced, so two popups never stack.
        actionsPopup?.anchoredPopup?.dismiss()
        val popup =
            CoverActionsPopup(anchor) { action: CoverPhotoAction ->
                when (action) {
                    // The picked image arrives through onPicked, not onChanged.
                    CoverPhotoAction.IMPORT -> pickImageLauncher.launch("image/*")
                    else -> onChanged(action)
                }
            }
        popup.anchoredPopup.show(anchor)
        actionsPopup = popup
    }
}
