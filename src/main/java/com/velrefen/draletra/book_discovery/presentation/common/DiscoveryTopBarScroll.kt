/*
 * Attaches a listener that keeps a RecyclerView's top padding equal to its overlap with a top bar
 * plus extra padding. The listener is registered for attach changes and lifecycle events, and it
 * starts at once if the view is already attached.
 */
package com.velrefen.draletra.book_discovery.presentation.common

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollUnderTopBar(
    topBar: View,
    lifecycleOwner: LifecycleOwner,
    extraPadding: Int,
) {
    val lifecycle = lifecycleOwner.lifecycle
    // A lifecycle that is already destroyed never delivers onDestroy, so a listener registered now
    // could never unregister itself.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

    ScrollUnderTopBarListener(
            recyclerView = this,
            topBar = topBar,
            extraPadding = extraPadding,
            lifecycle = lifecycle,
        )
        .also {
            addOnAttachStateChangeListener(it)
            lifecycle.addObserver(it)
            // Attach callbacks fire only on later attachments, so a view that is already attached
            // is handled by hand.
            if (isAttachedToWindow) it.onViewAttachedToWindow(this)
        }
}
