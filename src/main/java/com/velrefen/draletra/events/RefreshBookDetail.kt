/*
 * Carries an optional book id; the type allows it to be null.
 */
package com.velrefen.draletra.events

class RefreshBookDetail(
    val bookId: String?,
)
