package com.velrefen.draletra.ui.addBook.single

/**
 * Converts the chosen collections into a single names value and sends it to the screen as one
 * event.
 */
class SaveSelectedCollectionsLambda(
    private val viewModel: AddBookViewModel,
    private val collections: List<BookCollection>
) {
    suspend operator fun invoke() {
        // How the names are joined is left to the view model.
        val names = viewModel.joinCollectionNames(collections)
        viewModel.uiEventsFlow.emit(AddBookViewModel.UiState.SelectedCollectionsSaved(names))
    }
}
