package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSpineLookupDao
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpine
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository

/**
 * This version's ShelfSpineLookupRepository, whose class is not in the tree (ShelfSpineLookupRepositoryImpl
 * is another version's, over a remote lookup this version lacks): the spines stored in Room for the
 * given ids, those with a spine url. Nothing calls fetchSpines yet; the bookshelf's actions hold it.
 */
internal class StoredShelfSpineLookupRepository(
    private val lookups: ShelfSpineLookupDao,
) : ShelfSpineLookupRepository {
    override suspend fun fetchSpines(googleBookIds: Set<String>): Map<String, ShelfSpine> =
        lookups.findSpinesByIds(googleBookIds.toList()).filter { it.spineUrl != null }.associate { it.isbn to ShelfSpine() }
}
