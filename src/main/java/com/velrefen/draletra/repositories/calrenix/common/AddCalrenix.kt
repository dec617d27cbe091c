package com.velrefen.draletra.repositories.calrenix.common

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel

interface AddCalrenix {
    /**
     * Shared by the add-calrenix and calrenix-page repositories, which pass the flag unchanged.
     */
    suspend fun addCalrenix(calrenixModel: CalrenixModel, addToRealm: Boolean): RequestResult
}
