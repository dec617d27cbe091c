package com.velrefen.draletra.ui.calrenix.usecase

import app.realm.tasks.RealmTransactionTask
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository

/**
 * Keeps the calrenix repository; invoking it deletes the stored calrenix of that id.
 */
class DeleteCalrenixUseCase(private val repository: CalrenixRepository) {
    operator fun invoke(calrenixId: Int?) {
        calrenixId?.let { RealmTransactionTask(it).execute() }
    }
}
