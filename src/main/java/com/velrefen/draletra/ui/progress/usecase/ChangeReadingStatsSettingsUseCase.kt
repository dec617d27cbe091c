package com.velrefen.draletra.ui.progress.usecase

import app.storage2.StatsVisibilityTransaction
import io.realm.Realm

class ChangeReadingStatsSettingsUseCase {

    // Writes both toggles of the reading-stats card to ProgressScreenUserProperties.
    operator fun invoke(pagesSelected: Boolean, weekSelected: Boolean) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(StatsVisibilityTransaction(realm, pagesSelected, weekSelected, 1))
    }
}
