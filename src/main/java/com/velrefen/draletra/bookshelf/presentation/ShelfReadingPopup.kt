/*
 * Shows an anchored popup listing the given books and passes the tapped book to callback after
 * closing. The popup hands itself to ReadingAdapter, and onBookClick and loadCover are the entry
 * points it exposes to the rows. loadCover fetches and decodes artwork on the IO dispatcher and
 * draws it into a row holder. These loads run in a scope tied to the lifecycle, which is cancelled
 * when the popup window is dismissed.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import bookshelf.ReadingAdapter
import bookshelf.ShelfReadingViewHolder
import com.bumptech.glide.Glide
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.rendering.isImageLifecycleActive
import com.velrefen.draletra.databinding.DialogShelfReadingBinding
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlin.math.min
import kotlin.math.roundToInt

class ShelfReadingPopup(
    anchor: View,
    books: List<ShelfBook>,
    val artworkResolver: ResolveShelfArtworkUseCase,
    lifecycleScope: LifecycleCoroutineScope,
    val callback: (ShelfBook) -> Unit
) {
    val context = anchor.context
    val inflater = LayoutInflater.from(context)
    val binding = DialogShelfReadingBinding.inflate(inflater)
    val glide = if (anchor.isImageLifecycleActive()) Glide.with(anchor) else null
    /**
     * The SupervisorJob is a child of the lifecycle's Job, so lifecycle teardown cancels cover
     * loads, while one failed load leaves the others running.
     */
    val scope =
        CoroutineScope(lifecycleScope.coroutineContext + SupervisorJob(lifecycleScope.coroutineContext[Job]))
    val density = context.resources.displayMetrics.density
    val popup = DraletraAnchoredPopup(
        binding.root,
        min(420f, context.resources.displayMetrics.widthPixels / density * 0.8f).roundToInt(),
        8
    )

    init {
        binding.close.setOnClickListener { dismiss() }
        binding.books.layoutManager = LinearLayoutManager(context)
        binding.books.setHasFixedSize(true)
        val adapter = ReadingAdapter(this)
        adapter.submitList(books)
        binding.books.adapter = adapter
        // Cancelling on dismiss stops cover loads still in flight, so none write into rows of a
        // closed popup.
        popup.popupWindow.setOnDismissListener { scope.cancel() }
    }

    fun dismiss() {
        popup.dismiss()
    }

    fun onBookClick(book: ShelfBook) {
        // The popup closes first, so the callback runs with the popup already gone.
        dismiss()
        callback(book)
    }

    // Draws the cover the artwork repository holds under reference into the row; none leaves the placeholder.
    suspend fun loadCover(reference: String, holder: ShelfReadingViewHolder) {
        // runCatching turns any thrown error into null, and a content reference whose stream
        // cannot be opened also yields null.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                when (val source = artworkResolver.artworkRepository.fetchArtwork(reference)) {
                    is ShelfArtworkSource.Bytes -> BitmapFactory.decodeByteArray(source.bytes, 0, source.bytes.size)
                    is ShelfArtworkSource.Reference -> context.contentResolver.openInputStream(Uri.parse(source.value))?.use(BitmapFactory::decodeStream)
                    null -> null
                }
            }.getOrNull()
        }
        // withContext has returned to the caller's dispatcher, so the view is set there; a null
        // bitmap leaves whatever the row already shows.
        if (bitmap != null) holder.binding.cover.setImageBitmap(bitmap)
    }
}
