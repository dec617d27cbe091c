/*
 * Lazily created singleton subclass of the coroutines CtorCache, shared through the static
 * instance field; it adds no members of its own.
 */
package app.coroutines2;

import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlinx.coroutines.internal.CtorCache;

public final class ConstructorCacheHolder extends CtorCache {

    // 单例实例
    public static final ConstructorCacheHolder instance = new ConstructorCacheHolder();

    static {
        // 创建后即丢弃的锁与缓存容器
        new ReentrantReadWriteLock();
        new WeakHashMap();
    }
}
