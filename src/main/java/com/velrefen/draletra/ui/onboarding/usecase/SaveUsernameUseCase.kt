/*
 * Passes a username to the user repository's setUsername and returns whatever that call returns.
 */
package com.velrefen.draletra.ui.onboarding.usecase

import com.velrefen.draletra.repositories.user.UserRepository

class SaveUsernameUseCase(private val userRepository: UserRepository) {

    operator fun invoke(username: String) = userRepository.setUsername(username)
}
