/*
 * Declares what MMP attribution work needs from the rest of the SDK, as function-typed properties:
 * reading and writing user attributes, a suspending match request keyed by a Long click id, an
 * install referrer click id reader, the tracking behavior and config state.
 */
package com.dornetia.sdk.analytics.attribution

import com.dornetia.sdk.config.ConfigState
import com.dornetia.sdk.config.config
import com.dornetia.sdk.config.options.EventTrackingBehavior
import com.dornetia.sdk.misc.Either
import com.dornetia.sdk.misc.primitives.BaseContext
import com.dornetia.sdk.network.MmpMatchResponse
import com.dornetia.sdk.network.NetworkError
import kotlinx.coroutines.flow.StateFlow

internal interface MMPAttributionContext : BaseContext<MMPAttributionState, MMPAttributionContext> {
    val userAttributes: () -> Map<String, Any>
    val setUserAttributes: (Map<String, Any>) -> Unit
    val sendMatchRequest: suspend (Long) -> Either<MmpMatchResponse, NetworkError>
    val readInstallReferrerClickId: suspend () -> Long?
    val eventTrackingBehavior: () -> EventTrackingBehavior
    val configState: StateFlow<ConfigState>
    /**
     * True only when a config is loaded and its isMmpEnabled is true; a null config counts as
     * disabled.
     */
    val isMmpEnabled: Boolean
        get() = configState.value.config?.isMmpEnabled == true
}
