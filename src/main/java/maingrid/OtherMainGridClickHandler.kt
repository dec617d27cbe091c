package maingrid

// The first commit's statements of MainGridClickHandler that need what this version does not hold; left out of
// the build (README).
class OtherMainGridClickHandler {
    // MainGridViewModel.checkIfReadingSessionStillRunning, found nowhere in the tree
    fun part1() {
                model.viewModelScope.launch { model.checkIfReadingSessionStillRunning() }
    }
}
