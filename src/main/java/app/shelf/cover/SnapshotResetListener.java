/*
 * Invalidates a RealmChangeObserver.CachedSnapshot whenever the Realm changes. It drops the cached
 * result and moves the snapshot's version flow forward by one, so anything watching the version
 * can tell the cache is stale.
 */
package app.shelf.cover;

import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import flow.MutableStateFlow2;

/**
 * Listener that clears the cached result and increments the version when the Realm changes.
 */
public final class SnapshotResetListener implements RealmChangeListener<Realm> {
    public final RealmChangeObserver.CachedSnapshot snapshot;

    public SnapshotResetListener(RealmChangeObserver.CachedSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void onChange(Realm realm) {
        RealmChangeObserver.CachedSnapshot cached = snapshot;
        // The cache is cleared before the version moves, so a reader that reacts to the new
        // version cannot pick up the old cached result.
        cached.cachedResult = null;
        MutableStateFlow2 versionFlow = cached.versionFlow;
        // The current value is read as a Number and stored plus one. For example, version 4
        // becomes 5.
        versionFlow.updateState(null, ((Number) versionFlow.getValue()).longValue() + 1L);
    }
}
