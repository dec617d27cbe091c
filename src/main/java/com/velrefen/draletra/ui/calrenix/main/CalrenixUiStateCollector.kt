/*
 * Turns each UI state from the readathon view model into changes on the fragment's views. The
 * loading view is hidden first on every state. The branch for the state then shows the list, the
 * empty view, an error message or the costume image. A swipe helper is built on the first Success
 * and kept for later ones.
 */
package com.velrefen.draletra.ui.calrenix.main

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import app.calrenix.ui.ReadathonsSwitchFunction
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.CalrenixMainFragmentBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostume
import com.velrefen.draletra.show
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [CalrenixMainViewModel.UiState] emissions and updates the associated
 * [ReadathonsFragment]'s view based on the current state.
 */
class CalrenixUiStateCollector(
    private val fragment: ReadathonsFragment
) : FlowCollector<CalrenixMainViewModel.UiState> {

    /**
     * Built on the first Success and reused afterwards, so repeated Success states attach the same
     * helper instead of stacking new swipe handlers on the list.
     */
    private var touchHelper: ItemTouchHelper? = null

    override suspend fun emit(state: CalrenixMainViewModel.UiState) {
        // The cast throws if the fragment's binding is of another type.
        with(fragment.binding as CalrenixMainFragmentBinding) {
            // Hiding the loading view on every state means Error and CostumeFetched also end it;
            // only Loading shows it again.
            hide(CalrenixListActive)
            when (state) {
                is CalrenixMainViewModel.UiState.Success -> {
                    val calrenixList = state.readathons
                    show(CalrenixListRecyclerView)
                    CalrenixListActive.visibility = View.GONE
                    ListActive.visibility = View.GONE
                    // Unlike UpdateReadathons, this branch also attaches swipe handling to the
                    // list.
                    fragment.adapter.submitList(calrenixList)
                    (touchHelper ?: ItemTouchHelper(
                        CalrenixSwipeHandler(
                            fragment,
                            fragment.requireContext(),
                            ReadathonsSwitchFunction(fragment, 2)
                        )
                    ).also { touchHelper = it })
                        .attachToRecyclerView(CalrenixListRecyclerView)
                }

                is CalrenixMainViewModel.UiState.UpdateReadathons -> {
                    val calrenixList = state.readathons
                    show(CalrenixListRecyclerView)
                    hide(ListActive)
                    fragment.adapter.submitList(calrenixList)
                }

                is CalrenixMainViewModel.UiState.Error -> {
                    fragment.showMessage(R.string.generic_error_message)
                }

                is CalrenixMainViewModel.UiState.CostumeFetched -> {
                    val costume = state.costume
                    loadCostume(CostumeImage, costume)
                }

                CalrenixMainViewModel.UiState.EmptyState -> {
                    hide(CalrenixListRecyclerView)
                    show(ListActive)
                }

                CalrenixMainViewModel.UiState.Loading -> {
                    show(CalrenixListActive)
                }
            }
        }
    }
}
