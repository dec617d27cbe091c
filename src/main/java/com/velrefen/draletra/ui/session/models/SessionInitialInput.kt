/*
 * Unparsed start and end page text with an optional date value.
 */
package com.velrefen.draletra.ui.session.models

data class SessionInitialInput(
    val startPage: String,
    val endPage: String,
    val date: Long?,
)
