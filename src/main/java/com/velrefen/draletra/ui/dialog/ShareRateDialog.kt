/*
 * Shows a share prompt that switches to the rate texts when newInstance is given isRate = true.
 * The flag travels in the fragment arguments under IS_RATE and is read once the view is created.
 * The submit button calls the optional listener and then dismisses, while the close button only
 * dismisses. Because the listener is nullable, submitting without calling setListener just closes
 * the dialog.
 */
package com.velrefen.draletra.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.DialogShareBinding
import kotlinx.coroutines.launch

class ShareRateDialog: BaseBindingDialogFragment<DialogShareBinding>(DialogStyle.MATCH_WIDTH) {
    /**
     * Kept outside the arguments Bundle, so a recreated dialog has no listener until setListener
     * is called again.
     */
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container, DialogShareBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val d = requireBinding()

        lifecycleScope.launch {

            // In rate mode the share texts are replaced with the rate texts
            if(arguments?.getBoolean(IS_RATE) ==true) {
                d.tvErrorTitle.text = context?.getString(R.string.rate_dialog_title)
                d.tvErrorMessage.text = context?.getString(R.string.rate_dialog_description)
                d.submitBtn.text = context?.getString(R.string.rate_dialog_accept)
            }

            d.closeBtn.setOnClickListener {
                dismiss()
            }

            d.submitBtn.setOnClickListener {
                // With no listener set, the safe call skips it and the button only dismisses.
                listener?.invoke()
                dismiss()
            }

            d.twinkleOne.run { blinkRandomly(this@launch) }
            d.twinkleTwo.run { blinkRandomly(this@launch) }
            d.twinkleThree.run { blinkRandomly(this@launch) }
            d.twinkleFour.run { blinkRandomly(this@launch) }
            d.twinkleFive.run { blinkRandomly(this@launch) }
            d.twinkleSix.run { blinkRandomly(this@launch) }

        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the rate-mode flag.
         */
        private const val IS_RATE = "IS_RATE"

        /**
         * The default false gives share mode, for example newInstance() shows the share texts and
         * newInstance(true) the rate texts.
         */
        fun newInstance(isRate: Boolean = false): ShareRateDialog {
            val shareRateFragment = ShareRateDialog()
            val args = bundleOf(
                IS_RATE to isRate
            )
            shareRateFragment.arguments = args
            return shareRateFragment
        }
    }
}
