/*
 * Replaces the Int under readingFlowCounterKey with value rather than incrementing what is stored.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveReadingFlowCounter(value: Int) =
    context.dataStore.edit {
        it[readingFlowCounterKey] = value
    }
