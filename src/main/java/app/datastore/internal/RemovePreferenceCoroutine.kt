/*
 * Deletes one key from the manager's preferences DataStore through edit, which suspends the caller
 * until the change is applied.
 */
package app.datastore.internal

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.velrefen.draletra.dataStore.DataStoreManagerImpl

suspend fun <T> removePreference(
    manager: DataStoreManagerImpl,
    key: Preferences.Key<T>
) = with(manager) { manager.context.dataStore }.edit {
    it.remove(key)
}
