/*
 * Shows a bottom-sheet dialog for editing one shelf book's width, height, orientation and
 * horizontal flip, with a scaled live preview. The width and height seekbars write into a
 * BookSizeDraft and report each user drag through onLive, and Done hands the same draft to onDone.
 * Orientation and flip are kept in the dialog's own fields and only affect the preview, which
 * updatePreview rebuilds as a copied scene item bound to a ShelfItemView. onStart stretches the
 * sheet to fill the screen below the top safe area, and onStop dismisses any popup, clears the
 * artwork and cancels the preview's coroutines.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfBounds
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView
import com.velrefen.draletra.databinding.DialogShelfSpineBinding
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.math.min
import kotlin.math.roundToInt
import java.util.UUID

/**
 * Precondition: item.item must be a ShelfItem.BookPlacement, because construction and every
 * updatePreview call cast it without a check.
 */
class ShelfSpineDialog(
    context: Context,
    private val item: ShelfSceneItem,
    appearance: BookShelfAppearance,
    private val bookWidth: Double,
    private val artwork: ResolveShelfArtworkUseCase,
    lifecycle: LifecycleCoroutineScope,
    private val onLive: (BookSizeDraft) -> Unit,
    private val onDone: (BookSizeDraft) -> Unit,
) : BottomSheetDialog(context) {
    internal val binding = DialogShelfSpineBinding.inflate(LayoutInflater.from(context))
    val sizeDraft = BookSizeDraft(appearance, bookWidth)
    /**
     * A non-BookPlacement item makes this cast throw ClassCastException while the dialog is being
     * constructed.
     */
    internal var orientation = (item.item as ShelfItem.BookPlacement).orientation
    private var flipped = appearance.flipHorizontal

    // Preview height is the shelf height scaled by 1.155.
    private val previewHeight = 1.1550000000000002 * appearance.height
    private val previewCaption = UUID.randomUUID().toString()
    /**
     * Child of the lifecycle's Job, so cancelling it in onStop stops only this dialog's artwork
     * work while the lifecycle scope keeps running, and one failed child does not cancel the
     * others.
     */
    private val lifecycleScopeOwner = SupervisorJob(lifecycle.coroutineContext[Job])
    private val scope = CoroutineScope(lifecycle.coroutineContext + lifecycleScopeOwner)
    private val itemView = ShelfItemView(context, null)
    /**
     * Read once at construction, so every colour below stays fixed for the dialog's lifetime.
     */
    private val darkMode = (context.resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    private val sheetColor = if (darkMode) 0xFF1D1D1F.toInt() else 0xFFF3F3F7.toInt()
    private val cardColor = if (darkMode) 0xFF2C2C2E.toInt() else 0xFFFFFFFF.toInt()
    private val textColor = if (darkMode) 0xFFF2F2F7.toInt() else 0xFF242426.toInt()
    private val hintColor = if (darkMode) 0xFF96969C.toInt() else 0xFF737379.toInt()
    private val dividerColor = if (darkMode) 0xFF414144.toInt() else 0xFFE3E3E8.toInt()
    /**
     * Falls back to the given colour when the theme does not resolve colorPrimary.
     */
    private val accentColor =
        MaterialColors.getColor(context, R.attr.colorPrimary, 0xFF26B7E5.toInt())
    /**
     * Set from outside; onStop dismisses it and drops the reference.
     */
    var popup: DraletraAnchoredPopup? = null

    init {
        setContentView(binding.root)
        listOf(
            binding.title,
            binding.orientationLabel,
            binding.flipLabel,
            binding.widthLabel,
            binding.heightLabel,
        ).forEach {
            it.setTextColor(textColor)
        }
        listOf(binding.bookTitle, binding.flipHint, binding.sizeTitle).forEach { it.setTextColor(hintColor) }
        listOf(
            binding.previewDivider,
            binding.orientationDivider,
            binding.flipDivider,
            binding.widthDivider,
            binding.sizeDivider,
            binding.heightDivider,
        ).forEach {
            it.setBackgroundColor(dividerColor)
        }
        binding.bookTitle.text = item.book?.title
        binding.appearanceCard.background = GradientDrawable().apply {
            setColor(cardColor)
            cornerRadius = dpToPx(24).toFloat()
        }
        binding.sizeCard.background = GradientDrawable().apply {
            setColor(cardColor)
            cornerRadius = dpToPx(24).toFloat()
        }
        binding.done.setTextColor(textColor)
        binding.done.backgroundTintList =
            ColorStateList.valueOf(if (darkMode) 0xFF262628.toInt() else 0xFFFFFFFF.toInt())
        binding.done.strokeColor = ColorStateList.valueOf(dividerColor)
        binding.orientation.setTextColor(hintColor)
        binding.orientation.iconTint = ColorStateList.valueOf(hintColor)
        binding.flip.thumbTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        binding.flip.trackTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(accentColor, if (darkMode) 0xFF66666A.toInt() else 0xFFBCBCC2.toInt()),
        )
        // Set before the checked listener is attached, so this initial value does not trigger
        // updatePreview.
        binding.flip.isChecked = flipped
        binding.preview.addView(
            itemView,
        )
        // Seekbar progress is the width minus 5, with the width clamped to 5..50; a width of 12.6
        // rounds to 13 and gives progress 8.
        binding.width.progress =
            bookWidth.roundToInt().coerceIn(5, 50) - 5
        // Progress is the height minus 80, clamped to 80..260; a height of 300 becomes 260 and
        // gives progress 180.
        binding.height.progress =
            appearance.height
                .roundToInt()
                .coerceIn(80, 260) - 80
        listOf(binding.width, binding.height).forEach { seekBar ->
            seekBar.progressTintList = ColorStateList.valueOf(accentColor)
            seekBar.progressBackgroundTintList = ColorStateList.valueOf(
                if (darkMode) 0xFF48484B.toInt() else 0xFFD8D8DD.toInt(),
            )
            seekBar.thumbTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        }
        binding.width.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the draft and notify onLive; programmatic progress changes
                // still refresh the labels.
                if (fromUser) {
                    // Undoes the offset applied in init: progress 8 gives width 13.
                    sizeDraft.previewWidth(progress + 5)
                    binding.error.visibility = View.GONE
                    onLive(sizeDraft)
                }
                updateSizeLabels()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        binding.height.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress 120 gives height 200.
                    sizeDraft.previewHeight(progress + 80)
                    binding.error.visibility = View.GONE
                    onLive(sizeDraft)
                }
                updateSizeLabels()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        binding.orientation.setOnClickListener {
            val orientations = BookOrientation.values()
            // Steps to the next orientation by ordinal and wraps from the last value back to the
            // first.
            orientation = orientations[(orientation.ordinal + 1) % orientations.size]
            updatePreview()
        }
        binding.flip.setOnCheckedChangeListener { _, checked ->
            flipped = checked
            updatePreview()
        }
        binding.done.setOnClickListener {
            // The dialog is not dismissed here. The draft is only handed on to onDone.
            onDone(sizeDraft)
        }
        // Run after the seekbar values and listeners are set, so the labels and preview show the
        // starting state.
        updateSizeLabels()
        updatePreview()
    }

    private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /**
     * Rebuilds the orientation button text and the preview, and is called from init and whenever
     * orientation or flip changes.
     */
    internal fun updatePreview() {
        binding.orientation.text = orientationLabel(orientation)
        binding.orientation.contentDescription = context.getString(
            com.twodoor.draletra.R.string.shelf_orientation,
        ) + ", " + orientationLabel(orientation)
        // Scale the book's size to fit the fixed preview box.
        val (previewWidth, previewHeight) = when (orientation) {
            // Vertical uses the book width by the preview height, horizontal swaps the two, and
            // cover derives its width from the book's cover aspect ratio, using a fixed default
            // when the book or ratio is missing.
            BookOrientation.VERTICAL ->
                bookWidth to this.previewHeight

            BookOrientation.HORIZONTAL ->
                this.previewHeight to bookWidth

            BookOrientation.COVER ->
                (item.book?.coverAspectRatioOrDefault ?: 0.6496815286624203) * this.previewHeight to
                    this.previewHeight
        }
        // The smaller ratio keeps both sides inside the box. At density 2 the box is 440×344 px; a
        // vertical book of width 20 and height 231 gives ratios 22 and about 1.489, so the view
        // becomes about 30×344 px.
        val scale = min(
            dpToPx(PREVIEW_MAX_WIDTH_DP) / previewWidth,
            dpToPx(PREVIEW_MAX_HEIGHT_DP) / previewHeight,
        )
        // Each side is at least 1 px, even when the scaled value rounds down to 0.
        itemView.layoutParams = FrameLayout.LayoutParams(
            kotlin.math.max(1, (previewWidth * scale).roundToInt()),
            kotlin.math.max(1, (scale * previewHeight).roundToInt()),
            Gravity.CENTER,
        )
        // The bounds are moved to the origin so the view draws the item from its own top-left
        // corner. Flip is applied only to horizontal books, and cover mode shows the cover artwork
        // while the other modes show the spine.
        val previewItem = item.copy(
            item = (item.item as ShelfItem.BookPlacement).copy(orientation = orientation),
            bounds = ShelfBounds(
                x = 0.0,
                y = 0.0,
                width = previewWidth,
                height = previewHeight,
            ),
            flipHorizontal = flipped && orientation == BookOrientation.HORIZONTAL,
            artworkReference = if (orientation == BookOrientation.COVER) {
                item.book?.coverReference
            } else {
                item.book?.spineReference
            },
        )
        // Artwork loading runs in the dialog's scope, so onStop cancels it.
        itemView.bindItem(previewItem, artwork, scope)
    }

    private fun orientationLabel(orientation: BookOrientation): String = context.getString(
        when (orientation) {
            BookOrientation.VERTICAL -> com.twodoor.draletra.R.string.shelf_orientation_vertical
            BookOrientation.HORIZONTAL ->
                com.twodoor.draletra.R.string.shelf_orientation_horizontal
            BookOrientation.COVER -> com.twodoor.draletra.R.string.shelf_orientation_cover
        },
    )

    /**
     * Places the sheet 12dp below the top safe area. When insets are null, 24dp stands in for that
     * area. At density 3 with a 72 px top inset, top is 36 + 72 = 108, so a 2400 px container
     * gives a 2292 px sheet. The height is never below 1.
     */
    fun adjustSheetHeight(sheet: FrameLayout, container: View, insets: WindowInsetsCompat?) {
        val safeAreaTop = insets?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())?.top ?: dpToPx(24)
        // Keep a 12dp gap below the top safe area.
        val top = dpToPx(12) + safeAreaTop
        val height = (container.height - top).coerceAtLeast(1)
        // Layout params are reassigned only when the height changes, so repeated inset callbacks
        // do not request layouts for no change.
        if (sheet.layoutParams.height != height) {
            sheet.layoutParams = sheet.layoutParams.also { it.height = height }
        }
        behavior.expandedOffset = top
    }

    /**
     * The labels come from the seekbar progress, not from the draft. They are copied into the
     * seekbars' content descriptions so accessibility services read the same values.
     */
    private fun updateSizeLabels() {
        binding.widthLabel.text = context.getString(
            com.twodoor.draletra.R.string.shelf_width,
            binding.width.progress + 5,
        )
        binding.heightLabel.text = context.getString(
            com.twodoor.draletra.R.string.shelf_height,
            binding.height.progress + 80,
        )
        binding.width.contentDescription = binding.widthLabel.text
        binding.height.contentDescription = binding.heightLabel.text
    }

    override fun onStart() {
        super.onStart()
        val sheet =
            findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.also {
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        sheet.background = GradientDrawable().apply {
            setColor(sheetColor)
            cornerRadius = dpToPx(32).toFloat()
        }
        // Turning off fit-to-contents makes expandedOffset take effect, and 36dp is only a
        // placeholder until adjustSheetHeight runs.
        behavior.isFitToContents = false
        behavior.expandedOffset = dpToPx(36)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        val container = sheet.parent as View
        // When the container already has a finished layout its height is usable now. Otherwise the
        // adjustment waits for the next layout pass, and the listener removes itself so it runs
        // only once.
        if (container.isLaidOut && !container.isLayoutRequested) {
            adjustSheetHeight(sheet, container, ViewCompat.getRootWindowInsets(container))
        } else {
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    adjustSheetHeight(
                        sheet,
                        view,
                        ViewCompat.getRootWindowInsets(view),
                    )
                }
            })
        }
        // Re-runs the adjustment whenever insets change, such as a cutout or system-bar change,
        // and passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            adjustSheetHeight(sheet, container, insets)
            insets
        }
        // Asks for a fresh inset dispatch so the listener above runs at least once.
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * The popup is dismissed and the artwork cleared before the scope is cancelled, and
     * super.onStop runs last.
     */
    override fun onStop() {
        popup?.dismiss()
        popup = null
        itemView.clearArtwork()
        lifecycleScopeOwner.cancel(cause = null)
        super.onStop()
    }

    /**
     * Size of the preview box in dp, converted to pixels in updatePreview.
     */
    private companion object {
        const val PREVIEW_MAX_WIDTH_DP = 220
        const val PREVIEW_MAX_HEIGHT_DP = 172
    }
}
