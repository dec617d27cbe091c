package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySavePayload
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import kotlinx.serialization.json.Json

internal class DiscoverySaveOperationStore(
    val database: DiscoveryDatabase,
    val clock: DiscoveryClock,
) {
    val stateDao: DiscoveryStateDao = database.stateDao

    /**
     * Ignoring unknown keys lets stored payloads with fields the payload class lacks still decode.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Malformed JSON throws a serialization exception instead of returning a payload.
     */
    fun decodePayload(operation: DiscoverySaveOperationEntity): DiscoverySavePayload {
        return json.decodeFromString(
            DiscoverySavePayload.serializer(),
            operation.payloadJson,
        )
    }

    /**
     * Marks a reserved save as written to the library (written from DiscoveryRepositoryImpl's call):
     * the operation completes, and each of its identity keys records the book as saved (or
     * finished) under the current pass, so a later save of it reports AlreadySaved. An unknown id
     * changes nothing.
     */
    suspend fun confirm(operationId: String) {
        val operation = stateDao.getSaveOperation(operationId) ?: return
        val kind = if (operation.target == DiscoverySaveTarget.FINISHED) DiscoveryDecisionKind.FINISHED else DiscoveryDecisionKind.SAVED
        val passId = stateDao.getPreferences()?.currentPassId ?: 0L
        stateDao.upsertDecisions(ArrayList(decodePayload(operation).identityKeys.map { DiscoveryDecisionEntity(it, kind, passId, clock.nowMillis(), operation.localBookId) }))
        stateDao.insertSaveOperation(operation.copy(state = DiscoverySaveOperationState.COMPLETED, completedAtMillis = clock.nowMillis()))
    }
}
