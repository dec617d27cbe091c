package com.velrefen.draletra.events

/** Posted at the end of a reading session with the ids of the achievements still to show. */
class CheckUserStatsAndAchievements(
    val achievementsIds: List<Int>,
)
