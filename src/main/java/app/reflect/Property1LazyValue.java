/*
 * Lazy values for a one-receiver reflected property. Kind 0 creates a new KProperty1Impl.Getter
 * bound to the property on every call, and any other kind returns property.z().
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KProperty1Impl;

public final class Property1LazyValue implements Function0 {

    public final int kind;
    public final KProperty1Impl property;

    // --- 构造函数 ---
    public Property1LazyValue(KProperty1Impl property, int kind) {
        this.kind = kind;
        this.property = property;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new KProperty1Impl.Getter(property);
            default:
                return property.z();
        }
    }
}
