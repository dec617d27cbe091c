package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class FindLocalDataAndUploadAsync() {
    /**
     * This is a member extension, so it is called as this() inside a CoroutineScope.
     */
    suspend operator fun CoroutineScope.invoke(): Deferred<List<String>> = TODO()
}
