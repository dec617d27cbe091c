/*
 * Registers a user by running CalrenixRegisterCall on the injected dispatcher and handing it this
 * instance, whose api field is public.
 */
package com.velrefen.draletra.repositories.calrenix.common

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.network.DraletraAPI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import calrenix.CalrenixRegisterCall

class CalrenixRegisterImpl(
    val api: DraletraAPI,
    private val dispatcher: CoroutineDispatcher,
) : CalrenixRegister {
    override suspend fun register(userModel: CalrenixRegisterUserModel): RequestResult =
        withContext(dispatcher) {
            // this@CalrenixRegisterImpl names the repository, not the CoroutineScope receiver of
            // the withContext block.
            CalrenixRegisterCall(userModel, this@CalrenixRegisterImpl)
        }
}
