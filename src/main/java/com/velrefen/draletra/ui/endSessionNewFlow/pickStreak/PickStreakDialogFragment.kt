/*
 * Shows a full-screen dialog whose view setup is handed entirely to a LambdaCallback. The callback
 * is invoked once with the binding after the view is created.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.pickStreak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogPickStreakBindingInflater
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogPickStreakBinding
import app.quotes.LambdaCallback

class PickStreakDialogFragment : BaseBindingDialogFragment<DialogPickStreakBinding>(DialogStyle.FULLSCREEN) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, DialogPickStreakBindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close this dialog.
        isCancelable = false
        val bindingCallback = LambdaCallback(this, 27)
        val binding = this.binding
        // The callback is skipped when binding is null, so the inflated layout stays as it is.
        if (binding != null) {
            bindingCallback.invoke(binding)
        }
    }

    companion object
}
