/*
 * Four required Int values plus a Long duration defaulting to 5000.
 */
package com.velrefen.draletra.events

class ShowPopupMessage(
    val imageId: Int,
    val header: Int,
    val body: Int,
    val progressColor: Int,
    val duration: Long = 5000
)
