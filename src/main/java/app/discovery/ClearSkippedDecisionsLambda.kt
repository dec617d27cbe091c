/*
 * Gates on the stored current pass, loads the stored decisions for the given ids in batches, and
 * only then may write one new skip per book. The Boolean reports whether rows were written.
 */
package app.discovery

import com.velrefen.draletra.book_discovery.data.local.DiscoveryDecisionStore
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind

// Records a skip in the current pass for every book, but only when each stored decision is a skip from another pass.
internal suspend fun clearSkippedDecisions(
    decisionStore: DiscoveryDecisionStore,
    cutoffTime: Long,
    bookIds: LinkedHashSet<String>,
): Boolean {
    val stateDao = decisionStore.stateDao
    // Missing preferences fall back to a default DiscoveryPreferencesEntity, whose currentPassId
    // then decides the check.
    val result = stateDao.getPreferences() ?: DiscoveryPreferencesEntity()
    if (result.currentPassId != cutoffTime) {
        return false
    } else {
        // Batches of up to 500 ids, with a partial last batch: 1,203 ids give batches of 500, 500
        // and 203.
        val chunkedIds = bookIds.windowed(500, 500, true)
        val existingDecisions = mutableListOf<DiscoveryDecisionEntity>()
        for (chunk in chunkedIds) {
            existingDecisions.addAll(stateDao.insertListBooks(chunk))
        }

        // all is true for an empty list, so books with no stored decisions still get new skips.
        val onlyRejectedDecisions = existingDecisions.all {
            it.kind == DiscoveryDecisionKind.SKIPPED && it.passId != cutoffTime
        }

        return if (onlyRejectedDecisions) {
            val clock = decisionStore.clock
            val now = clock.nowMillis()

            // Every new row shares the single now reading and follows the set's insertion order.
            val resetValues = bookIds.map { id: String ->
                DiscoveryDecisionEntity(
                    normalizedBookId = id,
                    kind = DiscoveryDecisionKind.SKIPPED,
                    passId = result.currentPassId,
                    createdAtEpochMillis = now,
                    null,
                )
            }
            stateDao.insertBooks(resetValues)
            true
        } else {
            false
        }
    }
}
