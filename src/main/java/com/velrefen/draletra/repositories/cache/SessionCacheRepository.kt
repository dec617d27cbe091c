package com.velrefen.draletra.repositories.cache

import com.velrefen.draletra.models.calrenix.CalrenixModel

/**
 * Holds calrenix prompt state for the session: the shown and dismissed flags plus at most one
 * calrenix.
 */
interface SessionCacheRepository {
    fun getCalrenix(): CalrenixModel?

    fun markShown()

    fun markRegistered(calrenixId: Int?)

    fun dismiss()

    fun isDismissed(): Boolean

    fun isShown(): Boolean

    /** Whether the session-share diamonds were given in this session. */
    fun isAlreadyAwarded(): Boolean

    fun setAwarded()
}
