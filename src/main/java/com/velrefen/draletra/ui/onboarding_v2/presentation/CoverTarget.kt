/*
 * A Glide target that only signals completion. It resumes a waiting coroutine once a cover load
 * ends, whether it succeeded or failed, and never keeps the drawable.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoverTarget(
    width: Int,
    height: Int,
    private val continuation: CancellableContinuation<Unit>
) : CustomTarget<Drawable>(width, height) {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        continuation.resume(Unit)
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        // Failure resumes too, so a broken cover never stalls the caller waiting on the preload.
        continuation.resume(Unit)
    }

    /**
     * No drawable is held, so clearing needs no cleanup.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
