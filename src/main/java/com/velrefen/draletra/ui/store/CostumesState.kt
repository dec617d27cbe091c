/*
 * Adds a success state holding the costume list, alongside the shared store Loading and Error
 * states.
 */
package com.velrefen.draletra.ui.store

sealed class CostumesState : StoreState() {
    data class Success(val costumes: List<Costume>) : CostumesState()
}
