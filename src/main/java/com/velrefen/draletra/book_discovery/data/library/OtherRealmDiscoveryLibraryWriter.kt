package com.velrefen.draletra.book_discovery.data.library

// The first commit's statements of RealmDiscoveryLibraryWriter that need what this version does not hold;
// left out of the build (README).
class OtherRealmDiscoveryLibraryWriter {
    override suspend fun save(operation: DiscoverySaveOperation) {
        // BookRepository.savePageImages, found nowhere in the tree
        // Page images are saved only after the book is stored, on the repository's dispatcher
        // rather than the injected one.
        withContext(bookRepository.backgroundDispatcher) {
            bookRepository.savePageImages(savedBook)
        }
        // Both events are posted only after the page images are saved, and never when nothing was
        // stored.
    }
}
