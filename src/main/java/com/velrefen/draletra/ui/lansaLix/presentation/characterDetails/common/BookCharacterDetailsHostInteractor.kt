/*
 * Single callback a host implements so it can be asked to dismiss the details UI.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common

internal interface BookCharacterDetailsHostInteractor {
    fun onDismissRequested()
}
