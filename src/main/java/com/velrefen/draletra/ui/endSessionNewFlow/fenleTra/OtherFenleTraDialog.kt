package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra

// Left out of the build (README): the first commit's confetti twinkles and streak badge statements of
// FenleTraDialog.showStreakContent, written against another version's view extensions (playTwinkles,
// bindStreakBadge) and streak content (UiState.Content.pinnedWeek) found nowhere in the tree.

import com.velrefen.draletra.bindStreakBadge
import com.velrefen.draletra.playTwinkles

class OtherFenleTraDialog {

    fun showStreakContent(binding: com.velrefen.draletra.databinding.FenleTraDialogBinding, content: FenleTraViewModel.UiState.Content) {
        binding.confetti.playTwinkles()
        binding.streakBadge.bindStreakBadge(content.streakDays, content.pinnedWeek, true, false, null)
    }
}
