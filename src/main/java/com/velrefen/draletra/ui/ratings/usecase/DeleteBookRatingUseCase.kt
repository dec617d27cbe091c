/*
 * Deletes the given ratings from the default Realm in a single transaction.
 */
package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.ratings.models.RatingModel
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteBookRatingUseCase(
    private val bookRepository: BookRepository,
    internal val dispatcher: CoroutineDispatcher
) {
    /** Deletes the stored rows of these ratings; what the book has left is none of them. */
    suspend operator fun invoke(ratings: List<RatingModel>): List<RatingModel> = withContext(dispatcher) {
        // use closes the Realm even on failure, and an exception cancels the transaction, which
        // undoes every delete. Each rating removes all rows with its localId, duplicates included.
        // An empty list deletes nothing.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                ratings.forEach { rating -> r.where(RatingModel::class.java).equalTo("localId", rating.localId).findAll().deleteAllFromRealm() }
            }
        }
        emptyList()
    }
}
