/*
 * Immutable record of analytics values; every field defaults to null or false when omitted.
 */
package io.realm.analytics

internal data class AnalyticsData(
    val appId: PublicAppId? = null,
    val usesKotlin: Boolean = false,
    val usesSync: Boolean = false,
    val targetSdk: Int? = null,
    val minSdk: Int? = null,
    val target: Target? = null,
    val gradleVersion: String? = null,
    val agpVersion: String? = null
)
