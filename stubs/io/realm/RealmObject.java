// Stand-in for io.realm.RealmObject of Realm Java 10.19 (the native library can't run on the JVM):
// the base of the app's models; a managed object is one held by an in-memory RealmStore.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object once it is managed (not a persisted field: it is transient). */
    transient RealmStore store;

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isLoaded() {
        return true;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore owner = storeOf(object);
        if (owner == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!owner.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        owner.remove(object);
    }

    /** An unmanaged object is always valid; a managed one until it is deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            RealmStore owner = ((RealmObject) object).store;
            return owner == null || owner.isManaged(object);
        }
        return object != null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).store != null;
    }

    static RealmStore storeOf(Object object) {
        if (object instanceof RealmObject) {
            RealmStore owner = ((RealmObject) object).store;
            return owner != null && owner.isManaged(object) ? owner : null;
        }
        return null;
    }
}
