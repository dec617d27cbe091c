/*
 * Node of the coroutines lock-free linked list that carries an integer index, fixed once at
 * construction.
 */
package app.coroutines2;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class IndexedNode extends LockFreeLinkedListNode {

    public final int index;

    // --- 构造函数 ---
    public IndexedNode(int index) {
        this.index = index;
    }
}
