/*
 * Wraps ProGiftDialogBinding.inflate as a function object, usable wherever a (LayoutInflater,
 * ViewGroup?, Boolean) inflater function is expected.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.ProGiftDialogBinding

object ProGiftDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> ProGiftDialogBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attach: Boolean): ProGiftDialogBinding = ProGiftDialogBinding.inflate(inflater, root, attach)
}
