package com.velrefen.draletra

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.adapter.StreakListAdapter
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraAchievementModel
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraItemModel

// Moved here from ExtensionsKt.kt, which compiles without the streak screen's classes.
fun RecyclerView.setupStreakList(
    currentStreak: Int,
    fenleTraAchievements: List<FenleTraAchievementModel>,
    highlightToday: Boolean = true,
    isEditable: Boolean = false,
    onItemClick: ((FenleTraAchievementModel) -> Unit)? = null
) {
    val readingDays = arrayListOf<FenleTraItemModel>()

    repeat(7) { index ->
        val day = index + 1
        // Each row shows the seven-day block holding currentStreak. For a streak of 10, globalDay
        // runs 8..14 and days 8..10 are reached. For 0, it runs 1..7 and none are reached.
        val globalDay = (currentStreak / 7) * 7 + day

        // A completed week still shows that week instead of the next one
        val adjustedDay = if (currentStreak > 0 && currentStreak % 7 == 0) {
            globalDay - 7
        } else {
            globalDay
        }

        val isReached = adjustedDay <= currentStreak

        // Only adjusted days 3 and 20 carry a trophy: the streak achievements 40 (3 days) and 14
        // (20 days), or null when the list lacks it.
        val trophyModel = when {
            adjustedDay == 3 -> fenleTraAchievements.firstOrNull { it.id == 40 }
            adjustedDay == 20 -> fenleTraAchievements.firstOrNull { it.id == 14 }
            else -> null
        }

        readingDays.add(
            FenleTraItemModel(
                adjustedDay.toString(),
                isReached,
                highlightToday && currentStreak == adjustedDay,
                trophyModel
            )
        )
    }


    adapter = StreakListAdapter(readingDays, this.context, isEditable, onItemClick ?: {})
    layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean = false
        override fun canScrollVertically(): Boolean = false
    }

}
