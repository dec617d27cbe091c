package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.CacheByClass

class ClassKeyedCache(val compute: (Class<*>) -> Any?) : CacheByClass<Any?>() {
    val cache = ConcurrentHashMap<Class<*>, Any?>()

    fun getOrCreate(key: Class<*>): Any? {
        // Under contention compute may run more than once for a key. Every caller gets the first
        // stored value.
        return cache[key] ?: run {
            val created = compute(key)
            // Another thread may have stored a value first; that one wins.
            cache.putIfAbsent(key, created) ?: created
        }
    }
}
