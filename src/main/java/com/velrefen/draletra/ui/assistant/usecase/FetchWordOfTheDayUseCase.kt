/*
 * Returns the first stored word of the day from the default Realm as a detached copy, or null when
 * none is stored. The Realm instance is closed after the query.
 */
package com.velrefen.draletra.ui.assistant.usecase

import com.velrefen.draletra.models.WordOfTheDayModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm

class FetchWordOfTheDayUseCase(val bookRepository: BookRepository) {
    fun execute(): WordOfTheDayModel? = Realm.getDefaultInstance().use { realm ->
        realm.where(WordOfTheDayModel::class.java).findFirst()?.let { realm.copyFromRealm(it) }
    }
}
