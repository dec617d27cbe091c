/*
 * Shows a bottom sheet grid of shelf decorations, split into object, plant and costume tabs, with
 * a diamond balance fetched once when the sheet is built. A tab tap sets selectedCategory and
 * calls refreshItems, which recolours the tabs and submits the filtered options to the adapter.
 * completeSelection adds an unlocked decoration and closes the sheet, opens a purchase popup for a
 * priced locked one, or calls onOpenStore. The balance and purchase coroutines run on
 * lifecycleScope and are kept in balanceJob and pendingJob, so dismiss can cancel them along with
 * the popup.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import bookshelf.ShelfDecorationAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCategory
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.usecase.GetShelfDiamondBalanceUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PurchaseShelfDecorationUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.databinding.DialogShelfDecorationsBinding
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every refreshItems call reads options and selectedCategory afresh, so code that reassigns either
 * must call refreshItems to update the grid.
 */
internal class ShelfDecorationDialog(
    context: Context,
    var options: List<ShelfDecorationOption>,
    artwork: ResolveShelfArtworkUseCase,
    private val lifecycleScope: LifecycleCoroutineScope,
    val dispatch: (ShelfEditSession) -> Unit,
    val diamondBalanceUseCase: GetShelfDiamondBalanceUseCase,
    val purchaseUseCase: PurchaseShelfDecorationUseCase,
    internal var selectedCategory: ShelfDecorationCategory,
    @JvmField val onOpenStore: () -> Unit = {},
    private val onAdded: (ShelfDecoration) -> Unit = {},
) : BottomSheetDialog(context) {
    private val binding = DialogShelfDecorationsBinding.inflate(LayoutInflater.from(context))
    // True only when the night bit of the current configuration is set. It picks every hard-coded
    // colour below and is read once, at construction.
    val isDarkMode =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    // Only a font scale above 1.3 counts (1.3 itself does not). It makes init restack the header
    // and tabs, and drops the grid from three columns to two.
    val largeText = context.resources.configuration.fontScale > 1.3f
    val sheetBackgroundColor = if (isDarkMode) 0xFF1B1B1D.toInt() else 0xFFFBF8F2.toInt()
    val textColor = if (isDarkMode) 0xFFFFFFFF.toInt() else 0xFF2B241F.toInt()
    private val selectedTintColor = 0xFF20AEE8.toInt()
    private val adapter =
        ShelfDecorationAdapter(
            this,
            artwork,
            lifecycleScope,
        )
    private var balanceJob: Job? = null
    var pendingJob: Job? = null
    // Kept so showPurchase can refuse a second popup while one is showing, and so dismiss can
    // close it together with the sheet.
    var purchaseDialog: ShelfDecorationPurchaseDialog? = null

    init {
        setContentView(binding.root)
        // Large font scales: let the header grow and stack the title above the buttons and tabs.
        if (largeText) {
            binding.header.layoutParams =
                binding.header.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            binding.title.setPadding(0, dp(8), 0, dp(8))
            // Clones the header's current constraints, pins the title across the full width, hangs
            // close and store below it with an 8 dp gap, and writes the set back; the edits take
            // effect only at applyTo.
            ConstraintSet().apply {
                clone(binding.header)
                constrainHeight(binding.title.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                connect(binding.title.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(binding.title.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                for (button in listOf(binding.close, binding.store)) {
                    constrainHeight(button.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                    connect(button.id, ConstraintSet.TOP, binding.title.id, ConstraintSet.BOTTOM)
                    getConstraint(button.id).layout.topMargin = dp(8)
                }
                getConstraint(binding.close.id).layout.heightDefault = ConstraintSet.WRAP_CONTENT
                applyTo(binding.header)
            }
            // The tabs stack vertically at full width, each at least 44 dp tall, instead of
            // sharing one row.
            binding.tabs.orientation = LinearLayout.VERTICAL
            binding.tabs.layoutParams =
                binding.tabs.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            listOf(
                binding.objectsTab,
                binding.plantsTab,
                binding.costumesTab,
            )
                .forEach { tab ->
                    tab.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    tab.minHeight = dp(44)
                }
        }

        binding.title.setText(R.string.shelf_add_to_bookshelf)
        binding.title.setTextColor(textColor)
        binding.close.setTextColor(textColor)
        binding.store.setTextColor(textColor)
        binding.hint.setTextColor(if (isDarkMode) 0xFF97979E.toInt() else 0xFF746B61.toInt())
        binding.tabs.background = GradientDrawable().also {
            it.cornerRadius = dp(22).toFloat()
            it.setColor(if (isDarkMode) 0xFF2C2B31.toInt() else 0xFFE9E4DD.toInt())
        }
        binding.close.setOnClickListener { dismiss() }
        binding.store.setOnClickListener { onOpenStore() }
        categoryTabs().forEach { (button, category) ->
            button.setOnClickListener {
                selectedCategory = category
                refreshItems()
            }
        }
        binding.items.layoutManager = GridLayoutManager(context, if (largeText) 2 else 3)
        binding.items.adapter = adapter
        refreshItems(animatePresent = false)
        balanceJob?.cancel()
        // The balance is fetched once, in a coroutine; the label keeps its layout text until the
        // fetch returns, and dismiss cancels the fetch if it is still running.
        balanceJob =
            lifecycleScope.launch {
                binding.diamondBalance.text = context.getString(R.string.shelf_diamonds, diamondBalanceUseCase.fetchBalance())
            }
    }

    // Closes the purchase popup first, then cancels both coroutines so pending work is stopped
    // rather than left running after the sheet closes, and detaches the adapter from the grid
    // before the window goes.
    override fun dismiss() {
        purchaseDialog?.dismiss()
        purchaseDialog = null
        balanceJob?.cancel()
        balanceJob = null
        pendingJob?.cancel()
        pendingJob = null
        binding.items.adapter = null
        super.dismiss()
    }

    /**
     * A tap on an option that fits: an owned decoration is added and the sheet closes; a locked one
     * opens the store.
     */
    fun completeSelection(option: ShelfDecorationOption, decoration: ShelfDecoration) {
        // An option that does not fit ignores the tap, whether it is locked or not.
        if (!option.fits) return
        // A locked decoration with a price is bought with diamonds (ShelfDecorationPurchaseLambda).
        if (!option.unlocked && decoration.diamondPrice > 0) return showPurchase(option)
        if (!option.unlocked) return onOpenStore()
        onAdded(decoration)
        dismiss()
    }

    /** Only one purchase popup at a time; its buy button runs the purchase on this sheet's scope. */
    private fun showPurchase(option: ShelfDecorationOption) {
        // A popup that is showing blocks a second one; a popup that was dismissed but not cleared
        // is simply replaced.
        if (purchaseDialog?.isShowing == true) return
        purchaseDialog = ShelfDecorationPurchaseDialog(context, option.decoration.id, option.name, option.decoration.diamondPrice) {
            // The popup enters its buying state before the coroutine starts, which disables both
            // buttons so further taps are ignored while the purchase runs.
            purchaseDialog?.setBuying(true)
            pendingJob = lifecycleScope.launch { bookshelf.ShelfDecorationPurchaseLambda(this@ShelfDecorationDialog, option).run() }
        }.also { it.show() }
    }

    // Converts dp to pixels, rounding to the nearest value: at density 2.75, dp(8) is 22 px and
    // dp(44) is 121 px.
    fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density).roundToInt()

    private fun categoryTabs(): List<Pair<MaterialButton, ShelfDecorationCategory>> =
        listOf(
            binding.objectsTab to ShelfDecorationCategory.OBJECT,
            binding.plantsTab to ShelfDecorationCategory.PLANT,
            binding.costumesTab to ShelfDecorationCategory.COSTUME,
        )

    // Recolours the tabs, sets the hint and submits the filtered list; animatePresent only decides
    // whether the grid runs its layout animation once the diff is committed.
    internal fun refreshItems(animatePresent: Boolean = true) {
        categoryTabs().forEach { (button, category) ->
            val selected = category == selectedCategory
            button.backgroundTintList = ColorStateList.valueOf(
                if (selected) selectedTintColor else Color.TRANSPARENT,
            )
            button.setTextColor(if (selected) Color.WHITE else textColor)
            button.isSelected = selected
        }
        binding.hint.setText(
            if (selectedCategory == ShelfDecorationCategory.COSTUME) {
                R.string.shelf_costumes_hint
            } else {
                R.string.shelf_choose_decoration
            },
        )
        // The hint shows only on the costume tab, so the text chosen for the other tabs stays
        // hidden.
        binding.hint.isVisible = selectedCategory == ShelfDecorationCategory.COSTUME
        adapter.submitList(
            options.filter { it.decoration.category == selectedCategory && (selectedCategory != ShelfDecorationCategory.COSTUME || it.unlocked) },
        ) {
            if (animatePresent) binding.items.scheduleLayoutAnimation()
        }
    }

    // Rounds and colours the sheet container, then, once its parent is laid out, sizes the sheet
    // from the parent height and the system bar insets.
    override fun onStart() {
        super.onStart()
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            sheet.background = GradientDrawable().also {
                it.setColor(sheetBackgroundColor)
                it.cornerRadius = dp(32).toFloat()
            }
            // Fit-to-contents must be off for expandedOffset below to set how far from the top the
            // expanded sheet rests.
            behavior.isFitToContents = false
            val parent = sheet.parent as View
            parent.doOnLayout {
                val insets = ViewCompat.getRootWindowInsets(it)?.getInsets(WindowInsetsCompat.Type.systemBars())
                // Example: a parent of 2000 px at density 2 with a top inset of 48 px gives
                // desired 130 and a floor of 24 + 48 = 72, so top is 130 and the sheet is 1870 px
                // tall; without insets the floor adds 24 dp instead.
                val desired = (it.height * 0.065f).roundToInt()
                val top = max(desired, dp(12) + (insets?.top ?: dp(24)))
                sheet.updateLayoutParams {
                    height = (it.height - top).coerceAtLeast(1)
                }
                behavior.expandedOffset = top
                binding.root.setPadding(0, 0, 0, insets?.bottom ?: 0)
            }
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
