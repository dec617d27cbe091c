package book.discovery.repository

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Forwards every resource from [flow] and remembers the last one emitted.
 *
 * Cancellation is rethrown so Flow cancellation remains cooperative and is not
 * converted into application data. Exceptions thrown by the downstream collector
 * are rethrown. Any other exception ends collection with one
 * more emission: the last emitted resource, or an empty one when nothing was
 * emitted yet, with a storage error attached.
 */
internal suspend fun <T> FlowCollector<DiscoveryResource<T?>>.combineResources(
  flow: Flow<DiscoveryResource<T?>>,
) {
  // Null until the first emission; after that it holds the latest forwarded resource.
  val resultRef = Ref.ObjectRef<DiscoveryResource<T?>?>()
  val downstream = this
  val downstreamFailed = Ref.BooleanRef()
  try {
    flow.collect(
      ResourceCollector(
        resultRef,
        FlowCollector<DiscoveryResource<T?>> { value ->
          try {
            downstream.emit(value)
          } catch (throwable: Throwable) {
            downstreamFailed.element = true
            throw throwable
          }
        },
      ),
    )
  } catch (throwable: CancellationException) {
    throw throwable
  } catch (throwable: Exception) {
    if (downstreamFailed.element) throw throwable
    val previousResource = resultRef.element
    // Only the error is replaced; the data and flags of the last resource stay. Every
    // non-cancellation exception maps to a STORAGE error.
    val errorResource =
      (previousResource ?: DiscoveryResource<T?>(null, false, false, null, null, null))
        .copy(error = DiscoveryError(DiscoveryErrorKind.STORAGE, null, null))

    emit(errorResource)
  }
}
