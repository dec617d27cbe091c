/*
 * Saves the chosen stats period in the user properties record, building a default record when none
 * is stored; changeSelectedPeriod decides which fields change.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

class ChangeProgressSelectedPeriodUseCase {

    /**
     * No dispatcher is used, so the write runs on the caller's thread.
     */
    operator fun invoke(selectedTime: ProgressScreenStatsSelectedTime) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            val properties = it.where(ProgressScreenUserProperties::class.java).findFirst()
                ?: ProgressScreenUserProperties().defaultUserProperties()
            properties.changeSelectedPeriod(selectedTime)
            it.insertOrUpdate(properties)
        }
    }
}
