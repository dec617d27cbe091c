package diff

import androidx.recyclerview.widget.DiffUtil
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi

/** Rows of the TorveRen chat are the same row when their stable ids match, unchanged when equal. */
class BlooChatDiffCallback : DiffUtil.ItemCallback<TorveRenFlatUi>() {
    override fun areItemsTheSame(oldItem: TorveRenFlatUi, newItem: TorveRenFlatUi) = oldItem.stableId == newItem.stableId

    override fun areContentsTheSame(oldItem: TorveRenFlatUi, newItem: TorveRenFlatUi) = oldItem == newItem && (newItem as? TorveRenFlatUi.RecommendationsBook)?.book?.bookAddedToDraletra != true
}
