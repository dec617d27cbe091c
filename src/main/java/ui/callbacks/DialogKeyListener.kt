/*
 * Handles dialog key events in one of four ways chosen by kind: kind 0 runs a plain callback,
 * kinds 1 and 2 notify and dismiss a pro dialog, and any other kind cancels a crop activity. The
 * target is cast to the type that kind expects.
 */
package ui.callbacks

import android.content.DialogInterface
import android.view.KeyEvent

import com.canhub.cropper.CropImageActivity
import com.velrefen.draletra.ui.pro.BaseProDialog
import com.velrefen.draletra.ui.pro.LongProDialogFragment

class DialogKeyListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as () -> Unit
                // Only a released back key runs the callback and is consumed; every other key
                // returns false and passes on.
                if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    callback()
                    true
                } else {
                    false
                }
            }
            1 -> {
                val dialog = target as BaseProDialog<*>
                // Acts on both the press and the release of back, and returns true for every key,
                // so the dialog takes all key input.
                if (i == KeyEvent.KEYCODE_BACK) {
                    dialog.dialogStateHolder?.invoke()
                    dialog.dismissAllowingStateLoss()
                }
                // Always true, so every key is consumed, back or not.
                true
            }
            2 -> {
                val dialog = target as LongProDialogFragment
                if (i == KeyEvent.KEYCODE_BACK) {
                    dialog.listener?.invoke()
                    dialog.dismissAllowingStateLoss()
                }
                true
            }
            else -> {
                val activity = target as CropImageActivity
                // Only the release of back cancels and finishes the activity, but every key is
                // still consumed.
                if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    activity.setResultCancel()
                    activity.finish()
                }
                true
            }
        }
}
