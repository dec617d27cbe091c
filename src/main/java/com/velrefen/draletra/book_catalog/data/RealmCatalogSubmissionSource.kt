package com.velrefen.draletra.book_catalog.data

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds only a dispatcher and declares no members.
 */
class RealmCatalogSubmissionSource constructor(
    private val dispatcher: CoroutineDispatcher,
)
