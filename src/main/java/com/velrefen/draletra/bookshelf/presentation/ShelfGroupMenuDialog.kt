/*
 * Shows a small rounded, undimmed menu beside an anchor view, offering a move action and a choice
 * of book orientation. The init block colours the card and buttons from the theme palette for the
 * given style and hides the cover choice unless isCover is set. It also wires each button to call
 * its callback and then dismiss. All three orientation buttons start disabled, so the caller must
 * enable the allowed ones through setOrientationEnabled. onStart then sizes the window and clamps
 * it on screen, below the anchor and right-aligned to it.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.databinding.DialogShelfGroupMenuBinding
import kotlin.math.roundToInt

class ShelfGroupMenuDialog(
    context: Context,
    private val anchor: View,
    style: ShelfStyle,
    isCover: Boolean,
    val parentComposition: () -> Unit,
    internal val listener: (BookOrientation) -> Unit,
) : Dialog(context) {
    private val binding = DialogShelfGroupMenuBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val palette = ShelfPalette.fromTheme(context)
        val cardColor = palette.shelfFor(style)
        val border = palette.outlineFor(style)
        val contentColor = palette.highlightFor(style)

        binding.root.background = GradientDrawable().apply {
            cornerRadius = dpToPx(26).toFloat()
            setColor(cardColor)
            setStroke(dpToPx(1), border)
        }
        listOf(binding.move, binding.vertical, binding.horizontal, binding.cover).forEach { button ->
            button.setTextColor(contentColor)
            button.iconTint = ColorStateList.valueOf(contentColor)
        }
        binding.cover.visibility = if (isCover) View.VISIBLE else View.GONE

        binding.move.setOnClickListener {
            parentComposition()
            dismiss()
        }

        listOf(
            binding.vertical to BookOrientation.VERTICAL,
            binding.horizontal to BookOrientation.HORIZONTAL,
            binding.cover to BookOrientation.COVER
        ).forEach { (button, orientation) ->
            setOrientationEnabled(orientation, false)
            button.setOnClickListener {
                listener(orientation)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val popupWidth = dpToPx(232)
        // The height is fixed rather than measured: 208dp with the cover row shown, 160dp without
        // it.
        val popupHeight = dpToPx(if (binding.cover.visibility == View.VISIBLE) 208 else 160)
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        // Without a window there is nothing to place, so the background, dim and position below
        // are skipped as well.
        val popupWindow = window ?: return

        // A transparent window background lets the rounded card set up in init show its corners,
        // and zero dim leaves the screen behind unshaded.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setDimAmount(0f)
        popupWindow.setLayout(popupWidth, popupHeight)

        val attributes = popupWindow.attributes
        attributes.gravity = Gravity.TOP or Gravity.START
        val minimumX = dpToPx(16)
        // coerceAtLeast keeps the upper bound no smaller than the 16dp lower bound, because
        // coerceIn throws when the minimum exceeds the maximum on a narrow screen.
        val maximumX = (popupWindow.context.resources.displayMetrics.widthPixels - popupWidth - dpToPx(16))
            .coerceAtLeast(dpToPx(16))
        // This lines up the popup's right edge with the anchor's right edge, kept at least 16dp
        // from each side. For example, at density 2 on a 1080px screen the width is 464px and the
        // bounds are 32..584, so an anchor at x 900 that is 100px wide gives 536.
        attributes.x = (anchorLocation[0] + anchor.width - popupWidth).coerceIn(minimumX, maximumX)

        val minimumY = dpToPx(56)
        val maximumY = (popupWindow.context.resources.displayMetrics.heightPixels - popupHeight - dpToPx(96))
            .coerceAtLeast(dpToPx(56))
        // The popup sits just below the anchor, but never above 56dp from the top, and its bottom
        // is kept at least 96dp above the screen bottom unless that would push it past the 56dp
        // floor.
        attributes.y = (anchorLocation[1] + anchor.height).coerceIn(minimumY, maximumY)

        popupWindow.attributes = attributes
    }

    fun setOrientationEnabled(orientation: BookOrientation, enabled: Boolean) {
        val view = when (orientation) {
            BookOrientation.VERTICAL -> binding.vertical
            BookOrientation.HORIZONTAL -> binding.horizontal
            BookOrientation.COVER -> binding.cover
        }
        view.isEnabled = enabled
        // Disabled buttons drop to 40% opacity, so the state shows as well as blocking clicks.
        view.alpha = if (enabled) 1f else 0.4f
    }

    fun dpToPx(value: Int): Int {
        // This rounds to the nearest pixel; for example, 26dp at density 2.625 is 68.25 and
        // becomes 68.
        return (value * context.resources.displayMetrics.density).roundToInt()
    }
}
