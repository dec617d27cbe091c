/*
 * Reads and writes spine lookup state on Realm book records. Each call opens and closes its own
 * default Realm on the given dispatcher. fetchSpineMatches loads books by local id and keeps only
 * those still needing a catalog spine, and saveSpineCandidates writes the found urls back in one
 * transaction.
 */
package com.velrefen.draletra.bookshelf.data.library

import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RealmShelfSpineSource(
    private val dispatcher: CoroutineDispatcher,
) : ShelfSpineSource {
    private val identityPolicy = DiscoveryIdentityPolicy()

    override suspend fun fetchSpineMatches(ids: Set<String>): List<ShelfSpineCandidate> = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java)
                .`in`("localId", ids.toTypedArray())
                .findAll()
                .mapNotNull(::toSpineCandidate)
        }
    }

    /**
     * Ids with no matching book are skipped; when an id repeats, the last url wins.
     */
    override suspend fun saveSpineCandidates(entries: List<ShelfSpineMatch>) = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                entries.forEach { match ->
                    transactionRealm.where(BookModel::class.java)
                        .equalTo("localId", match.candidate.bookId)
                        .findFirst()
                        ?.catalogSpineUrl = match.url
                }
            }
        }
    }

    /**
     * Returns null at the first failed check: deleted, lookup disabled, existing local or catalog
     * spine, blank id, or an ISBN the policy cannot normalize.
     */
    fun toSpineCandidate(model: BookModel): ShelfSpineCandidate? {
        if (model.isDeleted || model.spineLookupDisabled) return null
        if (!model.localSpineImageName.isNullOrBlank()) return null
        if (!model.catalogSpineUrl.isNullOrBlank()) return null

        val bookId = model.localId?.takeIf { it.isNotBlank() } ?: return null
        val isbn = identityPolicy.normalizeIsbn(model.isbn) ?: return null

        return ShelfSpineCandidate(bookId = bookId, isbn = isbn)
    }
}
