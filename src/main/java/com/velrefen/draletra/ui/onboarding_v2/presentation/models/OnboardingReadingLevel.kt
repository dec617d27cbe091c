/*
 * Three reading levels, each paired with the lowercase string stored for it.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.models

enum class OnboardingReadingLevel(val value: String) {
    BEGINNER("beginner"),
    INTERMEDIATE("intermediate"),
    ADVANCED("advanced")
}
