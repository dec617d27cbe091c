package app.main

// The first commit's statements of MainActivityActions that need what this version does not hold; left out of
// the build (README).
class OtherMainActivityActions {
    // startup tasks through MainScreenSuspendLambda(activity, viewModel, null), which this version's MainScreenSuspendLambda(kind, target) does not take
    fun part1() {
                    activity.lifecycleScope.launch(
                        block = MainScreenSuspendLambda(activity, activity.viewModel, null) as suspend CoroutineScope.() -> Unit
                    )
    }
    // MainViewModelSuspendLambda, found nowhere in the tree
    fun part2() {
                    viewModel.viewModelScope.launch(
                        block = MainViewModelSuspendLambda(viewModel, null, 2) as suspend CoroutineScope.() -> Unit
                    )
    }
}
