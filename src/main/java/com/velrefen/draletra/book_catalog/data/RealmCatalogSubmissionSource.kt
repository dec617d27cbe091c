package com.velrefen.draletra.book_catalog.data

import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Holds only a dispatcher and declares no members.
 */
class RealmCatalogSubmissionSource constructor(
    val dispatcher: CoroutineDispatcher,
) {
    /** True while the submitted book is still in the local library (present and not deleted). */
    suspend fun isStillInLibrary(submission: CatalogSubmission): Boolean = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java).equalTo("localId", submission.localBookId).findFirst()
                ?.let { !it.isDeleted } ?: false
        }
    }
}
