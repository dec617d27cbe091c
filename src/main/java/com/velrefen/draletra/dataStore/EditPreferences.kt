/*
 * Declares a suspending CoroutineScope extension whose declared result is a Preferences snapshot.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.editPreferences() : Preferences {
    throw NullPointerException()
}
