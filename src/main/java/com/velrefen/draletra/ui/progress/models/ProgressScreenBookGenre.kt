/*
 * Holds a genre's display name, a value kept as text, and a color integer.
 */
package com.velrefen.draletra.ui.progress.models

data class ProgressScreenBookGenre(
    val name: String,
    val value: String,
    val color: Int,
)
