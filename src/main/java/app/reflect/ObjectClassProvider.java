/*
 * Shared supplier that always returns Object.class. It first reads the static array
 * KClassImpl.Data.o into an unused local, which forces KClassImpl.Data to initialize before
 * returning.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.KClassImpl;

public final class ObjectClassProvider implements Function0 {

    public static final ObjectClassProvider instance = new ObjectClassProvider();

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        // 读取 KClassImpl.Data 的静态字段
        KProperty[] ignored = KClassImpl.Data.o;
        return Object.class;
    }
}
