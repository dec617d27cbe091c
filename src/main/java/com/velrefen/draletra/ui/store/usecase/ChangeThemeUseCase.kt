/*
 * Declares a use case holding a StoreRepository as a public property.
 */
package com.velrefen.draletra.ui.store.usecase

import com.velrefen.draletra.repositories.store.StoreRepository

class ChangeThemeUseCase(val repository: StoreRepository) {

}
