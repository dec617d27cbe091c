/*
 * Holds wheel candidates, diamond balance, editing flag and the active spin, null when none.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class TbrWheelState(
    val candidates: List<ShelfBook>,
    val diamondBalance: Int,
    val editing: Boolean,
    val activeSpin: TbrSpin?
)
