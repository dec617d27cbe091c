/*
 * Declares a class with no members, so creating one does nothing.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase

class FetchTimeToFinishUseCase {
}
