package com.velrefen.draletra.repositories.calrenix.addCalrenix

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenix
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl

class AddCalrenixRepositoryImpl : AddCalrenixRepository {
    /**
     * Resolves to the singleton AddCalrenixImpl on first use, so every repository instance shares
     * the same object.
     */
    private val addCalrenixUseCase: AddCalrenix by lazy { AddCalrenixImpl }

    override suspend fun addCalrenix(calrenixModel: CalrenixModel, addToParse: Boolean): RequestResult =
        addCalrenixUseCase.addCalrenix(calrenixModel, addToParse)
}
