package com.velrefen.draletra.ui.myBooks.bookList

// The first commit's statements of BookListFragment that need what this version does not hold; left out of
// the build (README).
class OtherBookListFragment {
    // BookListViewModel.toggleSelection, which this version's BookListViewModel (adapter-held selection) does not have
    fun part1() {
        viewModel.toggleSelection()
    }
}
