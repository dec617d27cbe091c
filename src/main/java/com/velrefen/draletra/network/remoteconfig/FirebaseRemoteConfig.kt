/*
 * Declares the read-only remote settings the app consumes: seasonal and UI boolean flags, a book
 * limit, and parsed JSON models. fetchProConfigs is the only method; the nullable models may be
 * absent, while searchApi and onboardingPaywallsVisibility are declared non-null and so must yield
 * a value even when the remote data is unusable.
 */
package com.velrefen.draletra.network.remoteconfig

import com.velrefen.draletra.network.remoteconfig.models.AppUpdateInfoFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.OnboardingPaywallsVisibilityModel
import com.velrefen.draletra.network.remoteconfig.models.OnboardingScreensFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.ProConfigurationFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.ProFeaturesFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.ReportConfigurationFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.SearchAPIFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.YearlyWrapUpFirebaseModel

interface FirebaseRemoteConfig {
    /**
     * In FirebaseRemoteConfigClient this parses and stores proFeatures and proConfiguration, which
     * stay null until it runs.
     */
    fun fetchProConfigs()

    val isBlackFridayOn: Boolean
    val isChristmasOfferOn: Boolean
    val isNewYearDiscountOn: Boolean
    val isNewYearResolutionOn: Boolean
    val isSnowing: Boolean
    val isHideComponentsForRelease: Boolean
    val maxBooks: Long
    val searchApi: SearchAPIFirebaseModel
    /**
     * Only this and proConfiguration depend on fetchProConfigs having run; the client reads the
     * other members on demand.
     */
    val proFeatures: ProFeaturesFirebaseModel?
    val proConfiguration: ProConfigurationFirebaseModel?
    val yearlyWrapUp: YearlyWrapUpFirebaseModel?
    val reportConfiguration: ReportConfigurationFirebaseModel?
    val onboardingScreens: OnboardingScreensFirebaseModel?
    val appUpdateInfo: AppUpdateInfoFirebaseModel?
    val onboardingPaywallsVisibility: OnboardingPaywallsVisibilityModel
}
