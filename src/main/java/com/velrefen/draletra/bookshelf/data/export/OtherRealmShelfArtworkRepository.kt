package com.velrefen.draletra.bookshelf.data.export

// Left out of the build (README): RealmShelfArtworkRepository.libraryArtwork's bookmark branch and the
// header/decor resource lookup, written against another version's library book (RealmManager.getByIdSync,
// RealmLibraryBook with bookmarks, toModel()) and ShelfAssetResources.headerResourceId/decorResourceId,
// found nowhere in the tree.

private fun String.otherDecorationArtwork(id: String) {
        val resourceId = ShelfAssetResources.headerResourceId(id).takeIf { it != 0 }
            ?: ShelfAssetResources.decorResourceId(id).takeIf { it != 0 }
}

private fun String.otherLibraryArtwork(encodedId: String, context: Context) {
            ?.toLongOrNull()
        val book = RealmManager.getByIdSync(RealmLibraryBook::class, bookId) ?: return null
            book.bookmarks.getOrNull(encodedId.substringAfter('#').toIntOrNull() ?: return null)
                ?.imageName
                ?.let { name -> ShelfArtworkSource.Reference(File(context.filesDir, name).toURI().toString()) }
            book.toModel().let(coverResolver::resolve)
}
