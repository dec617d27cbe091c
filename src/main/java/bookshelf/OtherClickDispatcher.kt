package bookshelf

// The first commit's statements of ClickDispatcher that need what this version does not hold; left out of
// the build (README).
class OtherClickDispatcher {
    // case 12: RateDialog.onRateClick, which this version's RateDialog (rating handled in its own likeBtn listener) does not have
    fun part1() {
                // onRateClick runs in the dialog's lifecycleScope and is cancelled if the dialog
                // is destroyed first.
                dialog.lifecycleScope.launch {
                    dialog.onRateClick()
                }
    }
    // EditBookViewModel.onSaveStarted, book, saveScope, saveContext and saveBook(cover, book), which this version's EditBookViewModel does not have; its saveBook() is called instead
    fun part2() {
            model.onSaveStarted()
            // The book and cover are read at click time, before the coroutine starts.
            val bookCopy = model.book.copy(model.book)
            val cover = model.coverBitmap
            model.saveScope.launch(model.saveContext) {
                model.saveBook(cover, bookCopy)
            }
    }
    // OnboardingGiftFragment.giftJob, giftOpened and openGift, which this version's OnboardingGiftFragment does not have
    fun part3() {
        val job = fragment.giftJob
        // Clicks are ignored while a gift job is active or once the gift is opened.
        if ((job == null || !job.isActive) && !fragment.giftOpened) {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // The job is tied to the view lifecycle and stops when the view is destroyed. The same
            // owner is handed to openGift.
            fragment.giftJob = viewLifecycleOwner.lifecycleScope.launch {
                fragment.openGift(viewLifecycleOwner)
            }
        }
    }
    // OnboardingV2ViewModel.libraryOptionSaveState, LibraryOptionSaveState and saveLibraryView, which this version's OnboardingV2ViewModel does not have
    fun part4() {
        val saveState = viewModel.libraryOptionSaveState
        val libraryView = viewModel.userChoices.value.libraryView
        // Nothing happens until a library view is chosen.
        if (libraryView != null) {
            val saving = OnboardingV2ViewModel.LibraryOptionSaveState.SAVING
            // SAVING is set before the launch, so repeated clicks during a save start nothing new.
            if (saveState.value != saving) {
                saveState.value = saving
                viewModel.viewModelScope.launch {
                    viewModel.saveLibraryView(libraryView)
                }
            }
        }
    }
}
