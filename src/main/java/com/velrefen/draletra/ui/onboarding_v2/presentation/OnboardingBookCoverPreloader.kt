/*
 * Warms Glide's cache with recommended book covers and suspends until every load has ended,
 * successfully or not. Each non-blank URL gets its own async Glide request, bridged to a coroutine
 * through CoverTarget.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingRecommendedBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class OnboardingBookCoverPreloader(
    private val context: Context
) {
    suspend fun preload(books: ArrayList<OnboardingRecommendedBook>) {
        // Glide's into must be called on the main thread, so all requests start there.
        withContext(Dispatchers.Main) {
            // Books with a null or blank cover URL are skipped; if none remain, awaitAll returns
            // at once.
            books.mapNotNull { book ->
                book.coverImageUrl?.takeIf { url -> url.isNotBlank() }?.let { url ->
                    async {
                        suspendCancellableCoroutine<Unit> { continuation ->
                            val target = CoverTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, continuation)
                            Glide.with(context).load(url).into(target)
                            // Cancelling the wait clears the request so Glide stops loading that
                            // cover.
                            continuation.invokeOnCancellation {
                                Glide.with(context).clear(target)
                            }
                        }
                    }
                }
            }.awaitAll()
        }
    }

}
