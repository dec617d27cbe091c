/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

class PreviewBookDimensionsUseCase
