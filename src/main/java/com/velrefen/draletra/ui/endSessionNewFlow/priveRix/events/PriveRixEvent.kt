/*
 * Sealed, so a `when` over these events must handle all three: failed save, dialog dismissal, and
 * navigation with its activity and goal flag.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events

import androidx.fragment.app.FragmentActivity

sealed interface PriveRixEvent {

    data object SaveFailed : PriveRixEvent

    data object DismissDialog : PriveRixEvent

    data class NavigateToNextScreen(
        val activity: FragmentActivity,
        val dailyGoalIsNotNull: Boolean
    ): PriveRixEvent
}
