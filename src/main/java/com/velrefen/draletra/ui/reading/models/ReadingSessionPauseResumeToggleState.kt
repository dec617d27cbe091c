package com.velrefen.draletra.ui.reading.models

/**
 * Defines the behaviour state of Reading Session Pause/ Resume toggle button
 */
enum class ReadingSessionPauseResumeToggleState {

    RESUME,

    PAUSE
}
