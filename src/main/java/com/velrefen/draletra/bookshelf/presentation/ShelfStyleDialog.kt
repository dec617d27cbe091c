/*
 * Shows a bottom sheet where the user picks one shelf style or toggles edge decorations, and
 * returns the result through the callback. The dialog edits a working copy of the appearance. Two
 * tabs flip showDecorations, and refreshOptions then rebuilds the option grid. Each option tap
 * replaces that copy and rebuilds the grid again, so the grid always redraws from the copy. The
 * Done button hands the copy to the callback and dismisses the dialog, and onStart colours the
 * sheet and sizes it to sit below the system bars.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.databinding.DialogShelfStyleBinding
import com.velrefen.draletra.databinding.ItemShelfStyleOptionBinding
import kotlin.math.roundToInt

class ShelfStyleDialog(
    context: Context,
    appearance: LibraryShelfAppearance,
    val callback: (LibraryShelfAppearance) -> Unit,
) : BottomSheetDialog(context) {

    private val binding: DialogShelfStyleBinding
    /**
     * This is the working copy and is always replaced with copy() rather than changed in place.
     * The callback receives it only when Done is tapped.
     */
    var appearance: LibraryShelfAppearance
    /**
     * False means the styles tab is showing and true means the decorations tab; refreshOptions
     * reads it on every rebuild.
     */
    var showDecorations = false

    /**
     * Set once in init from the night-mode flag, and read later in onStart to paint the sheet
     * background.
     */
    private val surfaceColor: Int
    private val textColor: Int
    private val accentColor: Int

    init {
        val inflater = LayoutInflater.from(context)
        @Suppress("InflateParams")
        val root = inflater.inflate(R.layout.dialog_shelf_style, null, false)
        binding = DialogShelfStyleBinding.bind(root)

        // Keep only the accents that are unlocked.
        this.appearance = appearance.copy(
            accents = appearance.accents
                .filter { it.isEnabled }
                .toSet(),
        )

        // Kotlin infix and binds tighter than ==, so the night bits are masked first and only then
        // compared with UI_MODE_NIGHT_YES.
        val isDarkTheme = context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        surfaceColor = if (isDarkTheme) Color.rgb(29, 29, 31) else Color.rgb(251, 248, 242)
        textColor = if (isDarkTheme) Color.WHITE else Color.rgb(43, 36, 31)
        val secondaryTextColor =
            if (isDarkTheme) Color.rgb(151, 151, 158) else Color.rgb(116, 107, 97)
        // The rgb value is used only when the theme does not resolve colorPrimary.
        accentColor = MaterialColors.getColor(context, R.attr.colorPrimary, Color.rgb(41, 182, 246))

        setContentView(root)
        binding.title.setTextColor(textColor)
        binding.done.setTextColor(textColor)
        binding.hint.setTextColor(secondaryTextColor)
        binding.tabs.background = GradientDrawable().apply {
            cornerRadius = dpToPx(22).toFloat()
            setColor(if (isDarkTheme) 0xFF323236.toInt() else 0xFFE9E4DD.toInt())
        }

        // The callback is called only here in this class.
        binding.done.setOnClickListener {
            callback(this.appearance)
            dismiss()
        }
        binding.stylesTab.setOnClickListener {
            showDecorations = false
            refreshOptions()
        }
        binding.decorationsTab.setOnClickListener {
            showDecorations = true
            refreshOptions()
        }

        // Builds the styles tab first, because showDecorations starts false.
        refreshOptions()
    }

    /**
     * Rounds dp times the screen density; for example, 12 dp at density 2.75 gives 33 px.
     */
    private fun dpToPx(value: Int) = (value * context.resources.displayMetrics.density).roundToInt()

    private fun addOptionView(
        labelRes: Int,
        optionAppearance: LibraryShelfAppearance,
        selected: Boolean,
        preview: Boolean,
        onClick: () -> Unit,
    ) {
        // Inflates against the grid only for layout params, without attaching; the addView below
        // attaches the row with its own GridLayout params.
        val optionBinding = ItemShelfStyleOptionBinding.inflate(
            layoutInflater,
            binding.options,
            false,
        )
        // Style rows pass true and decoration rows pass false; each preview gets an appearance
        // holding just that one option.
        optionBinding.preview.setAppearance(optionAppearance, preview)
        optionBinding.label.setText(labelRes)
        optionBinding.label.setTextColor(textColor)
        optionBinding.selected.contentDescription = context.getString(labelRes)
        // Show the indicator drawable in its own colours instead of the theme tint.
        optionBinding.selected.supportButtonTintList = null
        // Inset the indicator horizontally inside the row.
        optionBinding.selected.buttonDrawable = InsetDrawable(
            context.getDrawable(
                if (selected) R.drawable.shelf_choice_checked else R.drawable.shelf_choice_unchecked,
            ),
            dpToPx(12), 0, dpToPx(12), 0,
        )
        // The indicator drawable was already chosen from selected, so it only changes when the
        // grid is rebuilt, not on a bare check toggle.
        optionBinding.selected.isChecked = selected
        // Both the indicator and the whole row select the option.
        optionBinding.selected.setOnClickListener { onClick() }
        optionBinding.root.setOnClickListener { onClick() }
        binding.options.addView(
            optionBinding.root,
            GridLayout.LayoutParams().apply {
                // Zero width with a weight of 1 in the column spec makes every column take an
                // equal share of the grid's width.
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(
                    GridLayout.UNDEFINED,
                    1f,
                )
            },
        )
    }

    /**
     * Restyles the tabs, swaps the hint and rebuilds the grid from scratch. Every option click
     * calls it again, which is how the checked marks follow appearance.
     */
    fun refreshOptions() {
        listOf(binding.stylesTab, binding.decorationsTab).forEachIndexed { index, button ->
            val selected = (index == 1) == showDecorations
            button.backgroundTintList = ColorStateList.valueOf(
                if (selected) accentColor else Color.TRANSPARENT,
            )
            button.setTextColor(if (selected) Color.WHITE else textColor)
            button.isSelected = selected
        }
        binding.hint.setText(
            if (showDecorations) {
                R.string.shelf_edge_decorations_hint
            } else {
                R.string.shelf_styles_hint
            },
        )
        // Clears the old rows first, so repeated refreshes do not stack duplicate options.
        binding.options.removeAllViews()
        if (showDecorations) {
            // Labels are looked up by ordinal, so this list follows ShelfAccent's declaration
            // order, with one label per entry.
            val labels = listOf(R.string.shelf_lights, R.string.shelf_leaves, R.string.shelf_pumpkins)
            // Only enabled accents get a row, which matches the enabled-only set built in init.
            ShelfAccent.entries.filter { it.isEnabled }.forEach { accent ->
                addOptionView(
                    labelRes = labels[accent.ordinal],
                    optionAppearance = LibraryShelfAppearance(
                        style = appearance.style,
                        accents = setOf(accent),
                    ),
                    selected = accent in appearance.accents,
                    preview = false,
                    onClick = {
                        appearance = appearance.copy(
                            accents = if (accent in appearance.accents) {
                                // Tapping an accent already in the set removes it; for example, a
                                // set holding only that accent becomes empty.
                                appearance.accents - accent
                            } else {
                                // Otherwise the accent is added, so several decorations can be on
                                // at once, unlike styles.
                                appearance.accents + accent
                            },
                        )
                        refreshOptions()
                    },
                )
            }
            // Ends here so that the style rows below are not added to the decorations tab.
            return
        }
        // The when is an exhaustive expression over the enum, so a new ShelfStyle entry will not
        // compile until it gets a label branch.
        ShelfStyle.entries.forEach { style ->
            val labelRes = when (style) {
                ShelfStyle.DRALETRA -> R.string.shelf_draletra
                ShelfStyle.WOOD -> R.string.shelf_wood
                ShelfStyle.COSY -> R.string.shelf_cosy
                ShelfStyle.WHITE -> R.string.shelf_white
                ShelfStyle.NATURAL -> R.string.shelf_natural
                ShelfStyle.LINEN -> R.string.shelf_linen
                ShelfStyle.TERRACE -> R.string.shelf_terrace
                ShelfStyle.LIGHTWOOD -> R.string.shelf_lightwood
                ShelfStyle.MINIMALIST_OAK -> R.string.shelf_minimalist_oak
                ShelfStyle.BOHO_CANVAS -> R.string.shelf_boho_canvas
                ShelfStyle.NONE -> R.string.shelf_none
            }
            val selected = appearance.style == style
            addOptionView(
                labelRes = labelRes,
                optionAppearance = LibraryShelfAppearance(style = style),
                selected = selected,
                preview = true,
                onClick = {
                    appearance = appearance.copy(style = style)
                    refreshOptions()
                },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // If the Material sheet view is not found, the default sizing and background stay in
        // place.
        val sheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        sheet.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.MATCH_PARENT }
        sheet.background = GradientDrawable().apply {
            setColor(surfaceColor)
            cornerRadius = dpToPx(32).toFloat()
        }
        // With hiding off and the collapsed state skipped, a drag cannot dismiss or shrink the
        // sheet, so it stays expanded.
        behavior.apply {
            isHideable = false
            peekHeight = dpToPx(36)
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        val container = sheet.parent as View
        // Once the parent is laid out, fit the sheet below the system bars.
        container.doOnLayout { view ->
            val insets = ViewCompat.getRootWindowInsets(view)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())
            // Uses 24 dp when the root window gives no insets.
            val topInset = insets?.top ?: dpToPx(24)
            // For example, a 80 px top inset at density 3 gives 80 + 36 = 116 px. In a 2400 px
            // parent the sheet then becomes 2284 px tall.
            val expanded = topInset + dpToPx(12)
            sheet.updateLayoutParams<ViewGroup.LayoutParams> {
                // Keeps the height at 1 px or more even if the parent is shorter than the offset.
                height = (view.height - expanded).coerceAtLeast(1)
            }
            behavior.peekHeight = expanded
            // Pads the content bottom by 24 dp plus the navigation bar inset, so the last row
            // clears that bar.
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                dpToPx(24) + (insets?.bottom ?: 0),
            )
        }
    }
}
