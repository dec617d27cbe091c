/*
 * Gives the SDK MMP install matching by handing calls to a state actor: markMatchPending queues a
 * state update, and the two start methods queue actions whose work lives in the actor.
 * waitForPendingMatch lets a caller suspend until isMatchPending clears, so rules that read
 * acquisition attributes can see matched data. cachedAcquisitionAttributes reads stored
 * acquisition data directly from storage.
 */
package com.dornetia.sdk.analytics.attribution

import com.dornetia.sdk.analytics.internal.trackable.TrackableDornetiaEvent
import com.dornetia.sdk.config.ConfigState
import com.dornetia.sdk.config.options.EventTrackingBehavior
import com.dornetia.sdk.misc.Either
import com.dornetia.sdk.misc.primitives.StateActor
import com.dornetia.sdk.models.triggers.Trigger
import com.dornetia.sdk.network.MmpMatchResponse
import com.dornetia.sdk.network.NetworkError
import com.dornetia.sdk.storage.MMPAcquisitionData
import com.dornetia.sdk.storage.Storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class MMPAttributionManager(
    override val storage: Storage,
    override val tracker: suspend (TrackableDornetiaEvent) -> Unit,
    override val userAttributes: () -> Map<String, Any>,
    override val setUserAttributes: (Map<String, Any>) -> Unit,
    override val sendMatchRequest: suspend (Long) -> Either<MmpMatchResponse, NetworkError>,
    override val readInstallReferrerClickId: suspend () -> Long?,
    override val eventTrackingBehavior: () -> EventTrackingBehavior,
    override val configState: StateFlow<ConfigState>,
    override val scope: CoroutineScope,
    override val actor: StateActor<MMPAttributionContext, MMPAttributionState>,
) : MMPAttributionContext {

    /**
     * Converts stored acquisition data with toAttributeValues, or returns an empty map when
     * nothing is stored, so callers never get null.
     */
    fun cachedAcquisitionAttributes(): Map<String, Any> =
        storage.read(MMPAcquisitionData)?.toAttributeValues().orEmpty()

    /**
     * The pending flag set here is what makes waitForPendingMatch suspend; while it is false,
     * those waits return at once.
     */
    fun markMatchPending() {
        update(MMPAttributionState.Updates.MarkPending)
    }

    fun matchInstallOnceEnabled() {
        effect(MMPAttributionState.Actions.MatchOnceEnabled)
    }

    fun startMatchIfEnabled() {
        effect(MMPAttributionState.Actions.StartIfEnabled)
    }

    // Waits for a pending match only when the trigger's rules read acquisition attributes.
    suspend fun waitForPendingMatch(
        trigger: Trigger?,
        timeout: Duration = presentationWaitTimeout,
    ) {
        // Every guard returns without suspending, and the cheap checks run before the rule
        // expressions are scanned.
        if (trigger == null) return
        if (!state.value.isMatchPending) return
        if (!isMmpEnabled) return
        if (!usesAcquisitionAttributes(trigger)) return

        // withTimeout throws TimeoutCancellationException if the flag is still set after the
        // timeout, 2 seconds by default; state.first returns at once if the flag cleared after the
        // check above.
        withTimeout(timeout) {
            state.first { !it.isMatchPending }
        }
    }

    companion object {
        val presentationWaitTimeout: Duration = 2.seconds

        /**
         * A case-sensitive substring test over all three expression forms, skipping null ones, so
         * any mention of acquisition_ counts, even inside a string literal.
         */
        fun usesAcquisitionAttributes(trigger: Trigger): Boolean {
            return trigger.rules.any { rule ->
                listOf(
                    rule.expression,
                    rule.expressionCEL,
                    rule.expressionJs,
                )
                    .any { expression ->
                        expression?.contains("acquisition_", ignoreCase = false) == true
                    }
            }
        }
    }
}
