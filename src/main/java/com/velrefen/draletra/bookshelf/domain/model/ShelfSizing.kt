/*
 * Declares ShelfSizing as a singleton object without members.
 */
package com.velrefen.draletra.bookshelf.domain.model

object ShelfSizing
