/*
 * Lazy values for a KPackageImpl. Kind 0 reads the static field KPackageImpl.d and then builds a
 * new a_2 around the package. Any other kind passes the package's b field to
 * ReflectKotlinClass.Factory.a and returns the result.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPackageImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;

public final class PackageLazyValue implements Function0 {

    public final int kind;
    public final KPackageImpl kotlinPackage;

    // --- 构造函数 ---
    public PackageLazyValue(KPackageImpl pkg, int kind) {
        this.kind = kind;
        this.kotlinPackage = pkg;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // 读取 KPackageImpl 的静态字段
                int ignored = KPackageImpl.d;
                // Creates a new wrapper on each call, so results are never shared between
                // invocations.
                return new kotlin.reflect.jvm.internal.a_2(kotlinPackage);
            default:
                return ReflectKotlinClass.Factory.a(kotlinPackage.b);
        }
    }
}
