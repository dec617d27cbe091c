/*
 * Renders a chat-style conversation from a flat list of TorveRenFlatUi items: bot and sender
 * messages, a no-response notice, a searching placeholder, a recommendations message, recommended
 * books and a time stamp. getItemViewType maps each subtype to a number. onCreateViewHolder
 * inflates the matching binding and holder for that number, and onBindViewHolder casts the item at
 * the position back to the subtype its holder expects. The list is diffed by BlooChatDiffCallback
 * and rows keep stable ids. Add clicks on book rows go to the onAddBook callback passed in.
 */
package com.velrefen.draletra.ui.torveRen.presentation.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.TorveRenBookRecommendationItemViewBinding
import com.velrefen.draletra.databinding.TorveRenSearchingItemViewBinding
import com.velrefen.draletra.databinding.BlooMessageItemViewBinding
import com.velrefen.draletra.databinding.BlooRecommendationsMessageItemViewBinding
import com.velrefen.draletra.databinding.BlooRecommendationsTimeItemViewBinding
import com.velrefen.draletra.databinding.BlooSenderMessageItemViewBinding
import com.velrefen.draletra.helpers.markdown.Markdown
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.setSafeClickListener
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenUi
import diff.BlooChatDiffCallback

/**
 * One flat item per row, and each TorveRenFlatUi subtype is drawn by its own holder class.
 */
