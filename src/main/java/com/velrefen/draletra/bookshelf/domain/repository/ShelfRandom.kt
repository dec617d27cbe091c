/*
 * Supplies an int for a given bound through nextInt.
 */
package com.velrefen.draletra.bookshelf.domain.repository

interface ShelfRandom {
    fun nextInt(bound: Int): Int
}
