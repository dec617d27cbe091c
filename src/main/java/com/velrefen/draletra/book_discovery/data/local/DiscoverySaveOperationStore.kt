package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySavePayload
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
}
