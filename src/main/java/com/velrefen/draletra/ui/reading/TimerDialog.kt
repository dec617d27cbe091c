/*
 * A width-matching dialog fragment whose content is set up entirely by the screen that opens it.
 * It inflates DialogTimerBinding, makes itself non-cancelable, and hands the binding to
 * bindingCallback. The user's choice goes back through countDownTimerUserEvent.
 */
package com.velrefen.draletra.ui.reading

import com.velrefen.draletra.ui.reading.events.CountDownTimerUserEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogTimerBinding

class TimerDialog : BaseBindingDialogFragment<DialogTimerBinding>(DialogStyle.MATCH_WIDTH) {
    /**
     * Must be set before onViewCreated, or the layout stays exactly as inflated.
     */
    var bindingCallback: ((DialogTimerBinding) -> Unit)? = null

    /** Receives the user's choice; set by the screen that opens the dialog. */
    var countDownTimerUserEvent: (CountDownTimerUserEvent) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, DialogTimerBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer dismiss the dialog, so it closes only when
        // dismissed from code.
        this.setCancelable(false)
        binding?.bindViews()
    }

    private fun DialogTimerBinding.bindViews() {
        bindingCallback?.invoke(this)
    }

    companion object
}
