package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope

// Generic batching block; the work is done by the per-type inlined copies,
// so this entry point always throws.
internal class BatchUploadBlock {
    suspend fun invoke(scope: CoroutineScope 
    ) {
        // Every call fails; nothing after it runs.
        throw NullPointerException()
    }

}
