/*
 * Lazy values for a two-receiver reflected property. Kind 0 creates a new KProperty2Impl.Getter
 * bound to the property on every call, and any other kind returns property.z().
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KProperty2Impl;

public final class Property2LazyValue implements Function0 {

    public final int kind;
    public final KProperty2Impl property;

    // --- 构造函数 ---
    public Property2LazyValue(KProperty2Impl property, int kind) {
        this.kind = kind;
        this.property = property;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new KProperty2Impl.Getter(property);
            default:
                return property.z();
        }
    }
}
