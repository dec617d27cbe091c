package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import io.realm.Realm

class FetchBookCharacterUseCase(
    internal val bookRepository: BookRepository
) {
    // The stored character with this id, detached from Realm; null when there is none.
    operator fun invoke(characterId: String): BookCharacterModel? = findBookCharacterById(characterId)

    fun findBookCharacterById(characterId: String): BookCharacterModel? = Realm.getDefaultInstance().use { realm ->
        realm.where(BookCharacterModel::class.java).equalTo("localId", characterId).findFirst()?.let { realm.copyFromRealm(it) }
    }
}
