package progressstats

/**
 * The stored position of the reading-stats card (ProgressScreenViewsPosition.readingStats).
 */
data class Position(val index: Int?)
