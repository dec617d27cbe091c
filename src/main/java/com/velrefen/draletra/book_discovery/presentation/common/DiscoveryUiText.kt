/*
 * Turns discovery data into what views display. One helper loads a book cover into an ImageView
 * with Glide and sets its accessibility description. The other two map error kinds and screen
 * messages to string resource ids.
 */
package com.velrefen.draletra.book_discovery.presentation.common

import android.widget.ImageView
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind

internal fun ImageView.loadCover(
    book: DiscoveryBook,
    centerCrop: Boolean = false,
    width: Int = 0,
    height: Int = 0,
) {
    contentDescription = context.getString(R.string.discovery_cover, book.title)
    // Only http and https URLs are passed on. A missing URL or any other scheme loads null
    // instead, which leaves the placeholder drawables to show.
    val url = book.coverUrl?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
    // The size override applies only when both dimensions are positive, so the defaults of 0 leave
    // sizing to the view. centerCrop fills the view and crops the image, while centerInside fits
    // the whole cover.
    Glide.with(this)
        .load(url)
        .placeholder(R.drawable.img_book_placeholder)
        .error(R.drawable.img_book_placeholder)
        .apply { if (width > 0 && height > 0) override(width, height) }
        .apply { if (centerCrop) centerCrop() else centerInside() }
        .into(this)
}

/**
 * Several kinds share one message: network and invalid payload both read as unavailable, and both
 * storage checks read as connection errors. Any kind not listed here falls through to the catalog
 * message.
 */
@StringRes
internal fun DiscoveryError.messageRes(): Int =
    when (kind) {
        DiscoveryErrorKind.NETWORK,
        DiscoveryErrorKind.INVALID_PAYLOAD,
        -> R.string.discovery_error_unavailable
        DiscoveryErrorKind.NOT_FOUND -> R.string.discovery_error_not_found
        DiscoveryErrorKind.RATE_LIMITED -> R.string.discovery_error_rate_limit
        DiscoveryErrorKind.STORAGE_ELIGIBILITY,
        DiscoveryErrorKind.STORAGE_LOCAL_FIRST,
        -> R.string.discovery_error_connection
        DiscoveryErrorKind.PERSISTENCE -> R.string.discovery_error_storage
        else -> R.string.discovery_error_catalog
    }

/**
 * There is no else branch, so adding a DiscoveryMessage value stops compilation until it is mapped
 * here.
 */
@StringRes
internal fun DiscoveryMessage.getStringRes(): Int =
    when (this) {
        DiscoveryMessage.ACTION_FAILED -> R.string.discovery_action_failed
        DiscoveryMessage.SAVED -> R.string.discovery_saved
        DiscoveryMessage.PENDING_SAVE -> R.string.discovery_pending_save
        DiscoveryMessage.SAVE_FAILED -> R.string.discovery_save_failed
        DiscoveryMessage.INVALID_RATING -> R.string.discovery_invalid_rating
    }
