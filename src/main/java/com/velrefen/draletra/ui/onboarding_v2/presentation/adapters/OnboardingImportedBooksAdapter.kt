/*
 * Shows imported book covers in a RecyclerView and loads each image with Glide. ListAdapter diffs
 * submitted lists, matching rows by id and rebinding when whole items differ. Binding picks one
 * image source per cover. Recycling clears the view's Glide request so a reused view does not
 * later receive an earlier cover.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ItemOnboardingImportedBookCoverBinding
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportedBookCover
import java.io.File

class OnboardingImportedBooksAdapter : ListAdapter<GoodreadsImportedBookCover, OnboardingImportedBooksAdapter.CoverHolder>(
    object : DiffUtil.ItemCallback<GoodreadsImportedBookCover>() {
        override fun areItemsTheSame(
            oldItem: GoodreadsImportedBookCover,
            newItem: GoodreadsImportedBookCover,
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: GoodreadsImportedBookCover,
            newItem: GoodreadsImportedBookCover,
        ): Boolean = oldItem == newItem
    },
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CoverHolder = CoverHolder(
        ItemOnboardingImportedBookCoverBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )

    override fun onBindViewHolder(
        holder: CoverHolder,
        position: Int,
    ) {
        val cover = getItem(position)
        val imageView = holder.binding.coverImage
        // The title doubles as the content description for screen readers.
        imageView.contentDescription = cover.title
        // Sources are tried in order: remote URL, then a file of that name in the app's files
        // directory, then the item's placeholder resource or the default drawable; null or blank
        // strings count as absent.
        when {
            !cover.imageUrl.isNullOrBlank() -> Glide.with(imageView)
                .load(cover.imageUrl)
                .placeholder(R.drawable.img_book_placeholder)
                .dontAnimate()
                .centerCrop()
                .into(imageView)

            !cover.localImageName.isNullOrBlank() -> Glide.with(imageView)
                .load(File(imageView.context.filesDir, cover.localImageName))
                .placeholder(R.drawable.img_book_placeholder)
                .dontAnimate()
                .centerCrop()
                .into(imageView)

            else -> {
                // Even when nothing else is available, the image still goes through Glide, so
                // earlier requests on a reused view are replaced.
                val resource: Any = cover.placeholderResource ?: R.drawable.img_book_placeholder
                Glide.with(imageView)
                    .load(resource)
                    .placeholder(R.drawable.img_book_placeholder)
                    .dontAnimate()
                    .centerCrop()
                    .into(imageView)
            }
        }
    }

    override fun onViewRecycled(holder: CoverHolder) {
        // Clearing before super cancels any pending load and resets the view before the holder is
        // reused for another cover.
        Glide.with(holder.itemView.context.applicationContext).clear(holder.binding.coverImage)
        super.onViewRecycled(holder)
    }

    class CoverHolder(
        val binding: ItemOnboardingImportedBookCoverBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
