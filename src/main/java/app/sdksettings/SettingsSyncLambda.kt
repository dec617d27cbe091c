/*
 * Refreshes the SDK settings of an SdkSettingsConfigProvider from remote config. At label 0 it
 * reads the manager's version counter, saves it with the provider, and fetches the SdkSettings
 * topic through withContext on the manager's context. At label 1 it restores the saved version and
 * takes the fetched value. Both paths then take the "default" item of the topic and turn it into
 * SdkSettings with e. The version, settings and orchestrator go to c only when an orchestrator is
 * set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sdksettings

import com.revenuecat.purchases.PurchasesOrchestrator
import com.revenuecat.purchases.common.remoteconfig.ConfigTopic
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopic
import com.revenuecat.purchases.common.remoteconfig.RemoteConfiguration
import com.revenuecat.purchases.common.sdksettings.SdkSettings
import com.revenuecat.purchases.common.sdksettings.SdkSettingsConfigProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.status.RemoteConfigFetchAction

class SettingsSyncLambda(
    val configProvider: SdkSettingsConfigProvider,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * The version is kept in a field because locals do not survive the suspension in withContext.
     */
    var cachedVersion: Int = 0
    var currentProvider: SdkSettingsConfigProvider? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SettingsSyncLambda(configProvider, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as SettingsSyncLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val thisVersion: Int
        val opaque: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // The counter is read before the fetch, so c gets the value seen at the start
                // rather than one read afterwards.
                thisVersion = configProvider.a.u.get()
                val provider = configProvider
                val manager: RemoteConfigManager = provider.a
                val topic = RemoteConfigTopic.SdkSettings
                currentProvider = provider
                cachedVersion = thisVersion
                label = 1
                // withContext is called directly, with this lambda as its continuation
                val withContextCall: suspend (CoroutineContext, suspend CoroutineScope.() -> Any?) -> Any? = ::withContext
                // The cast calls withContext as a plain function that returns either
                // COROUTINE_SUSPENDED or the fetched topic. This block is resumed with the result
                // once the fetch finishes.
                opaque = (withContextCall as (CoroutineContext, Any?, Continuation<Any?>) -> Any?)(
                    manager.f,
                    RemoteConfigFetchAction(manager, topic, null, 0),
                    this,
                )
                if (opaque === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                thisVersion = cachedVersion
                opaque = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val configTopic = opaque as ConfigTopic?
        val item = if (configTopic != null) configTopic.get("default") as RemoteConfiguration.ConfigItem? else null
        val settings: SdkSettings = SdkSettingsConfigProvider.e(item)
        val orchestrator: PurchasesOrchestrator? = configProvider.f
        // With no orchestrator, the parsed settings are dropped and nothing is applied.
        if (orchestrator != null) {
            configProvider.c(thisVersion, settings, orchestrator)
        }
        return Unit
    }
}
