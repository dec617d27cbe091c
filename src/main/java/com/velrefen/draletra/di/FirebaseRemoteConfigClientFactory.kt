/*
 * Builds a FirebaseRemoteConfigClient in the shape of a Koin definition function: the
 * FirebaseRemoteConfig must already be registered without a qualifier in the given scope, or the
 * lookup fails there.
 */
package com.velrefen.draletra.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Class for creating FirebaseRemoteConfigClient instances with DI.
 */
class FirebaseRemoteConfigClientFactory : (Scope, ParametersHolder) -> FirebaseRemoteConfigClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseRemoteConfigClient {
        // The incoming parameters are not forwarded, so the config is resolved with none.
        val config: FirebaseRemoteConfig =
            scope.get(clazz = FirebaseRemoteConfig::class, qualifier = null, parameters = null)
        return FirebaseRemoteConfigClient(config)
    }
}
