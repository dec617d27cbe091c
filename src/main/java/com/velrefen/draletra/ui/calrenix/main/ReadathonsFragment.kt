/*
 * Shows the readathon list: it builds a CalrenixMainAdapter, attaches swipe-to-delete, and
 * collects the view model's state, submitting only Success and UpdateReadathons lists to the
 * adapter. Taps look up the readathon by id in the current list and open it, deletes go to
 * deleteCalrenix, and retry reloads. The adapter field must be set in onViewCreated before the
 * swipe handler or the callbacks read it.
 */
package com.velrefen.draletra.ui.calrenix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.calrenix.ui.ReadathonsRefreshFunction
import app.calrenix.ui.ReadathonsSwitchFunction
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.CalrenixMainFragmentBinding
import com.velrefen.draletra.mainActivity
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.main.adapter.CalrenixMainAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadathonsFragment : BaseBindingFragment<CalrenixMainFragmentBinding>() {

    val viewModel: CalrenixMainViewModel by viewModel()

    /**
     * Assigned in onViewCreated; CalrenixSwipeHandler and the click callbacks read it, and reading
     * it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CalrenixMainAdapter

    /**
     * Optional hook run on back press before the bottom navigation is shown again; null skips it.
     */
    var onBackPressedAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createView(inflater, container, CalrenixMainFragmentBinding::inflate)
    }

    override fun onDestroyView() {
        // Clears the RecyclerView's reference to the adapter before the view is torn down; the
        // fragment's own field keeps the old adapter until the next onViewCreated replaces it.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to viewLifecycleOwner, so it is removed with the view; while
        // enabled it replaces the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(
            owner = viewLifecycleOwner,
            onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressedAction?.invoke()
                    mainActivity().setBottomNavigationVisible(true)
                }
            }
        )

        // Going through the dispatcher makes this button run the same callback as the system back
        // gesture.
        binding.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.retryButton.setOnClickListener { viewModel.refreshReadathons() }

        // The add button opens the new-readathon dialog, which refreshes this list when it saves.
        binding.addCalrenix.setOnClickListener {
            AddReadthonDialogFragment().apply { userSession = ReadathonsRefreshFunction(this@ReadathonsFragment, 0) }
                .show(childFragmentManager, "AddCalrenix")
        }

        // The first callback opens the tapped readathon's page. The second sends the swiped item's id to
        // deleteCalrenix.
        adapter = CalrenixMainAdapter(
            requireContext(),
            { calrenixId: Int? ->
                adapter.currentList.filterIsInstance<CalrenixListItem.Item>().find { it.model.id == calrenixId }
                    ?.let { ReadathonsSwitchFunction(this, 0)(it.model) }
            },
            { calrenixId: Int? -> viewModel.deleteCalrenix(calrenixId) },
        )

        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
            // A readathon row swiped left is deleted (CalrenixSwipeHandler); header rows don't swipe.
            ItemTouchHelper(CalrenixSwipeHandler(this, requireContext()) { position -> adapter.currentList.getOrNull(position) is CalrenixListItem.Item })
                .attachToRecyclerView(it)
        }

        // Collection stops when the view is destroyed; StateFlow hands over its current value
        // first, so a recreated view gets the latest state at once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    is CalrenixMainViewModel.UiState.Success -> adapter.submitList(state.readathons)
                    is CalrenixMainViewModel.UiState.UpdateReadathons -> adapter.submitList(state.readathons)
                    else -> Unit
                }
            }
        }

    }
}
