/*
 * Plain x, y pair; SpineCrop clamps and checks it against 0..1.
 */
package com.velrefen.draletra.book_spine.domain

data class SpinePoint(
    val x: Float,
    val y: Float,
)
