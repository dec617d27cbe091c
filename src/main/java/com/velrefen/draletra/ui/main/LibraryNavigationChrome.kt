/*
 * Turns the bottom navigation bar into a floating rounded bar with a pill-shaped highlight under
 * the selected item. The constructor fixes the bar's size, margins, item styling and inset
 * handling, then calls applySurface(null) so the bar starts in default colours. applySurface maps
 * a LibraryNavigationSurface to a ShelfStyle and recolours the root, the bar shape, the selection
 * tint and the item tint. moveIndicator measures the selected item and moves the shared
 * LibraryNavigationIndicator there, sliding it only when asked and allowed, while relayouts and
 * onMenuChanged re-place it instantly.
 */
package com.velrefen.draletra.ui.main

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.helpers.theme.applySystemBarAppearance
import com.google.android.material.navigation.NavigationBarView
import kotlin.math.roundToInt

internal class LibraryNavigationChrome(
    val ui: ActivityMainBinding,
    private val window: Window,
) {

    private val navigationView = ui.bottomNavigation
    /**
     * Captured once, so a null or NEUTRAL surface can restore the root's original background.
     */
    private val defaultBackground = ui.root.background
    private val indicator = LibraryNavigationIndicator()
    /**
     * Needed because surface also starts null: without it, the first applySurface(null) from init
     * would pass the equality check and return before styling anything.
     */
    private var surfaceApplied = false
    private var surface: LibraryNavigationSurface? = null
    var fragment: Fragment? = null

    init {
        // A copy taken before the params are replaced and used below as their base, so the
        // existing constraints carry over.
        val contentLayoutParams = ConstraintLayout.LayoutParams(navigationView.layoutParams)
        // Keep the floating bar above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(navigationView) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // The margin is the dimen plus the system bar's bottom inset, so a 40px dimen with a
            // 63px inset puts the bar 103px up.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin =
                    view.resources.getDimensionPixelSize(R.dimen.floating_navigation_bottom_margin) + bottomInset
            }
            insets
        }
        navigationView.layoutParams = ConstraintLayout.LayoutParams(contentLayoutParams).apply {
            // The bar stretches between its horizontal constraints.
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            height = 64.dp
            marginStart = 20.dp
            marginEnd = 20.dp
            // Set without the inset here; the listener above adds it back on the next inset pass,
            // which applySurface requests.
            bottomMargin =
                navigationView.resources.getDimensionPixelSize(R.dimen.floating_navigation_bottom_margin)
        }
        navigationView.itemIconSize = 22.dp
        navigationView.itemTextAppearanceActive = R.style.ShelfNavigationText
        navigationView.itemTextAppearanceInactive = R.style.ShelfNavigationText
        // With the built-in indicator off and transparent item backgrounds,
        // LibraryNavigationIndicator is the only visible highlight.
        navigationView.isItemActiveIndicatorEnabled = false
        navigationView.itemBackground = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 2.dp)
        navigationView.itemPaddingTop = 6.dp
        navigationView.itemPaddingBottom = 6.dp
        navigationView.menuViewGroup.minimumHeight = 58.dp
        navigationView.elevation = 0f
        navigationView.backgroundTintList = null
        navigationView.setPadding(4.dp, 3.dp, 4.dp, 3.dp)
        ui.navigationDivider.isGone = true
        // A relayout of the item views can shift the selected item, so the highlight is re-snapped
        // to it without animation.
        navigationView.menuViewGroup.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            moveIndicator(navigationView.selectedItemId, false)
        }
        navigationView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit

            // Cancels any running slide and jumps to the target, so no animator outlives the view
            // and a reattached bar shows the final spot.
            override fun onViewDetachedFromWindow(view: View) {
                indicator.animator?.cancel()
                indicator.animator = null
                indicator.currentBounds.set(indicator.targetBounds)
                indicator.invalidateSelf()
            }
        })
        applySurface(surface = null)
    }

    fun applySurface(surface: LibraryNavigationSurface?) {
        if (surfaceApplied && this.surface == surface) return
        surfaceApplied = true

        this.surface = surface

        if (surface == null) {
            ui.root.background = defaultBackground
        }

        // NEUTRAL and null both map to no shelf style, so they get the resource colours below.
        val shelfStyle = when (surface) {
            LibraryNavigationSurface.LIBRARY -> ShelfStyle.DRALETRA
            LibraryNavigationSurface.WOOD -> ShelfStyle.WOOD
            LibraryNavigationSurface.COSY -> ShelfStyle.COSY
            LibraryNavigationSurface.WHITE -> ShelfStyle.WHITE
            LibraryNavigationSurface.NEUTRAL,
            null -> null
        }
        val context = navigationView.context
        val shelfPalette = ShelfPalette.fromTheme(context)

        // Light appearance is true only for WHITE, false for the other shelf styles, and null when
        // there is no style.
        applySystemBarAppearance(
            window = window,
            lightAppearance = shelfStyle?.let { it == ShelfStyle.WHITE },
        )

        // NEUTRAL restores the default background here, as the null branch above already did for
        // null.
        if (shelfStyle != null) {
            ui.root.background = ColorDrawable(shelfPalette.backgroundFor(shelfStyle))
        } else if (surface != null) {
            ui.root.background = defaultBackground
        }

        val shelfShape = GradientDrawable().apply {
            cornerRadius = 34.dp.toFloat()
            setColor(shelfStyle?.let(shelfPalette::shelfFor) ?: context.getColor(R.color.library_navigation_background))
            setStroke(
                1.dp,
                shelfStyle?.let(shelfPalette::outlineFor) ?: context.getColor(R.color.library_navigation_stroke),
            )
        }
        // DRALETRA uses its shelf colour at alpha 0x23 (35/255, about 14%). Other styles use a fixed
        // colour at alpha 0x33 (20%).
        val selectionColor = when {
            shelfStyle == null -> context.getColor(R.color.library_navigation_selection)
            shelfStyle == ShelfStyle.DRALETRA -> {
                ColorUtils.setAlphaComponent(ShelfPalette.defaultColor(shelfStyle), 0x23)
            }

            else -> 0x33FFF3DF
        }
        indicator.setTint(selectionColor)
        // The shape is drawn first and the indicator on top. The indicator ignores its layer
        // bounds and paints only at currentBounds, which are in the bar's coordinates.
        navigationView.background = LayerDrawable(arrayOf(shelfShape, indicator))
        val itemTint = ColorStateList.valueOf(
            shelfStyle?.let(shelfPalette::highlightFor) ?: context.getColor(R.color.library_chrome_foreground),
        )
        navigationView.itemIconTintList = itemTint
        navigationView.itemTextColor = itemTint
        // Re-runs the inset listener so the bottom margin gets the system bar inset back after
        // init replaced the layout params.
        navigationView.requestApplyInsets()
    }

    /**
     * Waits for the next layout because newly changed items have zero size until then, and
     * moveIndicator returns early on zero-sized items.
     */
    fun onMenuChanged() {
        navigationView.doOnNextLayout {
            moveIndicator(navigationView.selectedItemId, false)
        }
    }

    private val Int.dp
        get() =
            (this * navigationView.resources.displayMetrics.density).roundToInt()

    fun moveIndicator(itemId: Int, animate: Boolean) {
        val itemView = navigationView.menuViewGroup.findViewById<View>(itemId)
        // Does nothing while the item is missing or not yet laid out, and a later layout pass
        // calls back here.
        if (itemView == null || itemView.width == 0 || itemView.height == 0) return
        // The item's rect is offset into bar coordinates and shrunk 2dp per side: drawn at
        // (0,0,200,160) and placed at (100,8), it becomes (100,8,300,168), then (104,12,296,164)
        // at density 2.
        val targetBounds = Rect()
        itemView.getDrawingRect(targetBounds)
        navigationView.offsetDescendantRectToMyCoords(itemView, targetBounds)
        targetBounds.inset(2.dp, 2.dp)

        val systemAnimationsEnabled =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ValueAnimator.areAnimatorsEnabled()
            } else {
                Settings.Global.getFloat(
                    navigationView.context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                ) != 0f
            }

        val targetBoundsF = RectF(targetBounds)
        val shouldAnimate = animate && systemAnimationsEnabled && navigationView.isAttachedToWindow

        // If the target is unchanged and the pill already shows, nothing restarts, so a slide
        // already heading there keeps running.
        if (indicator.targetBounds == targetBoundsF && !indicator.currentBounds.isEmpty) return

        // Cancels any running slide, so the new one starts from the pill's current position, which
        // may be mid-slide.
        indicator.animator?.cancel()
        indicator.animator = null

        val startBounds = RectF(indicator.currentBounds)
        indicator.targetBounds.set(targetBoundsF)

        // On first placement (empty current bounds) or with animation off, the pill jumps straight
        // to the target.
        if (!shouldAnimate || indicator.currentBounds.isEmpty) {
            indicator.currentBounds.set(indicator.targetBounds)
            indicator.invalidateSelf()
            return
        }

        val endBounds = RectF(indicator.targetBounds)
        indicator.animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 240L
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                indicator.currentBounds.set(
                    startBounds.left + (endBounds.left - startBounds.left) * fraction,
                    startBounds.top + (endBounds.top - startBounds.top) * fraction,
                    startBounds.right + (endBounds.right - startBounds.right) * fraction,
                    startBounds.bottom + (endBounds.bottom - startBounds.bottom) * fraction,
                )
                indicator.invalidateSelf()
            }
            start()
        }
    }
}

/** The navigation bar's item container (its menu view), where the item views are laid out. */
internal val NavigationBarView.menuViewGroup: ViewGroup
    get() = menuView as ViewGroup
