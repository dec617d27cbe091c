/*
 * Presents a bottom sheet with two actions and reports the chosen one, or a cancel, as a
 * BookCharacterOptions value through a single listener callback. The dialog does not dismiss
 * itself on a choice, so what happens next is left to the listener.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.DialogBookCharacterOptionsBinding
import com.velrefen.draletra.setOnFastClick

internal class BookCharacterOptionsDialogFragment :
    BaseBindingBottomSheetDialogFragment<DialogBookCharacterOptionsBinding>() {

    /**
     * Must be assigned on each instance before any tap or cancel; it is kept in no bundle, so
     * reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var listener: (BookCharacterOptions) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createBindingView(inflater, container, DialogBookCharacterOptionsBinding::inflate)
    }

    /**
     * Runs only for a cancel, such as a back press or a tap outside, not for dismiss calls, so
     * DISMISS means the user backed out.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener(BookCharacterOptions.DISMISS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // One button reports ADD_CHARACTER and the other SHOW_CHARACTERS. Both ignore fast
            // repeated taps.
            addCharacterBtn.setOnFastClick { listener(BookCharacterOptions.ADD_CHARACTER) }

            showCharactersBtn.setOnFastClick { listener(BookCharacterOptions.SHOW_CHARACTERS) }
        }
    }

    companion object
}
