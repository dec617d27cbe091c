/*
 * Contract for registering a user for a calrenix, with the outcome reported as a RequestResult.
 */
package com.velrefen.draletra.repositories.calrenix.common

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel

interface CalrenixRegister {
    suspend fun register(userModel: CalrenixRegisterUserModel): RequestResult
}
