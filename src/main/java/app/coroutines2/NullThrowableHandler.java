/*
 * Shared Function1 that casts its argument to Throwable and always returns null. A non-Throwable
 * argument fails the cast with ClassCastException, while a null argument passes.
 */
package app.coroutines2;

import kotlin.jvm.functions.Function1;

public final class NullThrowableHandler implements Function1 {

    public static final NullThrowableHandler instance = new NullThrowableHandler();

    // --- 覆盖方法 ---
    @Override
    public final Object invoke(Object obj) {
        // 接收任何 Throwable（或其子类）并直接返回 null
        Throwable t = (Throwable) obj;
        return null;
    }
}
