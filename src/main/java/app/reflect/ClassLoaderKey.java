/*
 * Map key for a ClassLoader that does not keep the loader reachable. It holds the loader through a
 * WeakReference and stores its identity hash at construction. equals compares the currently
 * referenced loaders by identity, and toString prints the loader or <null>.
 */
package app.reflect;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {

    public final WeakReference loaderRef;
    public final int loaderHash;

    // --- 构造函数 ---
    public ClassLoaderKey(ClassLoader loader) {
        this.loaderRef = new WeakReference(loader);
        // Stored up front because the loader can be collected later; hashCode returns this fixed
        // value from then on.
        this.loaderHash = System.identityHashCode(loader);
    }

    // --- 覆盖方法 ---
    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClassLoaderKey) {
            ClassLoaderKey otherKey = (ClassLoaderKey) other;
            ClassLoader myLoader = (ClassLoader) loaderRef.get();
            ClassLoader otherLoader = (ClassLoader) otherKey.loaderRef.get();
            // Reference identity, in line with the identity-based hash.
            return myLoader == otherLoader;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return loaderHash;
    }

    @Override
    public final String toString() {
        // 直接获取 ClassLoader 再 toString
        Object loader = loaderRef.get();
        // A collected loader, or a loader whose toString returns null, prints as <null>.
        String str = (loader == null) ? "<null>" : loader.toString();
        return (str != null) ? str : "<null>";
    }
}
