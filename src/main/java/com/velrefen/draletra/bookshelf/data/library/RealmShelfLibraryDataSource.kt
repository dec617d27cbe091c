package com.velrefen.draletra.bookshelf.data.library

import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import io.realm.Realm

class RealmShelfLibraryDataSource(
    val changeObserver: RealmChangeObserver,
    private val mapper: ShelfLibraryMapper,
) {
    /**
     * Created through the observer, so it shares that observer's handler thread and snapshot list.
     */
    val snapshot: RealmChangeObserver.CachedSnapshot<ShelfLibrarySnapshot> =
        changeObserver.CachedSnapshot(::snapshot)

    // Registers the snapshot with the observer on its handler thread
    init {
        // Fails construction if the observer's looper has already quit.
        check(changeObserver.handler.post {
            changeObserver.snapshots.add(snapshot)
        })
    }

    private fun snapshot(realm: Realm): ShelfLibrarySnapshot = TODO()
}
