/*
 * Exposes FragmentSearchBookBinding.inflate as an invoke operator, so the object can be called
 * with inflater, parent and attach flag and passes back the generated binding unchanged.
 */
package app.ui.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentSearchBookBinding

object SearchBookBindingInflater {
    operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        includeAttachment: Boolean,
    ): FragmentSearchBookBinding =
        FragmentSearchBookBinding.inflate(inflater, parent, includeAttachment)
}
