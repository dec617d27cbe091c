/*
 * Holds a UserRepository and defines no operations.
 */
package com.velrefen.draletra.ui.myBooks.bookFilters

import com.velrefen.draletra.repositories.user.UserRepository

class SaveShowCarouselUseCase(val userRepository: UserRepository) {

}
