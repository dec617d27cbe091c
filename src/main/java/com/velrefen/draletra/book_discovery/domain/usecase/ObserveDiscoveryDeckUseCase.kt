/*
 * Each emission of the repository's deck source becomes a DiscoveryDeck. The decided identity keys
 * are gathered into a set, and the books of all lists are flattened in list order. Each entry then
 * yields a card unless it is decided or already has a card. A card carries every entry sharing one
 * of its keys and the first queued save that names one of them.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCard
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeck
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeckStatus
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The swipe deck (written from its callers): the catalog's books in list order, one card per book
 * across lists, less those a decision (saved, skipped, finished) names by one of their keys.
 */
class ObserveDiscoveryDeckUseCase(val repository: DiscoveryRepository) {
    operator fun invoke(): Flow<DiscoveryDeck> = repository.observeDeckSource().map { source ->
        val decided = source.decisions.map { it.identityKey }.toSet()
        val entries = source.catalog?.lists.orEmpty().flatMap { it.books }
        val cards = mutableListOf<DiscoveryCard>()
        for (entry in entries) {
            val keys = DiscoveryIdentityPolicy.keysOf(entry.book)
            // An entry is dropped if a decision or an earlier card holds any of its keys. For
            // example, a book in two lists with the same normalised ISBN gets one card, from its
            // first list.
            if (keys.any(decided::contains) || cards.any { card -> card.identityKeys.any(keys::contains) }) continue
            // The entry itself matches its own keys, so memberships always hold at least one
            // entry.
            val memberships = entries.filter { other -> DiscoveryIdentityPolicy.keysOf(other.book).any(keys::contains) }
            val pendingSave = source.pendingSaves.firstOrNull { save -> save.request.identityKeys.any(keys::contains) }
            cards += DiscoveryCard(entry.book, keys, memberships, pendingSave)
        }
        val status = when {
            // This branch comes first: with no catalog yet the deck is LOADING even though cards
            // is empty. A stored catalog with nothing left gives EMPTY.
            source.catalog == null -> DiscoveryDeckStatus.LOADING
            cards.isEmpty() -> DiscoveryDeckStatus.EMPTY
            else -> DiscoveryDeckStatus.READY
        }
        DiscoveryDeck(cards, source.preferences.passId, status)
    }
}
