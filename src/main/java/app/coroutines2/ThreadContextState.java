/*
 * Mutable holder that pairs a coroutine context with two arrays of the same caller-given size,
 * values and elements, plus an index counter that starts at 0.
 */
package app.coroutines2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class ThreadContextState {

    public final CoroutineContext context;
    public final Object[] values;
    public final ThreadContextElement[] elements;
    public int index;

    // --- 构造函数 ---
    public ThreadContextState(int size, CoroutineContext ctx) {
        this.context = ctx;
        this.values = new Object[size];
        this.elements = new ThreadContextElement[size];
    }
}
