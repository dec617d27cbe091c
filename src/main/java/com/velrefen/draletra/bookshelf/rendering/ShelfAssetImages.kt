/*
 * Keeps one Glide bitmap load per drawable resource for a view and exposes the finished bitmaps by
 * resource id, redrawing the view and its parent whenever a bitmap arrives or is dropped. bind
 * compares the requested set with the running loads, cancels loads no longer wanted and starts
 * only new ones. clear cancels everything and resets state; bind calls it when the view's image
 * lifecycle is inactive or when the animation flag changes. Load callbacks first check that their
 * target is still the registered one, so results from cancelled loads are ignored.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions

internal class ShelfAssetImages(
    private val view: View,
) {
    /**
     * Filled by load callbacks, so a resource has no entry until its load finishes, or after its
     * load is cleared.
     */
    val bitmaps = mutableMapOf<Int, Bitmap>()
    private val targets = mutableMapOf<Int, CustomTarget<Bitmap>>()
    private var requestManager: RequestManager? = null
    /**
     * Null means nothing is bound, so the next bind reloads even an identical set.
     */
    private var boundResources: Set<Int>? = null
    private var animationDisabled = false

    fun bind(animationDisabled: Boolean, resources: Set<Int>) {
        // Drop all loads while the view's image lifecycle is inactive.
        if (!view.isImageLifecycleActive()) {
            clear()
            return
        }
        // A change of flag restarts every load so that the new transition setting applies to all
        // of them.
        if (this.animationDisabled != animationDisabled) {
            clear()
            this.animationDisabled = animationDisabled
        }
        if (boundResources == resources) return
        if (resources.isEmpty()) {
            clear()
            boundResources = emptySet()
            invalidateView()
            return
        }
        boundResources = resources.toSet()
        val manager = requestManager ?: Glide.with(view).also { requestManager = it }

        targets.keys.filterNot(resources::contains).forEach { resource ->
            targets.remove(resource)?.let(manager::clear)
            bitmaps.remove(resource)
        }
        resources.forEach { resource ->
            if (targets.containsKey(resource)) return@forEach
            val (width, height) = ShelfAssetResources.resourceSize(resource)
            val target = object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // Ignores results for a target that has been replaced or removed, for example
                    // after clear.
                    if (targets[resource] != this || !view.isImageLifecycleActive()) return
                    bitmaps[resource] = bitmap
                    invalidateView()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    if (targets[resource] != this) return
                    bitmaps.remove(resource)
                    invalidateView()
                }
            }
            targets[resource] = target
            val request = manager.asBitmap()
                .load(resource)
                .clone()
                .dontAnimate()
            if (this.animationDisabled) request.transition(BitmapTransitionOptions().dontTransition())
            request.into(target)
        }
        invalidateView()
    }

    fun clear() {
        val manager = requestManager
        requestManager = null
        // Targets are copied and the map is emptied before the requests are cleared, so each
        // onLoadCleared callback finds no registered target and returns early.
        val retainedTargets = targets.values.toList()
        boundResources = null
        targets.clear()
        bitmaps.clear()

        retainedTargets.forEach { manager?.clear(it) }
    }

    private fun invalidateView() {
        view.invalidate()
        (view.parent as? View)?.invalidate()
    }
}
