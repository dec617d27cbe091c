/*
 * Takes a session cache repository and a Calrenix repository, but its body declares no members.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository

class GetActiveCalrenixUseCase(private val sessionCacheRepository: SessionCacheRepository, val calrenixRepository: CalrenixRepository)  {

}
