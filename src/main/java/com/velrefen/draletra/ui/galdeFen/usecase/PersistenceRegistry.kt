package com.velrefen.draletra.ui.galdeFen.usecase

import com.velrefen.draletra.models.book.ReadingSessionModel
import io.realm.Realm

/** Written from its one caller, FetchPersistedReadingSessionsUseCase: the stored reading sessions, read from Realm. */
object PersistenceRegistry {
    val readingSessionReadPort = ReadingSessionReadPort()

    class ReadingSessionReadPort {
        fun fetchAll(): List<ReadingSessionModel> = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(ReadingSessionModel::class.java).findAll())
        }
    }
}
