/*
 * Declares a use case class with no fields or methods.
 */
package com.velrefen.draletra.ui.calrenix.usecase

class SaveUserEmailUseCase {
}
