/*
 * Reads one list and its sync records from local storage.
 */
package com.velrefen.draletra.book_discovery.data.local

internal suspend fun DiscoveryLocalDataSource.loadLocalListSnapshot(catalogBookId: Long): DiscoveryLocalListSnapshot {
    val list = catalogDao.loadListById(catalogBookId)?.sortRelationItems()
    val metadata = stateDao.getSyncMetadata(DiscoveryLocalDataSource.listKey(catalogBookId))
    // Catalog-wide metadata is fetched only for a list flagged isCatalogList; a missing list
    // leaves it null.
    return DiscoveryLocalListSnapshot(
        list = list,
        metadata = metadata,
        catalogMetadata = if (list?.list?.isCatalogList == true) stateDao.getSyncMetadata("catalog") else null,
    )
}
