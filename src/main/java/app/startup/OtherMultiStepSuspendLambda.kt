/*
 * Runs one suspend job against a target, with both chosen by caseIndex. Case 3 refreshes a
 * discovery catalog, case 4 refreshes one discovery list, and any other index stores a finish-book
 * dialog flag. Each job receives the same flag. The two refresh jobs turn ordinary exceptions into
 * an error in their view model's uiState. They pass a cancellation back out through
 * rethrowIfCancellation, so coroutine cancellation still propagates.
 */
package app.startup

// Left out of the build (README): the first commit's jobs 3, 4 and the fallback (finish book) of
// MultiStepSuspendLambda, which nothing in this version constructs, written against another
// version's discovery and rating classes (DiscoveryViewModel.refreshDiscoveryCatalogUseCase,
// DiscoveryRepository.refreshCatalog/refreshList, a mutable DiscoveryListViewModel.uiState,
// FinishBookDialog.dataStoreManager, DataStoreManager.saveFinishBookDialogFlag) held nowhere.

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.common.rethrowIfCancellation
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListUiState
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import kotlinx.coroutines.flow.update

class OtherMultiStepSuspendLambda(private val caseIndex: Int, private var flag: Boolean, private val target: Any) {
    suspend fun run() {
        when (caseIndex) {
            3 -> runDiscovery(target as DiscoveryViewModel)
            4 -> runDiscoveryList(target as DiscoveryListViewModel)
            else -> runFinishBook(target as FinishBookDialog)
        }
    }

    private suspend fun runDiscovery(viewModel: DiscoveryViewModel) {
        try {
            // On failure only the message field is replaced; the rest of the state is kept by
            // copy.
            viewModel.refreshDiscoveryCatalogUseCase.repository.refreshCatalog(flag)
        } catch (cause: Exception) {
            rethrowIfCancellation(cause)
            viewModel.uiState.update { state ->
                state.copy(message = DiscoveryMessage.ACTION_FAILED)
            }
        }
    }

    private suspend fun runDiscoveryList(viewModel: DiscoveryListViewModel) {
        try {
            val listId = viewModel.listId
            val repository = viewModel.refreshDiscoveryListUseCase.repository
            // A listId of zero or below throws IllegalArgumentException inside the try. It
            // therefore ends in the same STORAGE error state as a failed refresh: for example,
            // listId 0 never reaches refreshList.
            require(listId > 0L)
            repository.refreshList(listId, flag)
        } catch (cause: Exception) {
            rethrowIfCancellation(cause)
            // The new state keeps the current resource and sets a STORAGE error with no further
            // detail.
            viewModel.uiState.update { state ->
                DiscoveryListUiState(state.resource, DiscoveryError(DiscoveryErrorKind.STORAGE, null, null))
            }
        }
    }

    private suspend fun runFinishBook(dialog: FinishBookDialog) {
        val dataStoreManager = dialog.dataStoreManager
        // The save has no try, so any failure propagates to whoever called run.
        dataStoreManager.saveFinishBookDialogFlag(flag)
    }
}
