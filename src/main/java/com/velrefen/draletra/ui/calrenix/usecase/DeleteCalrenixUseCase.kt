package com.velrefen.draletra.ui.calrenix.usecase

import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository

/**
 * Keeps the calrenix repository but exposes no operations of its own.
 */
class DeleteCalrenixUseCase(private val repository: CalrenixRepository) {
}
