package app.main

// The first commit's statements of MainPurchaseObserver that need what this version does not hold; left out of
// the build (README).
class OtherMainPurchaseObserver {
    // saving all books through SharedBooksSaveCoroutine, found nowhere in the tree; SharedAddMultipleBooksViewModel has no save
    fun part1() {
                        booksViewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = SharedBooksSaveCoroutine(booksViewModel, null) as suspend CoroutineScope.() -> Unit
                        )
    }
}
