/*
 * Pairs a book type's Int name and Int icon with a value kept as text.
 */
package com.velrefen.draletra.ui.progress.models

data class ProgressScreenBookType(
    val name: Int,
    val icon: Int,
    val value: String,
)
