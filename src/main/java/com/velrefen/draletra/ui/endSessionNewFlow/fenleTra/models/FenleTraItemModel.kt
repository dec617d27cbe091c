package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models

/**
 * Apart from the seventh item, a null fenleTraAchievement shows day as plain text.
 */
data class FenleTraItemModel(
    val day: String,
    val checked: Boolean,
    val withAnimation: Boolean,
    val fenleTraAchievement: FenleTraAchievementModel?)
