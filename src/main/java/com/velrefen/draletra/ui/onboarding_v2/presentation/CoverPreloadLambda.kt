package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.util.Executors
import concurrency.SemaphoreLimiter
import kotlinx.coroutines.CompletableDeferred

/**
 * Loads [bookCoverUrl] into a [CoverTarget] of [width] x [height] while holding a permit of
 * [semaphore], and suspends until the target completes its deferred. The target is cleared
 * afterwards, whether the load succeeded or not.
 */
suspend fun coverPreloadLambda(
    semaphore: SemaphoreLimiter,
    glideReplacement: RequestManager,
    bookCoverUrl: String,
    width: Int,
    height: Int,
) {
    // Acquired before the try, so release only follows a successful acquire.
    semaphore.acquire()
    try {
        val deferred = CompletableDeferred<Unit>()
        val placeholderTarget = CoverTarget(
            width = width,
            height = height,
            deferred = deferred,
        )
        try {
            val requestBuilder = glideReplacement.load(bookCoverUrl)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .j()
                .i()
            requestBuilder.R(placeholderTarget, null, requestBuilder, Executors.a)
            // Until the target completes deferred or the call is cancelled, the permit stays held.
            deferred.await()
        } finally {
            // Runs on success, failure or cancellation, before the permit is released.
            glideReplacement.clear(placeholderTarget)
        }
    } finally {
        semaphore.release()
    }
}
