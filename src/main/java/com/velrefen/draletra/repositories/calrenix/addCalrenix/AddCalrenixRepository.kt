package com.velrefen.draletra.repositories.calrenix.addCalrenix

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel

interface AddCalrenixRepository {
    /**
     * addToParse is forwarded unchanged to the shared AddCalrenix use case.
     */
    suspend fun addCalrenix(calrenixModel: CalrenixModel, addToParse: Boolean): RequestResult
}
