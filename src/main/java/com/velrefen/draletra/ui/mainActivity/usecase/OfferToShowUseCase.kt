/*
 * Holds a remote config reference and defines no behavior of its own.
 */
package com.velrefen.draletra.ui.mainActivity.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig

class OfferToShowUseCase(val remoteConfig: FirebaseRemoteConfig)
