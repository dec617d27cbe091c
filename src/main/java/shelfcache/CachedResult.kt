package shelfcache

/** The last snapshot a RealmChangeObserver.CachedSnapshot computed, kept until the Realm changes. */
class CachedResult(val value: Any?)
