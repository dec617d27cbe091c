package com.velrefen.draletra.bookshelf.data.library

import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import io.realm.Realm

class RealmShelfLibraryDataSource(
    private val observer: RealmChangeObserver,
    private val mapper: ShelfLibraryMapper,
) {
    /**
     * Created through the observer, so it shares that observer's handler thread and snapshot list.
     */
    private val snapshot: RealmChangeObserver.CachedSnapshot<ShelfLibrarySnapshot> =
        observer.CachedSnapshot(::snapshot)

    // Registers the snapshot with the observer on its handler thread
    init {
        // Fails construction if the observer's looper has already quit.
        check(observer.handler.post {
            observer.snapshots.add(snapshot)
        })
    }

    private fun snapshot(realm: Realm): ShelfLibrarySnapshot = TODO()
}
