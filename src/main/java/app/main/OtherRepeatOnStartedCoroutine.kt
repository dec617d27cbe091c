package app.main

// The first commit's statements of RepeatOnStartedCoroutine that need what this version does not hold; left out of
// the build (README).
class OtherRepeatOnStartedCoroutine {
    // tutorials, roll borders and ambient activity (observeTutorials, MainActivityViewModel.tutorialManager, borderHelper, animateBorder, ambientActivityNotifier), found nowhere in the tree
    fun part1() {
            observeTutorials(
                tutorialManager = viewModel.tutorialManager,
                showAltTapTutorial = viewModel::showTutorialDialog,
                showRollYourBookTutorial = {
                    viewModel.viewModelScope.launch {
                        // Runs in the view model's scope, so the 800 ms wait and dialog survive
                        // this block being cancelled on stop.
                        delay(800)
                        viewModel.showTutorialDialog()
                    }
                },
                showHomeTutorial = viewModel::showHomeTutorial,
                onRoll = { roll ->
                    if (!viewModel.borderHelper.isMaxDivider(roll)) {
                        // Each border moves outward by behindDelta (left shifts left, right shifts
                        // right); nothing moves once isMaxDivider is true for the roll.
                        viewModel.animateBorder(
                            border = binding.borderLeft,
                            startX = binding.borderLeft.x,
                            endX = binding.borderLeft.x - activity.behindDelta
                        )
                        viewModel.animateBorder(
                            border = binding.borderRight,
                            startX = binding.borderRight.x,
                            endX = binding.borderRight.x + activity.behindDelta
                        )
                    }
                },
                ambientActivityNotifier = viewModel.ambientActivityNotifier
            )
    }
    // initial reels sync and app updates (DataStoreManager.loadBooksCount, triggerEvent, Statistics, checkForAppUpdateUseCase), found nowhere in the tree
    fun part2() {
            if (viewModel.dataStoreManager.loadBooksCount() == 1) {
                viewModel.triggerEvent.updateState(Statistics.triggerInitialReelsSync())
            }
            // collectLatest cancels work on an older update info when a newer one arrives.
            viewModel.checkForAppUpdateUseCase.invoke()
                .updates
                .filterIsInstance<AppUpdateInfo>()
                .collectLatest(activity.updateCollectorActivity())
    }
}
