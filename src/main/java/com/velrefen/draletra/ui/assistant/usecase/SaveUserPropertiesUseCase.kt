/*
 * Saves the given user properties through the user repository and returns whatever that call
 * returns.
 */
package com.velrefen.draletra.ui.assistant.usecase

import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.user.UserRepository

class SaveUserPropertiesUseCase(private val userRepository: UserRepository) {
    fun execute(userProperties: UserProperties) = userRepository.saveUserProperties(userProperties)
}
