/*
 * Sealed root type shared by every row kind in the grid list.
 */
package com.velrefen.draletra.ui.main.grid.models

sealed interface MainGridItemViewType
