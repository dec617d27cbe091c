/*
 * Maps each UiState from the view model onto the fragment. Lists go to showThoughts, the costume
 * goes to the icon image, and errors become string-resource messages.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import com.twodoor.draletra.R
import com.velrefen.draletra.loadCostumeImage
import kotlinx.coroutines.flow.FlowCollector

class ThoughtStateCollector(private val fragment: ThoughtListFragment) : FlowCollector<ThoughtListViewModel.UiState> {
    override suspend fun emit(value: ThoughtListViewModel.UiState) {
        // This runs for every state first, so the loader stays visible only while the latest state
        // is Loading, whose branch below shows it again.
        fragment.hideLoading()

        when (value) {
            is ThoughtListViewModel.UiState.Loading -> fragment.showLoading()
            is ThoughtListViewModel.UiState.ThoughtsFetched -> fragment.showThoughts(value.thoughts)
            is ThoughtListViewModel.UiState.CostumeFetched ->
                fragment.binding.blueDudeIcon.loadCostumeImage(value.costume)

            is ThoughtListViewModel.UiState.BookThoughtsFetched ->
                fragment.showThoughts(value.thoughts)

            is ThoughtListViewModel.UiState.BookThoughtsFetchError -> fragment.showMessageRes(R.string.error_fetching_book_thoughts)
            is ThoughtListViewModel.UiState.DeleteError -> fragment.showMessageRes(R.string.delete_thought_error)
            is ThoughtListViewModel.UiState.EditError -> fragment.showMessageRes(R.string.error_edit_thought)
            is ThoughtListViewModel.UiState.SaveError -> fragment.showMessageRes(R.string.error_saving_thought)
        }
    }
}
