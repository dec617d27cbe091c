/*
 * Declares the download and upload operations that sync book ratings.
 */
package com.velrefen.draletra.repositories.bookratings

interface BookRatingsRepository {
    fun downloadRatings()
    fun uploadRatings()
}
