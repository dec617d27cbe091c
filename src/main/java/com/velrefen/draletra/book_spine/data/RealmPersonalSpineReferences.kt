package com.velrefen.draletra.book_spine.data

import kotlinx.coroutines.CoroutineDispatcher

/**
 * It holds only the given dispatcher and declares nothing else.
 */
class RealmPersonalSpineReferences(
    private val dispatcher: CoroutineDispatcher,
)
