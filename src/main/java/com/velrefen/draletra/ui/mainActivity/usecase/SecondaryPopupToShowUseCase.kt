/*
 * Declares only an empty companion object, with no state or behavior.
 */
package com.velrefen.draletra.ui.mainActivity.usecase

class SecondaryPopupToShowUseCase {
	companion object
}
