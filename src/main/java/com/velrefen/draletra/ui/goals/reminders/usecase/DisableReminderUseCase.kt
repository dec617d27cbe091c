package com.velrefen.draletra.ui.goals.reminders.usecase

import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableReminderUseCase {

    /**
     * Disables a reminder in the database associated with the provided ID.
     *
     * @param id The ID of the reminder to be disabled.
     */
    suspend fun disableReminder(id: Int?) {
        withContext(Dispatchers.IO) {
            // use closes the Realm instance even if the transaction throws; on success the
            // transaction commits the change.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    updateReminderSettings(id, realm)
                }
            }
        }
    }

    /**
     * Updates the reminder settings for the given ID to disable it.
     *
     * @param id The ID of the reminder settings to update.
     * @param realm The Realm instance used to perform the update.
     */
    private fun updateReminderSettings(
        id: Int?,
        realm: Realm
    ) {
        // An id that matches no reminder leaves findFirst null, so nothing is changed and nothing
        // fails.
        val reminder = realm.where(ReminderSettings::class.java)
            .equalTo("id", id)
            .findFirst()
        // Disable the reminder
        reminder?.enabled = false
    }
}
