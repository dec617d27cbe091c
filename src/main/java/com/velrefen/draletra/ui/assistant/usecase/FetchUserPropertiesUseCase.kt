/*
 * Reads the user's properties from the user repository and passes them on unchanged.
 */
package com.velrefen.draletra.ui.assistant.usecase

import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.user.UserRepository

class FetchUserPropertiesUseCase(val userRepository: UserRepository) {
    fun execute(): UserProperties = userRepository.getUserProperties()


}
