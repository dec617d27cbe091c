package com.velrefen.draletra.ui.goals.reminders.usecase

import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRemindersUseCase {

    /**
     * Fetches the list of reminders from the database and optionally filters them by their enabled status.
     *
     * @param onlyEnabled If true, only reminders that are enabled will be returned.
     *                    If false, all reminders will be returned regardless of their enabled status.
     * @return A list of [ReminderSettings] objects. The list can optionally be filtered to include only enabled reminders.
     *
     * This method performs the database query on the IO dispatcher.
     * It uses Realm to access the database and applies filtering logic if needed.
     */
    suspend fun getReminders(onlyEnabled: Boolean): List<ReminderSettings> {
        return withContext(Dispatchers.IO) {
            val reminders = Realm.getDefaultInstance().use { realm ->
                val results = realm.where(ReminderSettings::class.java).findAll()
                // The copies are detached from Realm, so they stay readable after use closes the
                // instance below.
                realm.copyFromRealm(results)
            }
            if(onlyEnabled)
                // Filtering runs on the in-memory copies; only reminders whose flag is exactly
                // true pass.
                reminders.filter { it.enabled == true }
            else
                reminders
        }
    }
}
