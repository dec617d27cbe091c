/*
 * Reads all ReminderSettings from the default Realm as detached copies and, when enabledOnly is
 * set, keeps only those whose enabled is true.
 */
package app.reminders

import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm

class LoadRemindersCoroutine(private val enabledOnly: Boolean) {
    fun load(): List<ReminderSettings> {
        // Copying inside use keeps the returned objects readable after the Realm instance closes.
        val copy: MutableList<ReminderSettings> =
            Realm.getDefaultInstance().use { realmInstance ->
                realmInstance.copyFromRealm(
                    realmInstance.where(
                        ReminderSettings::class.java
                    ).findAll()
                )
            }
        return if (enabledOnly) {
            copy.filter { it.enabled == true }
        } else {
            copy
        }
    }
}
