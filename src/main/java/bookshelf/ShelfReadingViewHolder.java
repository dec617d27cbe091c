/*
 * RecyclerView holder for a reading-shelf row. It keeps the item binding and a mutable Job slot,
 * pendingAction, which starts out null.
 */
package bookshelf;

import androidx.recyclerview.widget.RecyclerView;

import com.velrefen.draletra.databinding.ItemShelfReadingBinding;


public final class ShelfReadingViewHolder extends RecyclerView.ViewHolder {
    public final ItemShelfReadingBinding binding;
    public kotlinx.coroutines.Job pendingAction;

    public ShelfReadingViewHolder(ItemShelfReadingBinding itemShelfReadingBinding) {
        super(itemShelfReadingBinding.getRoot());
        this.binding = itemShelfReadingBinding;
    }
}
