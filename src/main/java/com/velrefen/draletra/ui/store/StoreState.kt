/*
 * Base store states; Loading and Error carry no data, so each is a single object.
 */
package com.velrefen.draletra.ui.store

sealed class StoreState {
    object Loading : StoreState()
    object Error : StoreState()
}
