/*
 * One snapshot of the store screen, which the view model replaces whole with each post.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

data class StoreUiState(
    val costumes: List<StoreBlooCostumeModel> = emptyList(),
    val themes: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val isEmpty: Boolean = false,
)
