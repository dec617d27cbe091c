/*
 * Only wraps a BookRepository, exposed internally; it declares no methods.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList.usecase

import com.velrefen.draletra.repositories.BookRepository

class GetAllThoughtsUseCase (internal val bookRepository: BookRepository) {

}
