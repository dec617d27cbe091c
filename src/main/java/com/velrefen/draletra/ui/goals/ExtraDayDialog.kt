/*
 * Shows a full-width dialog that offers a two-way choice and reports it through the constructor
 * lambda. onCreateView inflates the binding through the base class helper and the private inflater
 * object. onViewCreated then attaches the click handlers, which need the views that inflation
 * created.
 */
package com.velrefen.draletra.ui.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogExtraDayBinding

/**
 * Calls listener at most once per click, with true or false. The close button closes without calling
 * it.
 */
class ExtraDayDialog(private val listener: (Boolean) -> Unit) : BaseBindingDialogFragment<DialogExtraDayBinding>(DialogStyle.MATCH_WIDTH) {
    /**
     * Wraps the generated binding's static inflate as a function value, so the base class helper
     * can call it without knowing the binding type.
     */
    private object Inflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogExtraDayBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): DialogExtraDayBinding {
            return DialogExtraDayBinding.inflate(inflater, parent, attachToRoot)
        }
    }

    private fun setupClickListeners() {
        // Reads the binding property once for the three handler setups below.
        val binding = binding
        binding.closeBtn.setOnClickListener {
            // Dismisses without reporting anything; the safe call skips the dismiss when the
            // fragment holds no dialog.
            this@ExtraDayDialog.dialog?.dismiss()
        }

        // Tapping the container reports true and the button below reports false; each handler
        // calls the listener before dismissing.
        binding.extraDaysContainer.setOnClickListener {
            listener(true)
            this@ExtraDayDialog.dialog?.dismiss()
        }

        binding.extraDaysBtn.setOnClickListener {
            listener(false)
            this@ExtraDayDialog.dialog?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(inflater, container, Inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }
}
