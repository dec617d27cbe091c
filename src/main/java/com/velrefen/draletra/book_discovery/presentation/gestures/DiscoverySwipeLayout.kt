package com.velrefen.draletra.book_discovery.presentation.gestures

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import kotlin.math.abs
import kotlin.ranges.coerceIn

/**
 * Swipe + transition controller for a discovery page.
 *
 * - Detects a horizontal swipe, reports live [onProgress] (-1f..1f) and, once the
 *   transition is committed, reports direction via [onCommit] (true = forward).
 * - Moves the view out of sight, then emits [onTransitionEnd] once the out-transition
 *   has ended.
 */
class DiscoverySwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Live swipe progress: -1f (full left swipe) .. 1f (full right swipe). */
    var onProgress: ((Float) -> Unit)? = null

    /** Fired at release when a transition is committed; true = moving forward. */
    var onCommit: ((Boolean) -> Unit)? = null

    /** Fired once the out-transition has ended. */
    var onTransitionEnd: (() -> Unit)? = null

    /**
     * Any movement beyond this many pixels on either axis decides between a horizontal swipe and a
     * vertical scroll.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    private var startX = 0f
    private var startY = 0f

    /**
     * Only animateOut sets this, and only onDetachedFromWindow clears it. While it is set, every
     * touch is consumed and resetPosition does nothing.
     */
    private var _isTransitioning = false
    private var swiping = false
    private var scrolling = false
    private var dismissed = false
    private var multiTouch = false

    private var acceptActions = true

    /** Whether a committed transition has finished moving the view out. */
    val canFinishTransition: Boolean get() = _isTransitioning && readyToFinish
    /**
     * Becomes true when the out-transition ends, or at once when animations are off.
     */
    private var readyToFinish = false

    fun getActionsEnabled(): Boolean = acceptActions

    fun setActionsEnabled(enabled: Boolean) {
        acceptActions = enabled
        // Disabling actions mid-drag snaps the view back, but a committed transition is left to
        // finish.
        if (!enabled && !_isTransitioning) resetPosition()
    }

    /**
     * Moves the view out toward the side given by [forward], then fires
     * [onTransitionEnd]. Does nothing while actions are disabled or a transition
     * is already running.
     */
    fun animateOut(forward: Boolean) {
        if (!acceptActions || _isTransitioning) return
        _isTransitioning = true
        readyToFinish = false
        val direction = if (forward) 1f else -1f

        // Cancels any drag or reset animation so it cannot fight the out-transition.
        animate().cancel()
        // Progress is forced to full here even though the commit threshold is a quarter width.
        onProgress?.invoke(if (forward) 1f else -1f)
        onCommit?.invoke(forward)

        // The view plus one full screen width guarantees it leaves the screen. For example, 1080 +
        // 1080 = 2160 px.
        val distance = width + resources.displayMetrics.widthPixels

        // With animations off, the view snaps out and onTransitionEnd fires before animateOut
        // returns.
        if (!areAnimationsEnabled()) {
            translationX = direction * distance
            readyToFinish = true
            onTransitionEnd?.invoke()
            return
        }

        animate()
            .translationX(direction * distance)
            .rotation(16f * direction)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .withEndAction { readyToFinish = true; onTransitionEnd?.invoke() }
            .start()
    }

    /**
     * Whether the system animator-duration scale is enabled (non-zero). When the user
     * turns animations off, positions are snapped instead of animated.
     */
    fun areAnimationsEnabled(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ValueAnimator.areAnimatorsEnabled()
    } else {
        // A missing setting reads as 1f, which counts as enabled.
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }

    fun resetPosition() {
        if (_isTransitioning) return
        animate().cancel()
        // Cleared so no end action is attached to the reset animation below.
        animate().withEndAction(null)
        onProgress?.invoke(0f)
        if (!areAnimationsEnabled()) {
            translationX = 0f
            translationY = 0f
            rotation = 0f
            return
        }
        animate().translationX(0f).translationY(0f).rotation(0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .start()
    }

    /**
     * Detaching ends any transition and restores the resting pose, so a reattached view accepts
     * touches again.
     */
    override fun onDetachedFromWindow() {
        animate().cancel()
        animate().withEndAction(null)
        _isTransitioning = false
        readyToFinish = false
        translationX = 0f
        translationY = 0f
        rotation = 0f
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // During a transition, all touches are intercepted so children receive none.
        if (_isTransitioning) return true
        if (!acceptActions) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animate().cancel()
                // Raw screen coordinates are used because translating the view would shift local
                // coordinates during the drag.
                startX = event.rawX
                startY = event.rawY
                swiping = false
                scrolling = false
                dismissed = false
                multiTouch = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger cancels the swipe for the rest of this gesture.
                multiTouch = true
                resetPosition()
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a vertical scroll or a second finger is seen, interception stays off until
                // the next ACTION_DOWN.
                if (scrolling || multiTouch) return false
                val dx = abs(event.rawX - startX)
                val dy = abs(event.rawY - startY)
                // If the touch is predominantly vertical, let the child (e.g. RecyclerView) scroll
                if (dy > slop && dy > dx) scrolling = true
                // Otherwise, if predominantly horizontal, intercept for swiping
                if (dx > slop && dx > dy) {
                    swiping = true
                    // Stops ancestors from taking over the horizontal drag.
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        // Keeps intercepting once a swipe has started.
        return swiping
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (_isTransitioning) return true
        if (!acceptActions || multiTouch) {
            resetPosition()
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - startX
                translationX = dx
                // Adds a slight drop as the view moves, e.g. 200 px sideways gives 7 px down.
                translationY = abs(dx) * 0.035f
                // A drag of one full width tilts the view 12°, and the angle is clamped to ±12°.
                rotation = (dx / width.coerceAtLeast(1) * 12f).coerceIn(-12f, 12f)
                // Progress reaches ±1 at a quarter width, the same distance at which release
                // commits. For example, width 1000 and dx 125 give 0.5.
                onProgress?.invoke((dx / (width.coerceAtLeast(1) * 0.25f)).coerceIn(-1f, 1f))
            }

            MotionEvent.ACTION_UP -> {
                val dx = event.rawX - startX
                // Commits only for an intercepted swipe of at least a quarter width, e.g. 250 px
                // on a 1000 px view.
                dismissed = swiping && !dismissed && abs(dx) >= width * 0.25f
                swiping = false
                parent.requestDisallowInterceptTouchEvent(false)
                if (dismissed) animateOut(forward = dx > 0f) else {
                    resetPosition()
                    // A release below the threshold counts as a click.
                    super.performClick()
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                // A second pointer sets multiTouch, so later events reset the view and return
                // false until the next ACTION_DOWN.
                multiTouch = event.actionMasked == MotionEvent.ACTION_POINTER_DOWN
                swiping = false
                parent.requestDisallowInterceptTouchEvent(false)
                resetPosition()
            }
        }
        // Consuming every event keeps the rest of the gesture in this view.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
