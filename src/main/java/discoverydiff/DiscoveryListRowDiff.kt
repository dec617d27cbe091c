package discoverydiff

import androidx.recyclerview.widget.DiffUtil
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList

/** Diff for the rows of curated lists: a row is the same list id; any change to it rebinds it. */
object DiscoveryListRowDiff : DiffUtil.ItemCallback<DiscoveryList>() {
    override fun areItemsTheSame(oldItem: DiscoveryList, newItem: DiscoveryList): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DiscoveryList, newItem: DiscoveryList): Boolean = oldItem == newItem
}
