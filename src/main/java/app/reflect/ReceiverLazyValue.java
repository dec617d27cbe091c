/*
 * Function0 that returns the receiver descriptor it was built with. Both branches yield the same
 * stored reference, so the result is the same for every kind and every call, including null if
 * null was stored.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

public final class ReceiverLazyValue implements Function0 {

    public final int kind;
    public final ReceiverParameterDescriptor receiver;

    // --- 构造函数 ---
    public ReceiverLazyValue(ReceiverParameterDescriptor receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return receiver;
            default:
                // 与 case 0 一致，返回同一个 receiver
                return receiver;
        }
    }
}
