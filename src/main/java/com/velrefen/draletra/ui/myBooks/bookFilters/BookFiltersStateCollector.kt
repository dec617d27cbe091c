package com.velrefen.draletra.ui.myBooks.bookFilters

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each UiState into view changes on the fragment's binding.
 */
class BookFiltersStateCollector(
    val fragment: BookFiltersDialogFragment
) : FlowCollector<BookFiltersDialogViewModel.UiState> {
    override suspend fun emit(value: BookFiltersDialogViewModel.UiState) {
        when (value) {
            is BookFiltersDialogViewModel.UiState.BookFilters -> {
                val filterModel = value.filterModel
                val libraryView = value.view
                bindFilters(filterModel, libraryView)
            }
            BookFiltersDialogViewModel.UiState.ReloadBottomNavigation -> {
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.reloadBottomNavigation()
            }
            is BookFiltersDialogViewModel.UiState.FiltersSaved -> {
                // The callback runs before dismiss, while the fragment is still attached.
                fragment.onFiltersSaved?.invoke(value.model)
                fragment.dismiss()
            }
            BookFiltersDialogViewModel.UiState.SaveFailed -> {
                // Also reached when the initial load fails, not only when a save fails.
                val root = fragment.binding.root
                Snackbar.make(root, root.resources.getText(R.string.shelf_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun bindFilters(filterModel: FilterModel, libraryView: LibraryView) = with(fragment.binding) {
        // Each write can fire that button's checked listener and so radioButtonClicked.
        authorItem.sortFirstOptionButton.isChecked = filterModel.azAuthorName
        authorItem.sortSecondOptionButton.isChecked = filterModel.zaAuthorName
        bookNameItem.sortFirstOptionButton.isChecked = filterModel.azBookName
        bookNameItem.sortSecondOptionButton.isChecked = filterModel.zaBookName
        addDateItem.sortFirstOptionButton.isChecked = filterModel.sortByNewDate
        addDateItem.sortSecondOptionButton.isChecked = filterModel.sortByOldDate
        startDateItem.sortFirstOptionButton.isChecked = filterModel.byStartDateNewest
        startDateItem.sortSecondOptionButton.isChecked = filterModel.byStartDateOldest
        finishedDateItem.sortFirstOptionButton.isChecked = filterModel.byFinishedDateNewest
        finishedDateItem.sortSecondOptionButton.isChecked = filterModel.byFinishedDateOldest
        hideFinishedCheckBox.isChecked = filterModel.hideFinished
        hideUnstartedCheckBox.isChecked = filterModel.hideUnstarted
        hideDnfCheckBox.isChecked = filterModel.hideDNF
        // Detached so the programmatic check below does not call selectLibraryView. It is
        // reattached right after.
        libraryViewSegment.root.setOnCheckedChangeListener(null)
        libraryViewSegment.root.check(
            when (libraryView) {
                LibraryView.CAROUSEL -> R.id.libraryCarousel
                LibraryView.GRID -> R.id.libraryGrid
                LibraryView.BOOKSHELF -> R.id.libraryBookshelf
            }
        )
        // Any id outside the three views, such as -1 after a clear, is ignored.
        libraryViewSegment.root.setOnCheckedChangeListener { _, checkedId ->
            val selectedView = when (checkedId) {
                R.id.libraryCarousel -> LibraryView.CAROUSEL
                R.id.libraryGrid -> LibraryView.GRID
                R.id.libraryBookshelf -> LibraryView.BOOKSHELF
                else -> return@setOnCheckedChangeListener
            }
            fragment.viewModel.selectLibraryView(selectedView)
        }
        bookshelfNotice.visibility = if (libraryView == LibraryView.BOOKSHELF) View.VISIBLE else View.GONE
        // In bookshelf view the sort rows are dimmed to 0.45 alpha and their buttons disabled.
        listOf(
            addDateItem,
            finishedDateItem,
            startDateItem,
            bookNameItem,
            authorItem
        ).forEach { item ->
            item.root.alpha = if (libraryView == LibraryView.BOOKSHELF) 0.45f else 1f
            item.sortFirstOptionButton.isEnabled = libraryView != LibraryView.BOOKSHELF
            item.sortSecondOptionButton.isEnabled = libraryView != LibraryView.BOOKSHELF
        }
        // The notice's visibility changes the content height, so the dialog is sized again.
        fragment.applyDialogSize()
    }
}
