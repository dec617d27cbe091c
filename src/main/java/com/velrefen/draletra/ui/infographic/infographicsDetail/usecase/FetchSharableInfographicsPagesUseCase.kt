/*
 * Holds a BookRepository as a public property, and its class body declares nothing else.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail.usecase

import com.velrefen.draletra.repositories.BookRepository

class FetchSharableInfographicsPagesUseCase(
    val bookRepository: BookRepository,
) {

}
