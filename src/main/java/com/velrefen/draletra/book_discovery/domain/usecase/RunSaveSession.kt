/*
 * Saves one discovery book inside a coordinator session and turns every outcome into a
 * DiscoverySaveResult. The book is first prepared for its destination, then the prepared operation
 * is written to the library and confirmed by its id. Only an Applied confirmation gives Saved. A
 * cancellation is rethrown; any other exception, or a null session result, becomes a STORAGE
 * failure.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPrepareSaveResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class RunSaveSession(
    private val useCase: SaveDiscoveryBookUseCase,
    private val session: DiscoveryOperationCoordinator.Session,
    private val book: DiscoveryBook,
    private val destination: DiscoverySaveDestination
) {
    /**
     * If runWithSession yields null instead of a result, the elvis at the end turns it into a
     * STORAGE failure with no further details.
     */
    suspend operator fun invoke(scope: CoroutineScope): DiscoverySaveResult = useCase.coordinator
        .runWithSession(session) {
            try {
                val prepared = useCase.prepareUseCase.prepare(book, destination)
                when (prepared) {
                    is DiscoveryPrepareSaveResult.Prepared -> {
                        // The write happens before confirmation, and confirm receives only the
                        // operationId, so it acts on what this call just saved.
                        useCase.libraryWriter.save(prepared.operation)
                        when (val result = useCase.confirmUseCase.confirm(prepared.operation.operationId)) {
                            DiscoveryActionResult.Applied -> {
                                // A failing callback does not affect the save result.
                                runCatching { useCase.onSaved(prepared.operation) }
                                DiscoverySaveResult.Saved(prepared.operation)
                            }

                            // An Ignored confirmation is reported the same way as a duplicate
                            // found during prepare, so callers see AlreadySaved in both cases.
                            DiscoveryActionResult.Ignored -> DiscoverySaveResult.AlreadySaved
                            is DiscoveryActionResult.Failed -> DiscoverySaveResult.Failed(result.error)
                            else -> DiscoverySaveResult.Failed(
                                DiscoveryError(DiscoveryErrorKind.STORAGE, null, null)
                            )
                        }
                    }

                    is DiscoveryPrepareSaveResult.AlreadySaved -> DiscoverySaveResult.AlreadySaved
                    DiscoveryPrepareSaveResult.InvalidRating -> DiscoverySaveResult.InvalidRating
                    is DiscoveryPrepareSaveResult.Failed -> DiscoverySaveResult.Failed(prepared.error)
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so the coroutine is still cancelled, instead of the generic catch below
                // reporting it as a STORAGE failure.
                throw cancellation
            } catch (_: Exception) {
                // Any other exception from prepare, save or confirm is reduced to a STORAGE error,
                // and the exception itself is dropped.
                DiscoverySaveResult.Failed(DiscoveryError(DiscoveryErrorKind.STORAGE, null, null))
            }
        } ?: DiscoverySaveResult.Failed(DiscoveryError(DiscoveryErrorKind.STORAGE, null, null))
}
