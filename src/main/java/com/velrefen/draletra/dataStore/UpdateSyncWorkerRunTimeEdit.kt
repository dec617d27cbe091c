/*
 * Stores runTime under innerManager's sync worker key, replacing the old value; it is not checked,
 * so zero or negatives persist.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.updateSyncWorkerRunTimeEdit(
    innerManager: DataStoreManagerImpl,
    runTime: Long,
): Preferences =
    context.dataStore.edit { dataStore ->
        dataStore[innerManager.syncWorkerRunTimeKey] = runTime
    }
