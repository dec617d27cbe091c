/*
 * Caches one Markwon renderer with core, linkify and task-list plugins, with task lists drawn in
 * the theme's link and background colors. getMarkwon uses double-checked locking: a fast read of
 * the volatile field, then a re-check inside the lock before building.
 */
package com.velrefen.draletra.helpers.markdown

import android.content.Context
import android.util.TypedValue

import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.tasklist.TaskListDrawable
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.linkify.LinkifyPlugin

/**
 * Shared Markwon instance, lazily created and cached.
 */
internal object Markdown {
    @Volatile
    private var markwon: Markwon? = null

    fun getMarkwon(context: Context): Markwon {
        // Once an instance is cached, every later call returns it, even for a different context or
        // theme.
        markwon?.let { return it }

        return synchronized(this) {
            markwon ?: run {
                // An empty TypedValue's data is 0, so the attributes resolve against the context's theme
                val foregroundTypedValue = TypedValue()
                val foreground = context.obtainStyledAttributes(foregroundTypedValue.data, intArrayOf(android.R.attr.textColorLink)).let {
                    try {
                        // Index 0 is the only attribute requested, and 0 is returned if the theme
                        // doesn't define it. recycle sits in finally so the array is released even
                        // if reading throws.
                        it.getColor(0, 0)
                    } finally {
                        it.recycle()
                    }
                }

                val backgroundTypedValue = TypedValue()
                val background = context.obtainStyledAttributes(backgroundTypedValue.data, intArrayOf(android.R.attr.colorBackground)).let {
                    try {
                        it.getColor(0, 0)
                    } finally {
                        it.recycle()
                    }
                }

                Markwon.builder(context)
                    .usePlugin(CorePlugin.create())
                    .usePlugin(LinkifyPlugin.create())
                    .usePlugin(TaskListPlugin.create(TaskListDrawable(foreground, foreground, background)))
                    .build()
                    .also { markwon = it }
            }
        }
    }
}
