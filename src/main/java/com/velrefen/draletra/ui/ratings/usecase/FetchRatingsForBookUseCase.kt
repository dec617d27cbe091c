package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.ratings.models.BookRatingsModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class FetchRatingsForBookUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher
) {
    /** The book's stored ratings (as SaveRatingsForBookUseCase writes them), read on the dispatcher. */
    fun fetchRatingsForBook(bookId: String): Flow<List<RatingModel>> = flow {
        emit(Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(RatingModel::class.java).equalTo("bookId", bookId).findAll())
        })
    }.flowOn(dispatcher)

    /** Given: the stored ratings above 0. Combined: one per rating type, the stored one or a blank one. */
    suspend operator fun invoke(bookId: String): BookRatingsModel {
        val stored = fetchRatingsForBook(bookId).first()
        val combined = RatingType.values().map { type ->
            stored.firstOrNull { it.ratingType == type.ordinal } ?: RatingModel("$bookId-${type.ordinal}", bookId, type.ordinal)
        }
        return BookRatingsModel(stored.filter { it.rating > 0f }, combined)
    }
}
