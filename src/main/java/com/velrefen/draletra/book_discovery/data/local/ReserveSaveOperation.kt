/*
 * Reserves a save for a discovered book by reusing an operation already tied to it, reporting a
 * prior save, or creating and storing a new pending operation. It first finds a saved or finished
 * decision among the payload's identity keys. It then looks for an existing operation in this
 * order: by catalog book id, by that decision's local book id among pending operations, or by
 * overlapping identity keys among pending operations.
 */
package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySavePayload
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import java.util.UUID

internal suspend fun DiscoverySaveOperationStore.reserveSaveOperation(payload: DiscoverySavePayload): DiscoveryLocalSaveReservation = with(stateDao) {
    payload.book.run {
            // SKIPPED decisions are passed over, so a skipped book can still be saved; the first
            // other decision found, in key order, drives the later lookups.
            val keys = payload.identityKeys
            // Identity keys are looked up at most 500 per chunk; empty keys yield no
            // decision.
            keys.chunked(500)
                .flatMap { chunk -> chunk.mapNotNull { findDecisionByKey(it) } }
                .firstOrNull { decision -> decision.kind != DiscoveryDecisionKind.SKIPPED }
                .let { createdDecision ->
                    (
                        getSaveOperationByCatalogBookId(id)
                            ?: createdDecision?.localBookId?.let { localId -> getPendingSaveOperations().firstOrNull { it.localBookId == localId } }
                            ?: getPendingSaveOperations().firstOrNull { operation ->
                                decodePayload(operation).identityKeys.any { keys.contains(it) }
                            }
                    ).let { existing ->
                        existing?.let { operation ->
                            DiscoveryLocalSaveReservation.Operation(
                                // A completed operation is refreshed with the new target and payload.
                                if (operation.state == DiscoverySaveOperationState.COMPLETED) {
                                    // The copy keeps its ids, state and completion time; only
                                    // target, payload and creation time change.
                                    operation.copy(
                                        target = payload.target,
                                        payloadJson = json.encodeToString(
                                            DiscoverySavePayload.serializer(),
                                            payload,
                                        ),
                                        createdAtMillis = clock.nowMillis(),
                                    )
                                } else {
                                    // An operation not yet completed is returned unchanged,
                                    // keeping its stored payload and target even if the new
                                    // payload differs.
                                    operation
                                },
                            )
                        } ?: createdDecision?.let {
                            // Reached only when no operation matched: for example, keys [a, b]
                            // with b SAVED under local id L1 and no matching operation give
                            // AlreadySaved(L1). Without any decision, a new pending operation with
                            // fresh random ids is inserted instead.
                            DiscoveryLocalSaveReservation.AlreadySaved(localBookId = it.localBookId)
                        } ?: DiscoverySaveOperationEntity(
                            operationId = UUID.randomUUID().toString(),
                            catalogBookId = id,
                            localBookId = UUID.randomUUID().toString(),
                            target = payload.target,
                            payloadJson = json.encodeToString(DiscoverySavePayload.serializer(), payload),
                            state = DiscoverySaveOperationState.PENDING,
                            createdAtMillis = clock.nowMillis(),
                            completedAtMillis = null,
                        ).also { operation ->
                            insertSaveOperation(operation)
                        }.let { operation -> DiscoveryLocalSaveReservation.Operation(operation) }
                    }
                }
        }
}
