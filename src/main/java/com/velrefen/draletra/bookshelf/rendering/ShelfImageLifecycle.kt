package com.velrefen.draletra.bookshelf.rendering

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * True while images may be loaded for this view: it is attached to a window and its activity (if
 * any) is neither finishing nor destroyed, so Glide.with(view) is safe to call.
 */
internal fun View.isImageLifecycleActive(): Boolean {
    if (!isAttachedToWindow) return false
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        context = context.baseContext
    }
    return true
}

/** True while [view] is detached only for a moment (a RecyclerView rebind or a drag), so its images are kept. */
internal fun isTemporarilyDetached(view: View): Boolean = view.isTemporarilyDetached
