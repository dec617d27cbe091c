package app.collectors

// The first commit's statements of StartedLifecycleCollector that need what this version does not hold; left out of
// the build (README).
class OtherStartedLifecycleCollector {
    // ChallengeCollector, TagsStateCollector, BookListViewModel.uiState/tags, found nowhere in the tree
    fun part1() {
            launch { ChallengeCollector(fragment, fragment.bookListViewModel.uiState) }
            launch { TagsStateCollector(fragment).collect(fragment.bookListViewModel.tags) }
    }
    // UserStateCollector and SharedViewModel.userProState, found nowhere in the tree
    fun part2() {
            launch { UserStateCollector(fragment).collect(fragment.sharedViewModel.userProState) }
    }
    // ApiCreditStateCollector and SharedViewModel.apiCreditState, found nowhere in the tree
    fun part3() {
            launch { ApiCreditStateCollector(fragment).collect(fragment.sharedViewModel.apiCreditState) }
    }
}
