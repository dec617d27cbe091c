/*
 * Shows the TorveRen chat as a bottom sheet whose list is fed by TorveRenViewModel's replayed
 * state flow. onViewCreated builds the adapter and a two-column grid and wires the send button. It
 * then collects state while the view is at least STARTED and launches the initial chat load in the
 * ViewModel's own scope. Item clicks pass the item's sectionId and book on, and the send button
 * hands the binding to a DispatchLambda.
 */
package com.velrefen.draletra.ui.torveRen.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.l_2
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.DialogTorveRenBinding
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.ui.torveRen.presentation.adapter.TorveRenRVAdapter
import app.adapters.MultiListener
import app.torveren.ChatStateCollector
import app.torveren.DialogTorveRenBindingInflater
import app.torveren.SheetShowListener
import app.draletra.lambdas.StoreFragmentAction
import app.lambdas2.DispatchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom-sheet chat dialog that renders TorveRenViewModel.uiState into rvMessages.
 */
class TorveRenDialogFragment : BaseBindingBottomSheetDialogFragment<DialogTorveRenBinding>() {

    /**
     * Koin's viewModel delegate keeps the same instance across configuration changes, so its
     * messages and replayed state outlive this fragment's view.
     */
    internal val viewModel: TorveRenViewModel by viewModel()

    var viewModelFactory: StoreFragmentAction? = null
    internal var adapter: TorveRenRVAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cast assumes the base class builds a BottomSheetDialog; any other Dialog type
            // throws ClassCastException here.
            val bottomSheetDialog = this as BottomSheetDialog
            bottomSheetDialog.setOnShowListener(SheetShowListener(this@TorveRenDialogFragment, bottomSheetDialog))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?
    ): View = createBindingView(inflater, container, DialogTorveRenBindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.apply {
            // Setup window insets handling on the root layout
            ViewCompat.setOnApplyWindowInsetsListener(root, MultiListener(this, 28))
            
            // Setup adapter
            adapter = TorveRenRVAdapter { item -> l_2(this@TorveRenDialogFragment, 20).invoke(item.sectionId, item.book) }
            
            val layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Example: an item of view type 5 takes one of the two spans, so two such
                    // items share a row; any other type, or a null adapter, fills the whole row.
                    override fun getSpanSize(position: Int): Int {
                        val viewType = adapter?.getItemViewType(position)
                        return when (viewType) {
                            5 -> 1
                            else -> 2
                        }
                    }
                }
                initialPrefetchItemCount = 6
            }
            val rvProducts = this.messagesRv
            rvProducts.layoutManager = layoutManager
            rvProducts.adapter = adapter
            // Lets the RecyclerView skip a full relayout when only adapter contents change, since
            // its size does not depend on them.
            rvProducts.setHasFixedSize(true)
            rvProducts.itemAnimator = null // Disable default item animations
            val btnSend = this.sendBtn

            btnSend.onClickListener { DispatchLambda(6, this@TorveRenDialogFragment, this)(it) }
        }
        
        // Collect ViewModel SharedFlow for UI state updates
        lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts when it starts again;
            // replay = 1 in the ViewModel redelivers the latest state on each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ChatStateCollector(this@TorveRenDialogFragment)
            }
        }
        
        // Start the ViewModel's background loading on the IO dispatcher
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Because this load runs in viewModelScope, it is cancelled only when the ViewModel is
            // cleared, not when the dialog's view is destroyed.
            InitialChatLoadJob(viewModel).run()
        }
    }

    companion object
}
