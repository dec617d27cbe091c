/*
 * Binds each decoration option of a picker list into a card showing an artwork preview, a name, an
 * ownership or price line, and a note when the option does not fit. Colours, outline, badge and
 * margins depend on whether the edition is STANDARD, on the dialog's dark mode and text size, and
 * on whether the option fits. Tapping a card hands the option back to the dialog, and recycling a
 * holder clears its artwork.
 */
package bookshelf

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfBounds
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationEdition
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationOption
import com.velrefen.draletra.databinding.ItemShelfDecorationBinding
import java.text.NumberFormat
import kotlin.math.roundToInt

internal class ShelfDecorationAdapter(
    private val dialog: ShelfDecorationDialog,
    private val artwork: ResolveShelfArtworkUseCase,
    private val scope: LifecycleCoroutineScope,
) : ListAdapter<ShelfDecorationOption, ShelfDecorationViewHolder>(ShelfDecorationDiffer()) {

    override fun onBindViewHolder(
        holder: ShelfDecorationViewHolder,
        position: Int,
    ) = with(holder.binding) {
        val dark = dialog.isDarkMode
        val option = getItem(position)
        val decoration = option.decoration
        val name = option.name
        val unlocked = option.unlocked
        val fits = option.fits
        // Inside with(binding), artwork is the holder's artwork view, so the preview is bound
        // there and the adapter's use case is passed explicitly. The preview uses a placement with
        // a preview: id and fixed 100 by 110 bounds.
        artwork.bindItem(
            placed =
                ShelfSceneItem(
                    item =
                        ShelfItem.DecorationPlacement(
                            id = "preview:${decoration.id}",
                            decorationId = decoration.id,
                        ),
                    bounds = ShelfBounds(0.0, 0.0, 100.0, 110.0),
                    visible = true,
                    false,
                    null,
                    null,
                ),
            artwork = this@ShelfDecorationAdapter.artwork,
            scope = scope,
            false,
        )

        // Any edition other than STANDARD counts as special and gets its own base colours, an
        // outline and a visible badge.
        val special = decoration.edition != ShelfDecorationEdition.STANDARD
        val base =
            if (special) {
                if (dark) 0xFF2B2130.toInt() else 0xFFFBEDDF.toInt()
            } else {
                if (dark) 0xFF232325.toInt() else 0xFFF1ECE5.toInt()
            }
        // Options that do not fit are blended 78% toward the sheet background, keeping 22% of the
        // base colour.
        root.setCardBackgroundColor(
            if (fits) base else ColorUtils.blendARGB(base, dialog.sheetBackgroundColor, 0.78f),
        )
        // The outline is 1.4 dp scaled by density and rounded; for example, density 2.0 gives 2.8,
        // which rounds to 3 px. Standard editions get 0, which hides the outline.
        root.setStrokeWidth(
            if (special) (dialog.context.resources.displayMetrics.density * 1.4f).roundToInt() else 0,
        )
        root.setStrokeColor(0xFFFF9026.toInt())
        badge.isVisible = special
        badge.setText(R.string.shelf_halloween_badge)
        badge.background = GradientDrawable().apply {
            cornerRadius = dialog.dp(12).toFloat()
            setColor(0xFFFF9026.toInt())
        }
        (artwork.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Special cards move the artwork down to make room for the badge: 44 dp with large
            // text, otherwise 32. Standard cards use 10. A card that does not fit reserves 16 dp
            // at the bottom for the needsSpace note.
            topMargin = dialog.dp(if (special) if (dialog.largeText) 44 else 32 else 10)
            bottomMargin = if (fits) 0 else dialog.dp(16)
        }.also { artwork.layoutParams = it }
        this.name.text = name
        this.name.setTextColor(dialog.textColor)
        // Owned takes priority over price. A positive price is formatted as a locale-grouped
        // integer with a diamond icon, so 1500 becomes 1,500 in English. A zero price falls back
        // to the locked text.
        status.text = when {
            unlocked -> dialog.context.getString(R.string.shelf_owned)
            decoration.diamondPrice > 0 -> NumberFormat.getIntegerInstance().format(decoration.diamondPrice)
            else -> dialog.context.getString(R.string.shelf_locked_costume)
        }
        status.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (!unlocked && decoration.diamondPrice > 0) dialog.context.getDrawable(R.drawable.shelf_diamond_outline) else null,
            null,
            null,
            null,
        )
        status.setTextColor(if (unlocked) 0xFF2BCB64.toInt() else dialog.textColor)
        needsSpace.setTextColor(dialog.textColor)
        needsSpace.isVisible = !fits
        // Holders are reused, so the root alpha is reset on every bind. Only the first child
        // fades, to 0.22, when the option does not fit.
        root.alpha = 1f
        root.getChildAt(0).alpha = if (fits) 1f else 0.22f
        root.contentDescription = "$name, ${status.text}"
        // The click forwards the option whether or not it is unlocked or fits.
        root.setOnClickListener { dialog.completeSelection(option, decoration) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = ShelfDecorationViewHolder(
        ItemShelfDecorationBinding.inflate(dialog.layoutInflater, parent, false),
    )

    override fun onViewRecycled(holder: ShelfDecorationViewHolder) {
        // This stops the previous decoration's artwork from showing when the holder is reused.
        holder.binding.artwork.clearArtwork()
        super.onViewRecycled(holder)
    }
}
