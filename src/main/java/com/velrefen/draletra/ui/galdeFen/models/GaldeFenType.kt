package com.velrefen.draletra.ui.galdeFen.models

/**
 * The kinds of re-engagement notification: the streak guard and the win-back. Their names travel
 * in the deep-link intent and come back through valueOf; [value] is the analytics "type".
 */
enum class GaldeFenType(val value: String) {
    STREAK_GUARD("streak_guard"),
    WIN_BACK("win_back"),
}
