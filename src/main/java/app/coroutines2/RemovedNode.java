/*
 * Immutable marker that wraps a lock-free list node. toString prints it as Removed[node] using the
 * node's own toString, or Removed[null] for a null node.
 */
package app.coroutines2;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedNode {

    public final LockFreeLinkedListNode node;

    // --- 构造函数 ---
    public RemovedNode(LockFreeLinkedListNode node) {
        this.node = node;
    }

    // --- 覆盖方法 ---
    @Override
    public final String toString() {
        return "Removed[" + node + "]";
    }
}
