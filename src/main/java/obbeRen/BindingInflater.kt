/*
 * Singleton function object that inflates the dialog's view binding, passing the inflater,
 * optional parent and attach flag straight to the generated inflate method.
 */
package obbeRen

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.ObbeRenDialogBinding

object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ObbeRenDialogBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ) = ObbeRenDialogBinding.inflate(inflater, parent, attachToParent)
}
