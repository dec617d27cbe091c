/*
 * Turns each state from the view model into work on the dialog's views. It fills the controls from
 * loaded filters, asks MainActivity to reload its navigation, delivers a saved model and
 * dismisses, or shows an error snackbar. It reads the fragment's binding directly, so it relies on
 * the dialog's view existing when a state arrives.
 */
package com.velrefen.draletra.ui.myBooks.bookFilters

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.FlowCollector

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
                // Under any other host activity this state does nothing.
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.reloadBottomNavigation()
            }
            is BookFiltersDialogViewModel.UiState.FiltersSaved -> {
                fragment.onFiltersSaved?.invoke(value.model)
                fragment.dismiss()
            }
            BookFiltersDialogViewModel.UiState.SaveFailed -> {
                // The same snackbar also appears when the initial load fails, since loading emits
                // SaveFailed too.
                val root = fragment.binding.root
                Snackbar.make(root, root.resources.getText(R.string.shelf_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun bindFilters(filterModel: FilterModel, libraryView: LibraryView) = with(fragment.binding) {
        sortAuthorName.sortFirstOptionButton.isChecked = filterModel.azAuthorName
        sortAuthorName.sortSecondOptionButton.isChecked = filterModel.zaAuthorName
        sortBookName.sortFirstOptionButton.isChecked = filterModel.azBookName
        sortBookName.sortSecondOptionButton.isChecked = filterModel.zaBookName
        sortAddDate.sortFirstOptionButton.isChecked = filterModel.sortByNewDate
        sortAddDate.sortSecondOptionButton.isChecked = filterModel.sortByOldDate
        sortStartDate.sortFirstOptionButton.isChecked = filterModel.byStartDateNewest
        sortStartDate.sortSecondOptionButton.isChecked = filterModel.byStartDateOldest
        sortFinishedDate.sortFirstOptionButton.isChecked = filterModel.byFinishedDateNewest
        sortFinishedDate.sortSecondOptionButton.isChecked = filterModel.byFinishedDateOldest
        hideFinishedSw.isChecked = filterModel.hideFinished
        hideUnstartedSw.isChecked = filterModel.hideUnstarted
        dnfSwitch.isChecked = filterModel.hideDNF
        // The listener is removed while checking the stored view, so this programmatic check does
        // not store the same view again and trigger a reload. It is set again afterwards.
        libraryViewOptions.root.setOnCheckedChangeListener(null)
        libraryViewOptions.root.check(
            when (libraryView) {
                LibraryView.CAROUSEL -> R.id.libraryCarousel
                LibraryView.GRID -> R.id.libraryGrid
                LibraryView.BOOKSHELF -> R.id.libraryBookshelf
            }
        )
        libraryViewOptions.root.setOnCheckedChangeListener { _, checkedId ->
            val selectedView = when (checkedId) {
                R.id.libraryCarousel -> LibraryView.CAROUSEL
                R.id.libraryGrid -> LibraryView.GRID
                R.id.libraryBookshelf -> LibraryView.BOOKSHELF
                else -> return@setOnCheckedChangeListener
            }
            fragment.viewModel.selectLibraryView(selectedView)
        }
        // In bookshelf view, a notice is shown and all five sort rows are dimmed to 0.45 alpha
        // with their buttons disabled; other views show full rows with enabled buttons.
        sortUnavailable.visibility = if (libraryView == LibraryView.BOOKSHELF) View.VISIBLE else View.GONE
        listOf(
            sortAddDate,
            sortFinishedDate,
            sortStartDate,
            sortBookName,
            sortAuthorName
        ).forEach { item ->
            item.root.alpha = if (libraryView == LibraryView.BOOKSHELF) 0.45f else 1f
            item.sortFirstOptionButton.isEnabled = libraryView != LibraryView.BOOKSHELF
            item.sortSecondOptionButton.isEnabled = libraryView != LibraryView.BOOKSHELF
        }
        // Showing or hiding the notice changes the card's height, so the dialog is sized again.
        fragment.applyDialogSize()
    }
}
