/*
 * Shows a full-width dialog whose two buttons return a share type through a callback and then
 * close it. Each button gets a ShareChooserClickListener built from this fragment and an index, 0
 * for normal and 1 for Instagram. selectShareType calls the callback and then dismisses the
 * dialog.
 */
package com.velrefen.draletra.ui.infographic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogInfographicShareBinding
import infographic.ShareChooserClickListener

class ShareChooserDialogFragment : BaseBindingDialogFragment<DialogInfographicShareBinding>(DialogStyle.MATCH_WIDTH) {
    companion object {
        fun newInstance(listener: (ShareInfographicType) -> Unit) = ShareChooserDialogFragment().apply { this.listener = listener }
    }

    /**
     * Only newInstance sets this. An instance built any other way, such as one the system
     * recreates, leaves it unset, which selectShareType checks.
     */
    private lateinit var listener: (ShareInfographicType) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingView(inflater, container, DialogInfographicShareBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            normalBtn.setOnClickListener(ShareChooserClickListener(this@ShareChooserDialogFragment, 0))
            instagramBtn.setOnClickListener(ShareChooserClickListener(this@ShareChooserDialogFragment, 1))
        }
    }

    fun selectShareType(type: ShareInfographicType) {
        // With no callback the choice is lost, but the dialog still closes.
        if (::listener.isInitialized) listener(type)
        dismiss()
    }
}
