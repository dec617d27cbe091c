package com.velrefen.draletra.book_discovery

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryRatingValue
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySavePayload
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Job 18's staged save: what a discovery book saved to the shelf may carry, and that it survives storage as JSON. */
class DiscoverySavePayloadTest {
    private val book = DiscoveryBookEntity(7, "Dune", "Frank Herbert", 412, "9780441013593", null, null, null, null, "sf", null, null, null)

    @Test
    fun finishedSaveKeepsDateAndHalfStepRatingsThroughJson() {
        val payload = DiscoverySavePayload(
            book, listOf("isbn:9780441013593"), DiscoverySaveTarget.FINISHED,
            finishDateMillis = 1_700_000_000_000, rating = 4.5f,
            additionalRatings = listOf(DiscoveryRatingValue(category = 2, rating = 3f)),
        )
        assertEquals(payload, Json.decodeFromString<DiscoverySavePayload>(Json.encodeToString(payload)))
    }

    @Test
    fun invalidSavesAreRejected() {
        // A finished book needs its date; a to-read book carries no rating; ratings go in half steps.
        assertThrows(IllegalArgumentException::class.java) {
            DiscoverySavePayload(book, listOf("k"), DiscoverySaveTarget.FINISHED)
        }
        assertThrows(IllegalArgumentException::class.java) {
            DiscoverySavePayload(book, listOf("k"), DiscoverySaveTarget.TO_READ, rating = 4f)
        }
        assertThrows(IllegalArgumentException::class.java) {
            DiscoverySavePayload(book, listOf("k"), DiscoverySaveTarget.FINISHED, finishDateMillis = 1, rating = 4.2f)
        }
        assertThrows(IllegalArgumentException::class.java) {
            DiscoverySavePayload(book, emptyList(), DiscoverySaveTarget.TO_READ)
        }
    }
}
