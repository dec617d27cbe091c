package com.dornetia.sdk.network.device

import com.dornetia.sdk.misc.primitives.Reducer
import com.dornetia.sdk.misc.primitives.TypedAction

/**
 * State of the device's observed IP addresses and of the schedule of their lookups.
 *
 * Every IP observation is stored together with the time it was observed.
 */
internal data class DeviceIpState(
    val observations: Map<String, String> = emptyMap(),
    val schedules: Map<String, Schedule> = emptyMap(),
    /** Whether an IPv6 address has ever been recorded; it is never reset. */
    val hasSeenIpV6: Boolean = false
) {
    /** When a lookup was last fired and when its value may be refreshed again. */
    data class Schedule(val lastAttempt: Long, val nextAttemptAt: Long)

    /**
     * The observations worth reporting for [families]: address and observation
     * time of every family with a fresh observation.
     */
    internal fun attributes(families: Set<Int>, now: Long): Map<String, String> =
        families
            .sorted()
            .filter { hasFreshObservation(it, now) }
            .flatMap { family ->
                val key = "ipV$family"
                // Recorded always writes an address and its time together, so a fresh time implies
                // the address key exists for getValue.
                listOf(
                    key to observations.getValue(key),
                    "${key}ObservedAt" to observations.getValue("${key}ObservedAt")
                )
            }
            .toMap()

    internal fun hasFreshObservation(family: Int, now: Long): Boolean {
        val observedAt = observations["ipV${family}ObservedAt"]
            ?.let(DeviceIpCollector::parseDate)
            ?: return false
        return isFresh(observedAt, now)
    }

    internal fun isDue(lookup: DeviceIpCollector.Lookup, now: Long): Boolean {
        // A lookup never attempted has no schedule and is due at once.
        val schedule = schedules[lookup.name] ?: return true
        return now >= schedule.nextAttemptAt
    }

    sealed class Updates(override val reduce: DeviceIpState.() -> DeviceIpState) : Reducer<DeviceIpState> {
        /**
         * Store the valid, fresh IPv4 and IPv6 addresses found in [device], unless a
         * newer observation of the same family is already known. Falls back to the
         * generic "ipAddress" entry when a family has no entry of its own.
         */
        data class Recorded(val device: Map<String, String>, val now: Long) : Updates({
            /**
             * These locals shadow the state's fields, so changes accumulate over both iterations
             * and families not updated keep their entries.
             */
            var observations = observations
            var hasSeenIpV6 = hasSeenIpV6

            for (version in listOf(4, 6)) {
                val key = "ipV$version"
                val versionAddress = device[key]
                // The generic entry is tried for both families. It is kept only where isValid
                // accepts it for that version.
                val address = versionAddress ?: device["ipAddress"]
                val observedAt = device[if (versionAddress != null) "${key}ObservedAt" else "ipAddressObservedAt"]
                if (address == null || observedAt == null) continue
                val date = DeviceIpCollector.parseDate(observedAt) ?: continue
                if (!DeviceIpCollector.isValid(address, version)) continue

                if (!isFresh(date, now)) continue

                val currentDate = observations["${key}ObservedAt"]?.let(DeviceIpCollector::parseDate)
                // Equal timestamps still overwrite. Only a strictly newer stored observation wins.
                if (currentDate != null && currentDate > date) continue

                observations = observations + (key to address) + ("${key}ObservedAt" to observedAt)
                if (version == 6) hasSeenIpV6 = true
            }

            copy(
                observations = observations,
                hasSeenIpV6 = hasSeenIpV6
            )
        })

        /** Record an attempt and schedule the next one [LIFETIME_MILLIS] later. */
        data class Attempted(val lookupNames: List<String>, val at: Long) : Updates({
            copy(schedules = schedules + lookupNames.associateWith { Schedule(lastAttempt = at, nextAttemptAt = at + LIFETIME_MILLIS) })
        })

        /** Move the next attempt of a failed lookup to [RETRY_DELAY_MILLIS] after its attempt. */
        data class Failed(val lookupName: String, val attemptedAt: Long) : Updates({
            // A failure only counts for the attempt that is still scheduled. If a newer attempt
            // has replaced it, or no schedule exists, the state is returned unchanged, so a late
            // failure cannot shorten a newer wait.
            val schedule = schedules[lookupName]?.takeIf { it.lastAttempt == attemptedAt } ?: return@Updates this
            copy(schedules = schedules + (lookupName to schedule.copy(nextAttemptAt = attemptedAt + RETRY_DELAY_MILLIS)))
        })
    }

    sealed class Actions(override val execute: suspend DeviceIpContext.() -> Unit) : TypedAction<DeviceIpContext> {
        /**
         * Resolve whichever lookups of [families] (all of them when null) are due,
         * recording the attempt first and fetching each as a side effect.
         */
        data class Refresh(val families: Set<Int>?) : Actions({
            val now = now().toLong()
            val due = lookups.filter { lookup ->
                (families == null || lookup.family in families) && state.value.isDue(lookup, now)
            }
            if (due.isEmpty()) return@Actions

            /**
             * The attempt is stored before any fetch starts, so a second Refresh arriving
             * meanwhile finds these lookups not due. The same now becomes lastAttempt, which
             * Failed must match.
             */
            update(Updates.Attempted(due.map { it.name }, now))
            due.forEach { lookup -> sideEffect { fetch(lookup, now) } }
        })

        /**
         * Once an IPv6 address has been seen, refresh IPv4 whenever there is no
         * fresh IPv4 observation.
         */
        object RefreshIpV4IfOnlyIpV6IsKnown : Actions({
            val current = state.value
            if (!current.hasSeenIpV6 || current.hasFreshObservation(4, now().toLong())) return@Actions
            immediate(Actions.Refresh(setOf(4)))
        })
    }

    /**
     * With these values an observation is fresh when now - observedAt lies in [-60000, 900000). It
     * can be up to 1 minute ahead of now; exactly 15 minutes old is stale.
     */
    companion object {
        /** How long an observation stays fresh and a lookup waits before its next attempt. */
        const val LIFETIME_MILLIS = 15 * 60_000L

        /** Delay before retrying a failed lookup. */
        const val RETRY_DELAY_MILLIS = 60_000L

        /**
         * Whether an observation made at [observedAt] is fresh at [now]: at most
         * [RETRY_DELAY_MILLIS] in the future and younger than [LIFETIME_MILLIS].
         */
        fun isFresh(observedAt: Long, now: Long): Boolean =
            now - observedAt in -RETRY_DELAY_MILLIS until LIFETIME_MILLIS
    }
}
