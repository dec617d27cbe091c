// Stand-in for io.realm.DynamicRealm of Realm Java 10.19 (the native library can't run on the
// JVM): the schema-level view of an in-memory RealmStore that a RealmMigration works on.
package io.realm;

public class DynamicRealm implements java.io.Closeable {
    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(configuration, RealmStore.open(configuration));
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        store.writeLock.lock();
    }

    public void commitTransaction() {
        store.writeLock.unlock();
        store.notifyChanged();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // This stub only sets the flag, and later calls still work; Realm throws
        // IllegalStateException when a closed instance is used.
        closed = true;
    }
}
