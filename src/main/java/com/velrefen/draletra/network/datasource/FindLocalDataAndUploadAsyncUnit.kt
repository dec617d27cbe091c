package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Like [FindLocalDataAndUploadAsync] but its result carries no value.
 */
internal class FindLocalDataAndUploadAsyncUnit() {
    /**
     * This is a member extension, so it is called as this() inside a CoroutineScope.
     */
    suspend operator fun CoroutineScope.invoke(): Deferred<Unit> = TODO()
}
