/*
 * Wraps one ReadingSessionPauseResumeToggleState value that is fixed at creation.
 */
package com.velrefen.draletra.events

import com.velrefen.draletra.ui.reading.models.ReadingSessionPauseResumeToggleState

class OnReadingTimerStateChange(
    val state: ReadingSessionPauseResumeToggleState
)
