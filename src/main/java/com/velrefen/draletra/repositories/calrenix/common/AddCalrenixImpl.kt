/*
 * A single shared AddCalrenix implementation that hands the model and flag to CalrenixUploader on
 * the IO dispatcher.
 */
package com.velrefen.draletra.repositories.calrenix.common

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calrenix.CalrenixUploader

object AddCalrenixImpl : AddCalrenix {
    override suspend fun addCalrenix(calrenixModel: CalrenixModel, addToParse: Boolean): RequestResult =
        withContext(Dispatchers.IO) {
            // The flag passes through unchanged, and the uploader's value becomes the returned
            // RequestResult.
            CalrenixUploader(calrenixModel, addToParse)
        }
}
