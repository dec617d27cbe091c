/*
 * Supplies a new string id on each call to nextId.
 */
package com.velrefen.draletra.bookshelf.domain.repository

interface ShelfIdGenerator {
    fun nextId(): String
}
