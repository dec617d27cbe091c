/*
 * Keeps a public user repository and a private remote config, and defines no methods.
 */
package com.velrefen.draletra.ui.mainActivity.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.user.UserRepository

class SnowStormStateUseCase(
	val userRepository: UserRepository,
	private val remoteConfig: FirebaseRemoteConfig
)
