/*
 * Slowly auto-scrolls several horizontal RecyclerViews in step, frame by frame through
 * Choreographer, while they are shown for an import and the lifecycle is resumed. updateScrolling
 * is the single gate: it recomputes whether scrolling should run and only posts or removes the
 * frame callback when that answer changes. doFrame then moves every list by the same whole-pixel
 * offset and reverses each list at its own end. A touch, drag or fling pauses the motion, which
 * resumes one second after the finger lifts or the list settles.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

internal class ImportedBooksAutoScroller(
    private val recyclerViews: List<RecyclerView>,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver, Choreographer.FrameCallback {
    private val choreographer = Choreographer.getInstance()
    /**
     * Holds one direction per list: +1 toward the end, -1 back. Every list starts forward and
     * flips independently.
     */
    private val directions = IntArray(recyclerViews.size) { 1 }
    /**
     * At 18 dp/s on a density-2 screen this is 36 px per second.
     */
    private val pixelsPerSecond =
        AUTO_SCROLL_DP_PER_SECOND * recyclerViews.first().resources.displayMetrics.density
    /**
     * A relayout can change whether a list is scrollable at all, so the gate is re-evaluated.
     */
    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateScrolling() }

    private val touchListener =
        object : RecyclerView.SimpleOnItemTouchListener() {
            // Only watches touches to pause auto-scroll; returning false leaves every event to the
            // list's normal handling.
            override fun onInterceptTouchEvent(
                recyclerView: RecyclerView,
                event: MotionEvent
            ): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> isUserTouching = true
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        isUserTouching = false
                        // Lifting or cancelling delays the resume by one second rather than
                        // resuming at once.
                        resumeScrollAt = SystemClock.uptimeMillis() + AUTO_SCROLL_RESUME_DELAY_MILLIS
                    }
                }
                return false
            }
        }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A drag or fling that comes to rest also pushes the resume time back by one
                    // second.
                    resumeScrollAt = SystemClock.uptimeMillis() + AUTO_SCROLL_RESUME_DELAY_MILLIS
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Re-checks only while stopped; during auto-scroll every scrollBy also lands here,
                // and the answer is already known.
                if (!isScrolling) updateScrolling()
            }
        }
    private var isVisible = false
    internal var isResumed = false
    private var isScrolling = false
    private var isUserTouching = false
    /**
     * Uptime in milliseconds before which doFrame leaves the lists still; 0 means no pause.
     */
    private var resumeScrollAt = 0L
    /**
     * Nanosecond time of the previous frame; 0 marks the first frame after a start, which moves
     * nothing.
     */
    private var lastFrameTime = 0L
    /**
     * Sub-pixel remainder carried between frames.
     */
    private var pendingScroll = 0f

    init {
        recyclerViews.forEach { recyclerView ->
            recyclerView.addOnItemTouchListener(touchListener)
            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        }
        // Added last because addObserver replays the current state, so an already resumed
        // lifecycle calls onResume immediately.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        isResumed = true
        updateScrolling()
    }

    override fun onPause(owner: LifecycleOwner) {
        isResumed = false
        // A touch in progress at pause may never deliver UP, so the flag is cleared to keep
        // scrolling from stalling after resume.
        isUserTouching = false
        updateScrolling()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Forcing invisible makes updateScrolling remove the frame callback before the listeners
        // are detached.
        isVisible = false
        updateScrolling()
        recyclerViews.forEach { recyclerView ->
            // removeOnItemTouchListener also drops it as the list's active touch listener.
            recyclerView.removeOnItemTouchListener(touchListener)
            recyclerView.removeOnScrollListener(scrollListener)
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
        }
        lifecycle.removeObserver(this)
    }

    /** While books are imported the lists are shown and scroll. */
    fun onStartImporting() {
        isVisible = true
        updateScrolling()
    }

    /** Once the import is done the lists stop scrolling. */
    fun onImportComplete() {
        isVisible = false
        updateScrolling()
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!isScrolling) return
        val deltaSeconds =
            if (lastFrameTime == 0L) {
                0f
            } else {
                ((frameTimeNanos - lastFrameTime) / NANOS_PER_SECOND).coerceIn(0f, MAX_FRAME_DELTA_SECONDS)
            }
        lastFrameTime = frameTimeNanos
        if (!isUserTouching && SystemClock.uptimeMillis() >= resumeScrollAt) {
            // While any list is being dragged or is flinging, nothing moves and the remainder is
            // dropped, but the loop stays alive.
            if (recyclerViews.any { it.scrollState != RecyclerView.SCROLL_STATE_IDLE }) {
                pendingScroll = 0f
                choreographer.postFrameCallback(this)
                return
            }
            // Whole pixels are scrolled; the fraction is carried over to the next frame.
            pendingScroll += deltaSeconds * pixelsPerSecond
            // At 36 px/s and 16 ms frames each frame adds 0.576, so the offset is 0 until the sum
            // reaches 1.
            val offset = pendingScroll.toInt()
            pendingScroll -= offset
            if (offset > 0) {
                recyclerViews.forEachIndexed { index, recyclerView ->
                    // Bounce back once the end of the list is reached.
                    if (!recyclerView.canScrollHorizontally(directions[index])) {
                        directions[index] = -directions[index]
                    }
                    // Checked again after the flip, so a list too short to scroll either way is
                    // left alone.
                    if (recyclerView.canScrollHorizontally(directions[index])) {
                        recyclerView.scrollBy(offset * directions[index], 0)
                    }
                }
            }
        } else {
            pendingScroll = 0f
        }
        // Reposting keeps the loop running; only updateScrolling removes it.
        choreographer.postFrameCallback(this)
    }

    internal fun updateScrolling() {
        val context = recyclerViews.first().context
        val accessibilityManager = context.getSystemService(AccessibilityManager::class.java)
        // Scrolls only when all of these hold: resumed, shown, at least one list scrollable,
        // system animations enabled (checked from API 26), and touch exploration off.
        val shouldScroll =
            isResumed &&
                isVisible &&
                recyclerViews.any { it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) } &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled()) &&
                accessibilityManager?.isTouchExplorationEnabled != true
        // Returns early when the answer is unchanged, so the callback is never posted twice.
        if (shouldScroll == isScrolling) return
        isScrolling = shouldScroll
        // Resetting timing makes the first frame after a start move nothing, so the stopped
        // interval is not scrolled through.
        lastFrameTime = 0L
        pendingScroll = 0f
        if (shouldScroll) choreographer.postFrameCallback(this) else choreographer.removeFrameCallback(this)
    }

    private companion object {
        const val AUTO_SCROLL_DP_PER_SECOND = 18f
        const val AUTO_SCROLL_RESUME_DELAY_MILLIS = 1000L
        const val NANOS_PER_SECOND = 1e9f
        const val MAX_FRAME_DELTA_SECONDS = 0.05f
    }

}
