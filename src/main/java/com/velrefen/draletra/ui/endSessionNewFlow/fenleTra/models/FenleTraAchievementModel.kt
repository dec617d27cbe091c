/*
 * Pairs an achievement id with its badge drawable resource and its dialog fragment.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models

import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment

data class FenleTraAchievementModel(
    val id: Int,
    val achievementImageId: Int,
    val achievementDialog: BaseBindingDialogFragment<*>
)
