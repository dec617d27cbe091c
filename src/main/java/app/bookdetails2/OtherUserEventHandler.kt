package app.bookdetails2

// Left out of the build (README): UserEventHandler's AddBook branch, written against another version
// where BookListViewModel.userEvents carried the completed-event pairs (Pair<BookModel?, BookUserEventCompleted>)
// that the carousel shows; in this version userEvents carries the MainScreenUserEvents it handles, and the
// carousel's add button opens the add-book dialog itself (CarouselClickListener kind 1).
class OtherUserEventHandler {
    fun addBook() {
                viewModel.userEvents.tryEmit(Pair(null, BookUserEventCompleted.AddBook))
    }
}
