/*
 * Declares an operator invoke that runs as a CoroutineScope extension returning Unit.
 */
package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope

internal class FindLocalDataAndUploadLaunchBlock() {
    suspend operator fun CoroutineScope.invoke(): Unit = TODO()
}
