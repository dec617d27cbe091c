package com.velrefen.draletra.book_discovery.data.repository

// The first commit's statements of DiscoveryRepositoryImpl that need what this version does not hold; left
// out of the build (README).
internal class OtherDiscoveryRepositoryImpl {
    // DiscoveryLocalDataSource.sortRelationItems, found nowhere in the tree; only another version's
    // SkipDiscoveryBookLambda calls updateBooks
    override suspend fun updateBooks(
        itemIds: Set<Long>,
        listId: Long,
    ) {
        // Reordering commits as one unit, so readers never see a half-sorted list.
        database.withTransaction {
            localDataSource.sortRelationItems(itemIds, listId)
        }
    }
}
