package app.status

import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager

// Runs the manager's remote config lookup with both arguments left null.
internal suspend fun resolveRemoteConfig(manager: RemoteConfigManager): Any? =
    manager.d(null, null)
