package bookshelf

import androidx.recyclerview.widget.DiffUtil
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationOption

/**
 * Decoration options are the same row when they show the same decoration.
 */
internal class ShelfDecorationDiffer : DiffUtil.ItemCallback<ShelfDecorationOption>() {
    override fun areItemsTheSame(oldItem: ShelfDecorationOption, newItem: ShelfDecorationOption) =
        oldItem.decoration.id == newItem.decoration.id

    override fun areContentsTheSame(oldItem: ShelfDecorationOption, newItem: ShelfDecorationOption) = oldItem == newItem
}
