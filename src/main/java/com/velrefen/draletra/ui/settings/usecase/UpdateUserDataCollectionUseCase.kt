/*
 * Holds a UserRepository and a CoroutineDispatcher as public constructor properties and declares
 * no methods.
 */
package com.velrefen.draletra.ui.settings.usecase

import com.velrefen.draletra.repositories.user.UserRepository

import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserDataCollectionUseCase(
    val repository: UserRepository,
    val dispatcher: CoroutineDispatcher
) {
}