class TorveRenRVAdapter(
    private val onAddBook: (TorveRenFlatUi.RecommendationsBook) -> Unit
) : ListAdapter<TorveRenFlatUi, RecyclerView.ViewHolder>(BlooChatDiffCallback()) {

    init {
        // Must run before an observer is attached, since RecyclerView rejects a change to this
        // flag afterwards; it lets the view match rows by getItemId across updates.
        setHasStableIds(true)
    }

    /**
     * Each item's stableId must be unique in the list, since RecyclerView treats equal ids as the
     * same row.
     */
    override fun getItemId(position: Int): Long = getItem(position).stableId

    override fun getItemCount(): Int = currentList.size

    /**
     * The when is an expression with no else branch, so a new TorveRenFlatUi subtype does not
     * compile until it is mapped here; e.g. a RecommendationsBook at position 3 yields 5, which
     * onCreateViewHolder turns into a book holder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TorveRenFlatUi.BlooMessageItem -> BlooMessageViewHolder.VIEW_TYPE
        is TorveRenFlatUi.SenderMessageItem -> SenderMessageViewHOlder.VIEW_TYPE
        is TorveRenFlatUi.NoResponseItem -> NoResponseViewHolder.VIEW_TYPE
        is TorveRenFlatUi.SearchingItem -> SearchingViewHolder.VIEW_TYPE
        is TorveRenFlatUi.RecommendationsMessage -> RecommendationsMessageViewHolder.VIEW_TYPE
        is TorveRenFlatUi.RecommendationsBook -> 5
        is TorveRenFlatUi.RecommedationsTime -> RecommendationsTime.VIEW_TYPE
    }

    /**
     * Each number returned by getItemViewType needs a branch here, and any other value throws
     * IllegalArgumentException. Bot messages and no-response rows inflate the same layout but get
     * different holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {

            BlooMessageViewHolder.VIEW_TYPE -> BlooMessageViewHolder(

                BlooMessageItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
            )

            SenderMessageViewHOlder.VIEW_TYPE -> SenderMessageViewHOlder(

                BlooSenderMessageItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            NoResponseViewHolder.VIEW_TYPE -> NoResponseViewHolder(

                BlooMessageItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
            )

            SearchingViewHolder.VIEW_TYPE -> SearchingViewHolder(

                TorveRenSearchingItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            RecommendationsMessageViewHolder.VIEW_TYPE -> RecommendationsMessageViewHolder(

                BlooRecommendationsMessageItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            5 -> RecommendationsBookViewHolder(

                TorveRenBookRecommendationItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
            )

            RecommendationsTime.VIEW_TYPE -> RecommendationsTime(

                BlooRecommendationsTimeItemViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw IllegalArgumentException("unknown viewType=$viewType")
        }

    /**
     * RecyclerView binds a holder only to items of the view type it was created for, so each cast
     * below matches its holder; only the book branch also receives onAddBook.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {

            is BlooMessageViewHolder -> {

                holder.bind(
                    (getItem(position) as TorveRenFlatUi.BlooMessageItem).msg,
                    position
                )
            }

            is SenderMessageViewHOlder -> {

                holder.bind(
                    (getItem(position) as TorveRenFlatUi.SenderMessageItem).msg,
                    position
                )
            }

            is NoResponseViewHolder -> {

                holder.bind(
                    (getItem(position) as TorveRenFlatUi.NoResponseItem).data,
                    position
                )
            }

            is SearchingViewHolder -> {

                holder.bind(
                    (getItem(position) as TorveRenFlatUi.SearchingItem).data,
                    position
                )
            }

            is RecommendationsMessageViewHolder -> {

                holder.bind(
                    getItem(position) as TorveRenFlatUi.RecommendationsMessage,
                    position
                )
            }

            is RecommendationsBookViewHolder -> {

                holder.bind(
                    getItem(position) as TorveRenFlatUi.RecommendationsBook,
                    position,
                    onAddBook
                )
            }

            is RecommendationsTime -> {

                holder.bind(
                    getItem(position) as TorveRenFlatUi.RecommedationsTime,
                    position
                )
            }

        }
    }

    /**
     * Bot replies: the message is rendered as markdown with tappable links, and the time text is
     * set from the item.
     */
    class BlooMessageViewHolder(val binding: BlooMessageItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TorveRenUi.BlooMessageResponse,
            position: Int
        ) {
            // The link movement method makes links in the rendered text respond to taps; Markwon
            // then parses item.message and sets the styled text on this view.
            binding.messageText.run {
                movementMethod = LinkMovementMethod.getInstance()
                Markdown.getMarkwon(context).setMarkdown(this, item.message)
            }

            binding.timeText.text = item.time
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Sender messages are set as plain text, without markdown parsing.
     */
    class SenderMessageViewHOlder(val binding: BlooSenderMessageItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TorveRenUi.SenderMessage,
            position: Int
        ) {
            binding.messageText.text = item.message
            binding.timeText.text = item.time
        }

        companion object {
            const val VIEW_TYPE = 1
        }
    }

    /**
     * Uses the bot message layout but sets the message as plain text, with no markdown or link
     * handling.
     */
    class NoResponseViewHolder(val binding: BlooMessageItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TorveRenUi.NoResponse,
            position: Int
        ) {
            binding.messageText.text = item.message
            binding.timeText.text = item.time
        }

        companion object {
            const val VIEW_TYPE = 2
        }
    }

    class SearchingViewHolder(val binding: TorveRenSearchingItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TorveRenUi.SearchingPlaceholder,
            position: Int
        ) {
            binding.messageText.text = item.message
        }

        companion object {
            const val VIEW_TYPE = 3
        }
    }

    /**
     * Uses the same markdown and link rendering as the bot message, but sets no time text.
     */
    class RecommendationsMessageViewHolder(val binding: BlooRecommendationsMessageItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TorveRenFlatUi.RecommendationsMessage,
            position: Int
        ) {
            binding.messageText.run {
                movementMethod = LinkMovementMethod.getInstance()
                Markdown.getMarkwon(context).setMarkdown(this, item.message)
            }
        }

        companion object {
            const val VIEW_TYPE = 4
        }
    }

    class RecommendationsBookViewHolder(val binding: TorveRenBookRecommendationItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills the same row layout as the recommendations adapter, but reads the book from
         * item.book and hands the whole flat item, not the BookModel, to onAdd.
         */
        fun bind(
            item: TorveRenFlatUi.RecommendationsBook,
            position: Int,
            onAdd: (TorveRenFlatUi.RecommendationsBook) -> Unit
        ) {

            val book = item.book

            binding.apply {
                coverImg.loadBookCover(book, true)

                titleTv.text = book.name
                authorTv.text = book.author
                pagesText.text = pagesText.context.getString(R.string.pages_read_with_number, book.totalPages)
                addBookTv.apply {

                    // The if sets the click listener as a side effect and yields the label. One of
                    // the two branches runs on every bind, so a recycled row drops a stale
                    // listener. A null flag counts as not added.
                    text = if (book.bookAddedToDraletra == true) {

                        setOnClickListener(null)

                        context.getString(R.string.book_added)
                    } else {

                        setSafeClickListener({ onAdd(item) }, this)

                        context.getString(R.string.add_book)
                    }
                }
            }

        }


        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Shows only the time text of a RecommedationsTime item.
     */
    class RecommendationsTime(val binding: BlooRecommendationsTimeItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TorveRenFlatUi.RecommedationsTime,
            position: Int
        ) {

            binding.timeText.text = item.time

        }

        companion object {
            const val VIEW_TYPE = 6
        }
    }

}
