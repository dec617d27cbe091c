/*
 * Shows a non-cancelable end-of-reading dialog and sets up its views after creation. The host
 * listens through dialogEvents and calls showToastMessage to end the save button's loading state.
 */
package com.velrefen.draletra.ui.reading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import app.lambdas2.DialogEndReadingBindingInflater
import app.quotes.LambdaCallback
import app.calrenix.DispatchingCallback
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogEndReadingBinding

class EndReadingDialogFragment : BaseBindingDialogFragment<DialogEndReadingBinding>(DialogStyle.MATCH_WIDTH) {

    var dialogEvents: ((com.velrefen.draletra.ui.reading.events.EndReadingSessionUserEvents) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBinding(inflater, container, DialogEndReadingBindingInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and taps outside the dialog do not dismiss it.
        this.isCancelable = false

        // Sets up the dialog's views once the binding exists
        val setupViews = LambdaCallback(this, 23)
        // Setup runs only when the binding is non-null.
        binding?.let {
            setupViews.invoke(it)
        }
    }

    /**
     * belloonsCount is passed as the format argument of message. When the fragment is detached and
     * context is null, the loading state still stops, but no toast shows.
     */
    fun showToastMessage(@StringRes message: Int, belloonsCount: Int) {
        binding.saveButton.stopLoading()
        context?.let { Toast.makeText(it, it.getString(message, belloonsCount), Toast.LENGTH_SHORT).show() }
    }

    companion object
}
