/*
 * Records the given day number under galdeFenNotifiedDayKey, overwriting any earlier value in one
 * atomic edit.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveGaldeFenNotifiedDay(day: Int) =
    context.dataStore.edit { preferences ->
        preferences[galdeFenNotifiedDayKey] = day
    }
