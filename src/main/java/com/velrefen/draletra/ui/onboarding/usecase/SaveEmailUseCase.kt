/*
 * Passes an email to the user repository's updateEmail and returns whatever that call returns.
 */
package com.velrefen.draletra.ui.onboarding.usecase

import com.velrefen.draletra.repositories.user.UserRepository

class SaveEmailUseCase(private val userRepository: UserRepository) {

    operator fun invoke(email: String) = userRepository.updateEmail(email)

}
