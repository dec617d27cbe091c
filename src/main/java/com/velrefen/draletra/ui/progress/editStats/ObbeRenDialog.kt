package com.velrefen.draletra.ui.progress.editStats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.ObbeRenDialogBinding
import com.velrefen.draletra.ui.progress.editStats.adapter.ObbeRenRVAdapter

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import obbeRen.EditStatsObserver

class ObbeRenDialog() :
    BaseBindingDialogFragment<ObbeRenDialogBinding>(DialogStyle.FULLSCREEN) {

    companion object {}

    /**
     * Null until the first loaded list builds it (EditStatsStateCollector).
     */
    var adapter: ObbeRenRVAdapter? = null
    var dialogHelper: (() -> Unit)? = null

    val viewModel: ObbeRenViewModel by viewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Collection is tied to the view lifecycle and is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                EditStatsObserver(this@ObbeRenDialog).observe()
            }
            // dialogHelper is called before dismissing; with none set, Done only closes
            // the dialog.
            doneButton.setOnClickListener {
                dialogHelper?.invoke()
                dismiss()
            }
            // Back press dismisses without calling dialogHelper, so the host is not told to
            // refresh.
            setOnBackPressedListener {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, ObbeRenDialogBinding::inflate)

}

/** Written from its one caller (onViewCreated): [block] runs when the dialog is cancelled with back. */
fun ObbeRenDialog.setOnBackPressedListener(block: () -> Unit) {
    dialog?.setOnCancelListener { block() }
}
