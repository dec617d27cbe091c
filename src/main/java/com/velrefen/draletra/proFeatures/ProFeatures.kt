/*
 * Contract for two boolean feature checks, implemented by ProFeaturesClient.
 */
package com.velrefen.draletra.proFeatures

interface ProFeatures {
    fun hasBookReadingSessionsStats(): Boolean
    fun hasAllReadingSessions(): Boolean
}
