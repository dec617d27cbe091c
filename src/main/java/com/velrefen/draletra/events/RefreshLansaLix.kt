package com.velrefen.draletra.events

/**
 * Posted after a book character is added, edited or deleted, with the book's characters as the
 * screen that changed them maps them; character lists and details reload on it.
 */
class RefreshLansaLix(
    val characters: List<*>
) : RefreshLansaLixSummary()
