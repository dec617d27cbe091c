/*
 * Lazily computes values for a reflected property getter. kind 0 returns the getter descriptor
 * from getter.A().r().c(). When that descriptor is null it falls back to one built by
 * DescriptorFactory.c with Annotations.Companion.a. Any other kind returns
 * KPropertyImplKt.a(getter, true).
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.KPropertyImplKt;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyGetterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;

public final class GetterLazyValue implements Function0 {

    public final int kind;
    public final KPropertyImpl.Getter getter;

    // --- 构造函数 ---
    public GetterLazyValue(KPropertyImpl.Getter getter, int kind) {
        this.kind = kind;
        this.getter = getter;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // 读取 Getter 的静态字段
                KProperty[] ignored = KPropertyImpl.Getter.i;
                // The fallback evaluates getter.A().r() a second time, so the chain runs twice
                // when c() returns null.
                PropertyGetterDescriptorImpl desc = getter.A().r().c();
                return (desc == null)
                        ? DescriptorFactory.c(
                        getter.A().r(), Annotations.Companion.a)
                        : desc;
            default:
                // Reassigns the local declared under case 0 with the same static array, so
                // KPropertyImpl.Getter is initialized on this branch too.
                ignored = KPropertyImpl.Getter.i;
                return KPropertyImplKt.a(getter, true);
        }
    }
}
