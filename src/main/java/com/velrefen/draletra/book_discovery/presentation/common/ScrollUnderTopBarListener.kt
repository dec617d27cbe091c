/*
 * Keeps a RecyclerView's top padding in step with a top bar by checking it before every draw. The
 * pre-draw hook is added to the view's tree observer when the view attaches and removed when it
 * detaches. On lifecycle destroy, the listener removes itself from the tree observer, the view's
 * attach listeners and the lifecycle. At most one tree observer holds it at a time, tracked in a
 * single field.
 */
package com.velrefen.draletra.book_discovery.presentation.common

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

internal class ScrollUnderTopBarListener(
    private val recyclerView: RecyclerView,
    private val topBar: View,
    private val extraPadding: Int,
    private val lifecycle: Lifecycle,
) : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener, DefaultLifecycleObserver {
    /**
     * The observer currently holding the pre-draw hook, or null when none does.
     */
    private var viewTreeObserver: ViewTreeObserver? = null

    override fun onViewAttachedToWindow(view: View) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val nextViewTreeObserver = view.viewTreeObserver
        // The same observer means the hook is already registered, and skipping avoids adding it
        // twice.
        if (viewTreeObserver === nextViewTreeObserver) return
        // If the view tree changed, the hook is first removed from the old observer.
        removePreDrawListener()
        nextViewTreeObserver.addOnPreDrawListener(this)
        viewTreeObserver = nextViewTreeObserver
    }

    override fun onViewDetachedFromWindow(view: View) {
        removePreDrawListener()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        removePreDrawListener()
        recyclerView.removeOnAttachStateChangeListener(this)
        owner.lifecycle.removeObserver(this)
    }

    override fun onPreDraw(): Boolean {
        // A list set to GONE is left alone and drawing goes ahead.
        if (recyclerView.visibility == View.GONE) return true
        // For example, a bar bottom of 120, a list top of 100 and extra padding of 8 give 28. A
        // bar that ends above the list gives 0 plus 8.
        val topPadding =
            (topBar.bottom - recyclerView.top).coerceAtLeast(0) + extraPadding
        if (recyclerView.paddingTop == topPadding) return true
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            topPadding,
            recyclerView.paddingRight,
            recyclerView.paddingBottom,
        )
        // Returning false cancels this frame so it is redrawn with the new padding. On the next
        // pass the padding matches and the method returns true.
        return false
    }

    private fun removePreDrawListener() {
        // A dead observer throws if used, so only a live one is unregistered. The reference is
        // dropped either way.
        viewTreeObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(this)
        viewTreeObserver = null
    }
}
