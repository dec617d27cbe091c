/*
 * One entry of a review page's ratings list, with integer name and icon.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.models

data class SolnoRenRating(
    val name: Int,
    val icon: Int,
    val rating: String
) {

}
