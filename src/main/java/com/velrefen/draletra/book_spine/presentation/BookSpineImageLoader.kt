/*
 * Shows a book's spine image in an ImageView. A non-blank local file name, resolved under the
 * app's files directory, wins over a non-blank catalog URL. With neither source the view is
 * cleared and hidden. Otherwise Glide loads the source, and the listener hides the view on failure
 * and shows it on success. Both callbacks return false, so Glide still updates the target itself.
 */
package com.velrefen.draletra.book_spine.presentation

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.i
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrefen.draletra.models.book.BookModel

import java.io.File

internal fun ImageView.loadBookSpine(model: BookModel) {
    val local = model.localSpineImageName
        ?.takeIf { it.isNotBlank() }
        ?.let { File(context.filesDir, it) }
    val source = local ?: model.catalogSpineUrl?.takeIf { it.isNotBlank() }
    val manager = Glide.with(this)
    manager.clear(i(this))
    // Clearing the drawable first keeps a reused view from showing another book's spine while the
    // new load runs.
    setImageDrawable(null)
    visibility = if (source == null) View.GONE else View.VISIBLE
    if (source == null) return
    // The decode size comes from the view's layout params, not its measured size.
    manager.load(source).override(layoutParams.width, layoutParams.height).j()
        .S(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                errorDrawable: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                visibility = View.VISIBLE
                return false
            }
        })
        .into(this)
}
