/*
 * Forwards a page number to UserRepository.setBookShareDefaultPage2 and returns that call's
 * result.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail.usecase

import com.velrefen.draletra.repositories.user.UserRepository

class UpdateInfographicsPagePositionUseCase(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(page: Int) = userRepository.setBookShareDefaultPage2(page)
}
