package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events

sealed interface PriveRixEvent {

    data object SaveFailed : PriveRixEvent

    data object DismissDialog : PriveRixEvent

    /**
     * Emitted with the screen to open; dailyGoalIsNotNull flags whether a daily goal was present.
     */
    data class NavigateToNextScreen(
        val activity: ReadingActivityScreen,
        val dailyGoalIsNotNull: Boolean
    ): PriveRixEvent
}
