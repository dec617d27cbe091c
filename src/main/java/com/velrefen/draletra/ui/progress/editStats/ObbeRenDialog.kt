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

import app.progress.ui.RefreshCallback

class ObbeRenDialog() :
    BaseBindingDialogFragment<ObbeRenDialogBinding>(DialogStyle.FULLSCREEN) {

    companion object {}

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ObbeRenRVAdapter
    var listener: RefreshCallback? = null

    private val viewModel: ObbeRenViewModel by viewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Collection is tied to the view lifecycle and is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.uiStateFlow.collect { }
            }
            // The listener is notified before dismissing; with no listener set, Done only closes
            // the dialog.
            doneButton.setOnClickListener {
                listener?.stateChanged()
                dismiss()
            }
            // Back press dismisses without notifying the listener, so the host is not told to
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
