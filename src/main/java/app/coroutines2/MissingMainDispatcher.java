package app.coroutines2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

import app.pro.CompatUtils;

public final class MissingMainDispatcher extends MainCoroutineDispatcher implements Delay {

    // --- 覆盖方法：调度相关方法统一抛 ISE ---
    @Override
    public final void L(CoroutineContext context, Runnable block) {
        throwMissing();
    }

    @Override
    public final boolean Q(CoroutineContext context) {
        throwMissing();
        return false; // unreachable, but still required by signature
    }

    @Override
    public final MainCoroutineDispatcher W() {
        return this;
    }

    // --- 工具方法 ---
    public final void throwMissing() {
        // Thrown on every call, so L, Q, e and g never complete normally and their return
        // statements are never reached.
        throw new IllegalStateException("Module with the Main dispatcher is missing. "
                + "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' "
                + "and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    @Override
    public final DisposableHandle e(long timeMillis, Runnable block, CoroutineContext context) {
        throwMissing();
        return null; // unreachable
    }

    @Override
    public final void g(long timeMillis, CancellableContinuationImpl continuation) {
        throwMissing();
    }

    @Override
    public final String toString() {
        return CompatUtils.concatCharSuffix(']', "Dispatchers.Main[missing", "");
    }
}
