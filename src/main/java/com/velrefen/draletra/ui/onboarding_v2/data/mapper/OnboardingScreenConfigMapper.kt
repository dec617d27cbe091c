/*
 * Turns a remote config screen model into a domain screen config. It returns null when the model
 * is null, when its name is null, or when the name is blank, for example "  ".
 */
package com.velrefen.draletra.ui.onboarding_v2.data.mapper

import com.velrefen.draletra.network.remoteconfig.models.OnboardingScreenFirebaseModel
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig

internal fun OnboardingScreenFirebaseModel?.toDomainOrNull(): OnboardingScreenConfig? {
    val safeName = this?.name ?: return null
    if (safeName.isBlank()) return null
    return OnboardingScreenConfig(position = this.position, name = safeName)
}
