/*
 * Resolves a book's artwork source and passes it to a Glide request that loads into the given
 * ImageView, unless a newer request has taken over while resolving. A stale request is detected by
 * comparing requestId with artwork.currentRequestId after the suspending resolve, so each new load
 * needs a different id.
 */
package app.bookdetails.callbacks

import android.widget.ImageView
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.ui.bookDetails.BookDetailArtwork
import com.twodoor.draletra.R
import java.util.concurrent.CancellationException

/**
 * Resolves the book's artwork and hands the model (or bytes) to Glide, unless a newer
 * request has been started in the meantime.
 */
internal suspend fun bookDetailArtworkLoadAction(
    artwork: BookDetailArtwork,
    bookId: String,
    requestId: Int,
    large: Boolean,
    imageView: ImageView,
) {
    val height = artwork.height
    val glide = artwork.glide
    val source =
        try {
            // Resolve failures other than cancellation give null, so Glide still gets a request,
            // with a null model.
            artwork.resolveArtwork.artworkRepository.resolve(bookId)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            null
        }
    // Checked again after the suspension so that a superseded load exits before it touches the
    // view.
    if (artwork.currentRequestId != requestId) return

    val model =
        when (source) {
            is ShelfArtworkSource.Reference -> source.value
            is ShelfArtworkSource.Bytes -> source.bytes
            null -> null
        }

    glide
        .load(model)
        .let {
            // Both sizes are doubled: width 120 and height 180 give an override of 240 by 360, and
            // the large variant uses largeWidth in place of width.
            if (large) {
                it
                    .override(
                        artwork.largeWidth * 2,
                        height * 2,
                    ).k(BookDetailArtwork.transformation)
                    .j()
                    .i()
            } else {
                it
                    .override(
                        artwork.width * 2,
                        height * 2,
                    ).j()
                    .i()
            }
        }.also { glideRequest ->
            if (!large) {
                glideRequest.x(R.drawable.img_book_placeholder).l()
            }
        }.S(BookDetailArtwork.LoadListener(artwork = artwork, requestId = requestId, large = large))
        .into(imageView)
}
