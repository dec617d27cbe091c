/*
 * Holds a Firebase user-properties logger and a coroutine dispatcher as private fields, and
 * declares no methods.
 */
package com.velrefen.draletra.ui.calrenix.usecase

import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import kotlinx.coroutines.CoroutineDispatcher

internal class AddCalrenixIdToUserPropertiesUseCase(
    private val userProperties: FirebaseUserProperties,
    private val dispatcher: CoroutineDispatcher
) {
}
