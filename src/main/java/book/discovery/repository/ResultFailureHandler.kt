/*
 * Emits a non-cancellation throwable as a failed Result; cancellation is rethrown so it still
 * propagates.
 */
package book.discovery.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<Result<T>>.handleFailure(throwable: Throwable) {
  if (throwable is CancellationException) throw throwable
  emit(Result.failure(throwable))
}
