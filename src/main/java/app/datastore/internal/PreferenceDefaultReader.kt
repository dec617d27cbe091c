/*
 * Turns Preferences into one value chosen by index: 0 gives the streak dialog time or 0L; any
 * other index gives the re-engagement flag or false.
 */
package app.datastore.internal

import androidx.datastore.preferences.core.Preferences
import com.velrefen.draletra.dataStore.DataStoreManagerImpl

class PreferenceDefaultReader(
    val manager: DataStoreManagerImpl,
    val index: Int
) : Function1<Preferences, Any?> {
    override fun invoke(preferences: Preferences): Any? = when (index) {
        0 -> preferences[manager.readingStreakDialogShownTimeKey] ?: 0L
        else -> preferences[manager.reEngagementUserReadingKey] ?: false
    }
}
