package app.collectors

// The first commit's statements of CreatedLifecycleCollector that need what this version does not hold; left out of
// the build (README).
class OtherCreatedLifecycleCollector {
    // AddBookStateCollector and AddBookViewModel.addBookState, found nowhere in the tree
    fun part1() {
            launch { AddBookStateCollector(fragment).collect(fragment.addBookViewModel.addBookState) }
    }
    // PageUpdateStateCollector and AddBookViewModel.pageUpdateState, found nowhere in the tree
    fun part2() {
            launch { PageUpdateStateCollector(fragment).collect(fragment.addBookViewModel.pageUpdateState) }
    }
    // FeatureFlagsStateCollector and SharedViewModel.updateAppState, found nowhere in the tree
    fun part3() {
            launch { FeatureFlagsStateCollector(fragment).collect(fragment.sharedViewModel.updateAppState) }
    }
}
