/*
 * Lazily computes values for a reflected property setter. kind 0 returns the setter descriptor
 * from setter.A().r().d(). When that descriptor is null it falls back to one built by
 * DescriptorFactory.d with Annotations.Companion.a. Any other kind returns
 * KPropertyImplKt.a(setter, false).
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.KPropertyImplKt;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;

public final class SetterLazyValue implements Function0 {

    public final int kind;
    public final KPropertyImpl.Setter setter;

    // --- 构造函数 ---
    public SetterLazyValue(KPropertyImpl.Setter setter, int kind) {
        this.kind = kind;
        this.setter = setter;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // 读取 Setter 的静态字段
                KProperty[] ignored = KPropertyImpl.Setter.i;
                // The fallback evaluates setter.A().r() a second time, so the chain runs twice
                // when d() returns null.
                PropertySetterDescriptor desc = setter.A().r().d();
                return (desc == null)
                        ? DescriptorFactory.d(
                        setter.A().r(), Annotations.Companion.a)
                        : desc;
            default:
                // Reassigns the local declared under case 0 with the same static array, so
                // KPropertyImpl.Setter is initialized on this branch too.
                ignored = KPropertyImpl.Setter.i;
                return KPropertyImplKt.a(setter, false);
        }
    }
}
