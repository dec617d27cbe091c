package com.velrefen.draletra.book_spine.data

import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The spine image names the stored books refer to, read on the given (Realm) dispatcher; written
 * from its caller, PersonalSpineFiles' activeNames.
 */
class RealmPersonalSpineReferences(
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun get(): Set<String> = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java).findAll().mapNotNullTo(HashSet()) { it.localSpineImageName }
        }
    }
}
