package discoverydiff

import androidx.recyclerview.widget.DiffUtil
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry

/** Diff for the books of one discovery list: an entry is the same book in the same list. */
object DiscoveryListEntryDiff : DiffUtil.ItemCallback<DiscoveryListEntry>() {
    override fun areItemsTheSame(oldItem: DiscoveryListEntry, newItem: DiscoveryListEntry): Boolean =
        oldItem.listId == newItem.listId && oldItem.book.catalogId == newItem.book.catalogId

    override fun areContentsTheSame(oldItem: DiscoveryListEntry, newItem: DiscoveryListEntry): Boolean =
        oldItem == newItem
}
