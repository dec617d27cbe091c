/*
 * Forwards all three arguments unchanged to ProGiftDialogBinding.inflate, giving it the same
 * function shape as the other inflaters.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.ProGiftDialogBinding

object ProGiftDialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ProGiftDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ProGiftDialogBinding
        = ProGiftDialogBinding.inflate(inflater,parent,attach)
}
