/*
 * Adapts the suspending topics manager to the futures-based API. Each request starts a new
 * coroutine in a fresh main-dispatcher scope that calls getTopics, and the resulting Deferred is
 * exposed as a ListenableFuture.
 */
package app.topics

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.java.topics.TopicsManagerFutures
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TopicsManagerFuturesAdapter(
    val topicsManager: TopicsManager,
) : TopicsManagerFutures() {
    @DoNotInline
    @RequiresPermission
    override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> =
        CoroutineScope(Dispatchers.Main).async {
            // An exception thrown by getTopics completes the returned future exceptionally.
            topicsManager.getTopics(request)
        }.asListenableFuture()
}
