/*
 * RecyclerView holder for a shelf decoration item. It hands the binding's root view to the base
 * class and keeps the binding so the item's views can be reached directly.
 */
package bookshelf;

import androidx.recyclerview.widget.RecyclerView;

import com.velrefen.draletra.databinding.ItemShelfDecorationBinding;

public final class ShelfDecorationViewHolder extends RecyclerView.ViewHolder {
    public final ItemShelfDecorationBinding binding;

    public ShelfDecorationViewHolder(ItemShelfDecorationBinding itemShelfDecorationBinding) {
        super(itemShelfDecorationBinding.getRoot());
        this.binding = itemShelfDecorationBinding;
    }
}
