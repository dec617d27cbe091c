/*
 * Finds the stored spin for an operation id, completing one still in the PREPARED state through
 * applySpin and converting any other state directly.
 */
package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin

internal suspend fun loadSpin(repository: TbrWheelRepositoryImpl, operationId: String): TbrSpin? = repository
    .tbrSpinDao
    .findByOperationId(operationId)
    ?.let { entity ->
        if (entity.state == "PREPARED") {
            (repository.applySpin(entity) as? ShelfResult.Success)?.value
        } else {
            repository.toTbrSpin(entity)
        }
    }
