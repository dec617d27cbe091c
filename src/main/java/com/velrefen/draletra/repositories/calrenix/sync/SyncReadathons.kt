/*
 * Declares readathon syncing: a suspending sync and a blocking download.
 */
package com.velrefen.draletra.repositories.calrenix.sync

interface SyncReadathons {

    suspend fun syncReadathons()

    fun downloadReadathons()
}
